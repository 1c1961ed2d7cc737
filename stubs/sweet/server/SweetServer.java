// Stand-in replacement of the app's server: one NanoHTTPD port for the account HTTP API, the WebSocket RPC, the file server and the object storage.
package sweet.server;

import cn.brirorel.security.SecurityFacade;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves on one port: POST /sp/1/ (AccountApi, encrypted), WebSocket /lp/1 (RPC and pushes),
 * /fs_client_pack.php (upload and download), GET /&lt;op_type&gt;/&lt;file_id&gt;, and PUT/GET/DELETE
 * /cos/&lt;bucket&gt;/&lt;path&gt;. All state is kept in memory; files are kept under the storage folder.
 */
public final class SweetServer extends NanoWSD {
    private final ServerState state;
    private final FileStore files;
    private final AccountCommands accountCommands;
    private final SocketCommands socketCommands;

    private SweetServer(int port, File storageDir) {
        super("127.0.0.1", port);
        state = new ServerState();
        files = new FileStore(storageDir);
        accountCommands = new AccountCommands(state);
        socketCommands = new SocketCommands(state);
    }

    /** Starts a server on the given port (0 picks a free one), keeping files under storageDir. */
    public static SweetServer start(int port, File storageDir) throws IOException {
        SweetServer server = new SweetServer(port, storageDir);
        server.start(0, true);
        return server;
    }

    public int getPort() {
        return getListeningPort();
    }

    /** The last SMS verify code sent to this account, or null. */
    public String verifyCode(String account) {
        synchronized (state) {
            return state.lastCodes.get(account);
        }
    }

    /** Marks a recharge order paid and credits its gold; only a test's own call does this. */
    public void payOrder(String outTradeId) {
        synchronized (state) {
            state.payOrder(outTradeId);
        }
    }

    /** Start command: {@code java sweet.server.SweetServer [port] [storageDir]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = new File(args.length > 1 ? args[1] : "sweet-server-files");
        SweetServer server = start(port, dir);
        System.out.println("[sweet.server] listening on 127.0.0.1:" + server.getPort() + ", files in " + dir.getAbsolutePath());
        synchronized (SweetServer.class) {
            SweetServer.class.wait();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (isWebsocketRequested(session) && !"/lp/1".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        return super.serve(session);
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new Connection(handshake);
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        try {
            String uri = session.getUri();
            Method method = session.getMethod();
            if (uri.startsWith("/sp/1") && method == Method.POST) {
                return serveAccount(session);
            }
            if (uri.equals("/fs_client_pack.php")) {
                return serveFilePack(session, method);
            }
            if (uri.startsWith("/cos/")) {
                return serveObject(session, method, uri.substring("/cos/".length()));
            }
            if (method == Method.GET) {
                File file = files.find(uri);
                if (file != null) {
                    return fileResponse(file);
                }
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        } catch (IllegalArgumentException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    private Response serveAccount(IHTTPSession session) throws IOException {
        String text = new String(readBody(session), StandardCharsets.UTF_8);
        JsonObject request = parseJson(SecurityFacade.decrypt(text));
        JsonObject reply = accountCommands.handle(request);
        return newFixedLengthResponse(Response.Status.OK, "binary/encoding", SecurityFacade.encrypt(reply.toString()));
    }

    private Response serveFilePack(IHTTPSession session, Method method) throws IOException {
        String json = queryParameter(session.getQueryParameterString(), "json");
        JsonObject params = json == null ? new JsonObject() : parseJson(json);
        if (method == Method.POST) {
            byte[] body = readBody(session);
            JsonObject reply = new JsonObject();
            long expected = Json.lng(params, "file_length", body.length);
            if (body.length == 0 || expected != body.length) {
                reply.addProperty("code", ServerState.CODE_BAD_REQUEST);
            } else {
                reply.addProperty("code", 0);
                reply.addProperty("id", files.saveUpload(body));
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
        }
        File file = files.upload(Json.str(params, "id"));
        if (method != Method.GET || file == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        return fileResponse(file);
    }

    private Response serveObject(IHTTPSession session, Method method, String path) throws IOException {
        File file = files.object(path);
        if (method == Method.PUT) {
            files.write(file, readBody(session));
            return newFixedLengthResponse(Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT, "");
        }
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
        }
        if (method == Method.DELETE) {
            Files.delete(file.toPath());
            return newFixedLengthResponse(Response.Status.OK, NanoHTTPD.MIME_PLAINTEXT, "");
        }
        if (method == Method.GET) {
            return fileResponse(file);
        }
        return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, NanoHTTPD.MIME_PLAINTEXT, "");
    }

    private static Response fileResponse(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(data), data.length);
    }

    /** Reads exactly Content-Length bytes (NanoHTTPD's parseBody would decode a raw body as text). */
    private static byte[] readBody(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        if (length == null) {
            throw new IllegalArgumentException("Content-Length required");
        }
        byte[] body = new byte[Integer.parseInt(length.trim())];
        new DataInputStream(session.getInputStream()).readFully(body);
        return body;
    }

