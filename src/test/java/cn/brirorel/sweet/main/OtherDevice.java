/*
 * Acts as a second phone for tests: it opens its own WebSocket to the server named by the
 * sweet.server system property, logs in with a token, and then exchanges encrypted JSON commands.
 * call registers a queue under a fresh request id before sending, and onMessage, running on the
 * socket's thread, fills that queue when a reply with the same id arrives, so the calling thread
 * blocks until the reply or a ten-second timeout. Pushes from the server are confirmed at once.
 * login must finish before any other command, because it sets the socket and the session that
 * later calls send.
 */
package cn.brirorel.sweet.main;

import cn.brirorel.security.SecurityFacade;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.model.AccountInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

/** Another phone of some account: its own socket to the server, logged in with the account's token. */
final class OtherDevice implements WebSocketListener {
    /**
     * Shared by every device, so request ids never repeat within one run, even across several open
     * sockets.
     */
    private static final AtomicInteger ids = new AtomicInteger();

    /**
     * Maps a request id to the queue its caller waits on. It is written by the calling thread and
     * read by the socket's thread.
     */
    private final Map<String, BlockingQueue<JsonObject>> replies = new ConcurrentHashMap<>();
    private final CountDownLatch opened = new CountDownLatch(1);
    /**
     * Set in onOpen on the socket's thread and read by callers, hence volatile.
     */
    private volatile WebSocket socket;
    private final int userId;
    private String session;

    private OtherDevice(int userId) {
        this.userId = userId;
    }

    /** Registers a phone account and logs it in on a device of its own, with the given name and sex (1 man, 0 woman). */
    static OtherDevice newUser(String phone, String name, int sex) throws Exception {
        // Registers and activates the account with a fixed password, logs it in, then sets its
        // name and sex with a profile update.
        AccountInfo account = SweetTestSupport.registerAndActivate(phone, "secret9");
        OtherDevice device = login(account.getUserId(), account.getLoginTokenId());
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        data.addProperty("sex", sex);
        device.call("userupd", "data", data);
        return device;
    }

    static OtherDevice login(int userId, String loginToken) throws Exception {
        OtherDevice device = new OtherDevice(userId);
        // A read timeout of zero means no read timeout, so the socket is not closed during quiet
        // periods between messages.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url("ws://" + System.getProperty("sweet.server") + "/lp/1").build();
        WebSocketCall.create(client, request).enqueue(device);
        // enqueue connects in the background, so login waits up to ten seconds for onOpen before
        // sending anything.
        if (!device.opened.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("no socket");
        }
        // The login command is sent while session is still null, so it carries no session field.
        // Its reply supplies the session that later commands use.
        JsonObject reply = device.call("login", "login_token_id", loginToken);
        device.session = reply.getAsJsonObject("data").get("session").getAsString();
        return device;
    }

    int userId() {
        return userId;
    }

    /** Sends one command with the given key/value pairs and returns the server's reply. */
    JsonObject call(String cmd, Object... keyValues) throws Exception {
        // Ids take the form d1, d2 and so on, across every device.
        String id = "d" + ids.incrementAndGet();
        JsonObject request = new JsonObject();
        request.addProperty("id", id);
        request.addProperty("cmd", cmd);
        request.addProperty("pt", 1);
        request.addProperty("user_id", userId);
        if (session != null) {
            request.addProperty("session", session);
        }
        // keyValues must alternate String keys and values. An odd count or a non-String key throws
        // before anything is sent. JSON elements are embedded as they are, numbers stay numeric,
        // and any other value is sent as its String.valueOf text.
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            if (value instanceof JsonElement) {
                request.add((String) keyValues[i], (JsonElement) value);
            } else if (value instanceof Number) {
                request.addProperty((String) keyValues[i], (Number) value);
            } else {
                request.addProperty((String) keyValues[i], String.valueOf(value));
            }
        }
        // The queue is registered before the message goes out, so even a very fast reply finds it.
        BlockingQueue<JsonObject> queue = new LinkedBlockingQueue<>();
        replies.put(id, queue);
        socket.sendMessage(RequestBody.create(WebSocket.TEXT, SecurityFacade.encrypt("json=" + request)));
        // Waits at most ten seconds. An unanswered command fails with its name in the message.
        JsonObject reply = queue.poll(10, TimeUnit.SECONDS);
        if (reply == null) {
            throw new AssertionError("no reply to " + cmd);
        }
        return reply;
    }

    /** A text message to the given user, as the app's chat screen sends it. */
    void sendText(int receiverId, String text) throws Exception {
        JsonObject sms = new JsonObject();
        // Built with the fields the chat screen sends. Using nanoTime as seq_id gives each send
        // its own sequence number.
        sms.addProperty("mt", 0);
        sms.addProperty("c", text);
        JsonObject message = new JsonObject();
        message.addProperty("sms_type", 1);
        message.addProperty("recver_id", receiverId);
        message.addProperty("seq_id", System.nanoTime());
        message.add("sms", sms);
        call("sendsms", "data", message);
    }

    void close() {
        try {
            if (socket != null) {
                // 1000 is the WebSocket close code for a normal closure. Errors from a socket that
                // is already closed are ignored, so tearDown can call close on every device.
                socket.close(1000, "bye");
            }
        } catch (IOException | IllegalStateException ignored) {
            // already closed
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, okhttp3.Response response) {
        socket = webSocket;
        opened.countDown();
    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {
        // Every frame is decrypted before parsing, the mirror of the encrypt call used when
        // sending.
        JsonObject json = new JsonParser().parse(SecurityFacade.decrypt(message.string())).getAsJsonObject();
        message.close();
        JsonElement id = json.get("id");
        // A frame with pt 2 is a reply and goes to the queue waiting on its id. Replies whose id
        // has no queue are dropped.
        if (json.get("pt").getAsInt() == 2 && id != null && replies.containsKey(id.getAsString())) {
            replies.get(id.getAsString()).offer(json);
        } else if (json.get("pt").getAsInt() == 1) {
            // A push is taken as a phone does: confirmed, so the server does not send it again.
            JsonObject confirm = new JsonObject();
            // The confirmation echoes the push's task_id and uses this device's socket directly
            // rather than call, since no reply is awaited.
            confirm.addProperty("cmd", "push.confirm");
            confirm.add("task_id", json.get("task_id"));
            confirm.addProperty("user_id", userId);
            socket.sendMessage(RequestBody.create(WebSocket.TEXT, SecurityFacade.encrypt("json=" + confirm)));
        }
    }

    /**
     * Failures are not reported. A call waiting at that moment ends with its own ten-second
     * timeout.
     */
    @Override
    public void onFailure(IOException e, okhttp3.Response response) {
    }

    @Override
    public void onPong(Buffer payload) {
    }

    @Override
    public void onClose(int code, String reason) {
    }
}