    /** Percent-decodes one query parameter without turning '+' into a space. */
    static String queryParameter(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return percentDecode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    private static String percentDecode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()) {
                out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses a request text, dropping the "json=" prefix the app puts before every JSON body. */
    static JsonObject parseJson(String text) {
        String json = text.startsWith("json=") ? text.substring("json=".length()) : text;
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** One WebSocket connection of an app; carries RPC requests, replies, pushes and push.confirm. */
    final class Connection extends WebSocket implements ServerState.Channel {
        Connection(IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            synchronized (state) {
                state.disconnected(this);
            }
        }

        @Override
        protected void onMessage(WebSocketFrame frame) {
            JsonObject request;
            try {
                request = parseJson(SecurityFacade.decrypt(frame.getTextPayload()));
            } catch (RuntimeException e) {
                System.out.println("[sweet.server] unreadable frame dropped: " + e);
                return;
            }
            synchronized (state) {
                JsonObject reply = socketCommands.handle(this, request);
                if (reply != null) {
                    send(reply);
                }
                state.flushAfterRequest(this);
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            synchronized (state) {
                state.disconnected(this);
            }
        }

        @Override
        public boolean send(JsonObject message) {
            try {
                send(SecurityFacade.encrypt(message.toString()));
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /** Files of the file server (by id) and of the object storage (by bucket and path). */
    static final class FileStore {
        private final File uploads;
        private final File objects;

        FileStore(File root) {
            uploads = new File(root, "fs");
            objects = new File(root, "cos");
        }

        String saveUpload(byte[] data) throws IOException {
            String id = Long.toHexString(System.currentTimeMillis()) + Long.toHexString(Double.doubleToLongBits(Math.random()) & 0xffffffL);
            write(new File(uploads, id), data);
            return id;
        }

        File upload(String id) {
            if (id == null || !id.matches("[0-9a-zA-Z]+")) {
                return null;
            }
            File file = new File(uploads, id);
            return file.isFile() ? file : null;
        }

        File object(String path) {
            for (String part : path.split("/")) {
                if (part.equals("..") || part.equals(".")) {
                    throw new IllegalArgumentException("bad path " + path);
                }
            }
            return new File(objects, path);
        }

        /** GET of any other path: /&lt;op_type&gt;/&lt;file_id&gt; of the file server, else a bucket object at that path. */
        File find(String uri) {
            String[] parts = uri.split("/");
            if (parts.length == 3 && parts[1].matches("[0-9]+")) {
                File file = upload(parts[2]);
                if (file != null) {
                    return file;
                }
            }
            File[] buckets = objects.listFiles(File::isDirectory);
            if (buckets != null && !uri.contains("..")) {
                for (File bucket : buckets) {
                    File file = new File(bucket, uri);
                    if (file.isFile()) {
                        return file;
                    }
                }
            }
            return null;
        }

        void write(File file, byte[] data) throws IOException {
            // another upload may be creating the same folder at once
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), data);
        }
    }
}
