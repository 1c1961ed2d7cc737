/*
 * Keeps one process-wide WebSocket session to the server, sends encrypted JSON requests over it,
 * and routes each decrypted incoming packet: pt 2 goes to the PendingCall registered under the
 * packet's id, pt 1 to the PushHandler registered for its cmd. WebSocketEventListener feeds socket
 * events into onOpen, onMessage and onClosed, which keep openSocket, the reconnect flags and a
 * ConnectionListener in step. Requests are registered in pendingCalls with a 30-second timeout on
 * the main thread and written on a single writer thread; onOpen writes every still-registered call
 * again. Methods that touch socket state synchronize on the client.
 */
package cn.brirorel.sweet.core.net;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.CoreService;
import cn.brirorel.sweet.core.push.handler.ContactNotifyHandler;
import cn.brirorel.sweet.core.push.handler.FriendAddNotifyHandler;
import cn.brirorel.sweet.core.push.handler.GoldChangeHandler;
import cn.brirorel.sweet.core.push.handler.IMMessageHandler;
import cn.brirorel.sweet.core.push.handler.IntimateHandler;
import cn.brirorel.sweet.core.push.handler.PointsChangeHandler;
import cn.brirorel.sweet.core.push.handler.UserInfoHandler;
import cn.brirorel.sweet.util.Logger;
import cn.brirorel.sweet.util.RxSchedulers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import rx.Observable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WebSocketClient {
    private static final String TAG = "WebSocketClient";
    private static final String KEY_ID   = "id";
    private static final String KEY_CODE = "code";
    private static final String KEY_PT   = "pt";
    private static final String KEY_CMD  = "cmd";

    /**
     * Created eagerly with the class, so every push handler is registered before getInstance
     * returns.
     */
    private static final WebSocketClient INSTANCE = new WebSocketClient();

    /**
     * The connection attempt started by connect. It is non-null while connecting or connected and
     * is cleared by close and onClosed; together with openSocket it stops connect from starting a
     * second attempt.
     */
    private WebSocketCall      webSocket;
    /**
     * Set only by onOpen and cleared only by onClosed, so it stays set while closeAsync is closing
     * it, until the close callback arrives.
     */
    private volatile WebSocket openSocket;

    // 监听连接是否断开
    private ConnectionListener connectionListener;
    /**
     * Chosen by the last close call. True makes a lost connection report onReconnecting and keep
     * queued messages; false reports onDisconnected and drops them.
     */
    private boolean            autoReconnect;
    /**
     * Set by the first onClosed of a loss so the listener hears of it only once; onOpen, connect
     * and close clear it.
     */
    private boolean            reconnecting;

    // request命令响应回调初始为 PendingCall 对象
    private final Map<String, PendingCall>        pendingCalls   =
            new ConcurrentHashMap<>();
    // 运行在主线程
    private final Handler                         mainHandler    =
            new Handler(Looper.getMainLooper());
    /**
     * Messages from send that could not go out, touched only inside synchronized methods. onOpen
     * flushes it only when autoReconnect is set and a listener exists.
     */
    private final Queue<RequestBody>              pendingMessages =
            new LinkedList<>();
    // CMD-->PushHandler
    private final Map<String, PushHandler<?>>     pushHandlers   =
            new HashMap<>();
    /**
     * One listener instance serves every connection attempt made by connect.
     */
    private final WebSocketListener socketListener =
            new WebSocketEventListener(this);
    // Requests are written here, not on the thread that made them: a request dropped while it is written
    // interrupts that thread, and okhttp-ws refuses every later send after an interrupted write.
    private final Executor writer = Executors.newSingleThreadExecutor();

    /**
     * Each handler is keyed by its command; a later handler with the same command would replace an
     * earlier one.
     */
    private WebSocketClient() {
        registerHandler(new IMMessageHandler(this));
        registerHandler(new ContactNotifyHandler(this));
        registerHandler(new FriendAddNotifyHandler(this));
        registerHandler(new PointsChangeHandler(this));
        registerHandler(new IntimateHandler(this));
        registerHandler(new UserInfoHandler(this));
        registerHandler(new GoldChangeHandler(this));
    }

    public static WebSocketClient getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isConnected() {
        return openSocket != null;
    }

    /**
     * Does nothing while a socket is open or an attempt is in flight. Connecting gives up after 30
     * seconds, and a connection that stays silent is dropped after the 570-second read timeout.
     */
    public synchronized void connect() {
        if (openSocket == null && webSocket == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                    .readTimeout(570000L, TimeUnit.MILLISECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(cn.brirorel.sweet.core.api.ServerAddress.resolve("ws://service.chat.example:8080/lp/1"))
                    .build();
            // A fresh attempt starts with the loss not yet reported, so the next onClosed notifies
            // the listener.
            reconnecting = false;
            webSocket = WebSocketCall.create(httpClient, request);
            webSocket.enqueue(socketListener);
        }
    }

    /**
     * Unlike close, this also fails every registered call with ConnectException, so callers learn
     * now instead of when their 30-second timeout fires.
     */
    public void disconnect() {
        close(false);
        // Requests of the session that ends here are not sent again on a later connection.
        for (PendingCall call : pendingCalls.values()) {
            call.fail(new ConnectException("WebSocket closed."));
        }
    }

    /**
     * Ends the current session. openSocket stays set until the socket's close callback reaches
     * onClosed, and the flag passed here decides how that onClosed is reported.
     */
    public synchronized void close(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        this.reconnecting = false;
        closeAsync();
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
    }

    /**
     * Closes with status 1000 on the background scheduler, so a slow close handshake does not hold
     * up the caller, which holds the client lock.
     */
    private void closeAsync() {
        if (openSocket != null) {
            Observable.just(openSocket)
                      .map(socket -> closeQuietly((WebSocket) socket))
                      .subscribeOn(RxSchedulers.background())
                      .subscribe();
        }
    }

    static WebSocket closeQuietly(WebSocket socket) {
        try {
            socket.close(1000, "close socket!");
        } catch (IOException e) {
            Logger.debug(TAG, "close", e);
        }
        return socket;
    }

    /**
     * Push handlers send their confirmations through this. With a socket open, a failed write
     * queues the message for the next onOpen; with none, the message is queued only when
     * autoReconnect is set and is otherwise dropped.
     */
    synchronized void send(RequestBody message) {
        // 正常发送
        if (openSocket != null) {
            try {
                openSocket.sendMessage(message);
            } catch (IOException e) {
                pendingMessages.offer(message);
            }
        } else {
            // 发送失败
            if (autoReconnect) {
                pendingMessages.offer(message);
            }
        }
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    /**
     * A response is matched to this call when the packet's id field equals id, so id must be
     * unique among calls in flight. command is the JSON text that gets encrypted and sent.
     */
    public Call newCall(@NonNull String id, @NonNull String command) {
        return new PendingCall(id, command);
    }

    /**
     * 解码 and 分类(response or push）
     */
    void onMessage(ResponseBody responseBody) {
        // Runs on the socket's reader thread. A decryption IOException leaves json null, so that
        // packet is dropped silently, like an empty one.
        String json = null;
        try {
            json = NetSecurityUtil.decryptResponse(responseBody);
        } catch (IOException ignored) {}

        if (json == null || json.trim().length() == 0) {
            return;
        }
        try {
            JsonElement root = new JsonParser().parse(json); // 得到一个解析树的根节点
            JsonObject object = root.getAsJsonObject(); // 得到根节点
            // A packet that is not a JSON object, or that lacks pt, id or code, throws and is only
            // logged by the catch below. pt values other than 1 and 2 are ignored.
            int packetType =  object.get(KEY_PT).getAsInt(); // packetType
            // pt == 2，response
            if (packetType == 2) {
                String requestId = object.get(KEY_ID).getAsString();
                int code = object.get(KEY_CODE).getAsInt();
                // This code also calls CoreService.breakConnection, and the response is still
                // dispatched to its call afterwards.
                if (code == 1020006) {
                    CoreService.breakConnection(SweetApplication.getInstance
                            ());
                }
                dispatchResponse(requestId, root);
            } else if (packetType == 1) {
                // pt == 1，push消息(根据cmd分发)
                dispatchPush(root);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "onMessage", e);
        }
    }

    /**
     * 分发 response 给对应的 PendingCall
     */
    private void dispatchResponse(String requestId, JsonElement root) {
        // Removing first means a late duplicate response with the same id finds nothing. Removing
        // the timeout, keyed by the call as token, stops onTimeout from failing a call that was
        // answered.
        PendingCall pending = pendingCalls.remove(requestId);
        if (pending != null) {
            mainHandler.removeCallbacksAndMessages(pending);
            // The callback runs on the reader thread, not the main thread.
            pending.complete(root);
        }
    }

    private void dispatchPush(JsonElement root) {
        String cmd = root.getAsJsonObject().get(KEY_CMD).getAsString();
        // Unknown commands are ignored. A handler that throws ends up in onMessage's catch and is
        // only logged.
        PushHandler handler = pushHandlers.get(cmd);
        if (handler != null) {
            handler.handle(root);
        }
    }

    private void registerHandler(PushHandler<?> handler) {
        pushHandlers.put(handler.getCommand(), handler);
    }

    /**
     * With autoReconnect the listener hears onReconnected, and queued messages are written in
     * order; a message that fails is lost. Otherwise the listener hears onConnected. Each call
     * still registered is then resent with send(true), which neither re-registers it nor restarts
     * its timeout, so a call keeps its original 30-second deadline across reconnects.
     */
    final synchronized void onOpen(WebSocket socket) {
        reconnecting = false;
        openSocket = socket;

        if (connectionListener != null) {
            if (autoReconnect) {
                connectionListener.onReconnected(this);
                Queue<RequestBody> pendings = pendingMessages;
                while (!pendings.isEmpty()) {
                    try {
                        socket.sendMessage(pendings.poll());
                    } catch (IOException ignored) {
                        // 忽略发送失败，不抛出异常
                    }
                }
            } else {
                connectionListener.onConnected(this);
            }
        }

        for (PendingCall call : pendingCalls.values()) {
            call.send(true);
        }
    }

    /**
     * Runs for both a close and a failure of the socket, so it can run twice for one loss;
     * reconnecting lets only the first notify the listener. Clearing webSocket lets connect start
     * a new attempt.
     */
    final synchronized void onClosed() {
        openSocket = null;
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        if (!reconnecting) {
            reconnecting = true;
            if (connectionListener != null) {
                if (autoReconnect) {
                    connectionListener.onReconnecting(this);
                } else {
                    pendingMessages.clear();
                    connectionListener.onDisconnected(this);
                }
            }
        }
    }

    public interface ConnectionListener {
        public void onConnected(WebSocketClient client);

        public void onReconnecting(WebSocketClient client);

        public void onReconnected(WebSocketClient client);

        public void onDisconnected(WebSocketClient client);
    }

    public abstract static class ListenerAdapter implements ConnectionListener {
        @Override
        public void onConnected(WebSocketClient client) {}

        @Override
        public void onReconnecting(WebSocketClient client) {}

        @Override
        public void onReconnected(WebSocketClient client) {}

        @Override
        public void onDisconnected(WebSocketClient client) {}
    }

    /**
     * One request/response exchange. Its callback runs on whichever thread ends it: the reader
     * thread for a response, the main thread for a timeout, the writer thread for a write error,
     * or the caller's thread when no socket is open.
     */
    class PendingCall implements Call {
        private final String  id;
        private final String  command;
        /**
         * Set by enqueue. While it is null, results and failures are discarded.
         */
        private       Callback callback;

        PendingCall(@NonNull String id, @NonNull String command) {
            this.id = id;
            this.command = command;
        }

        /**
         * 发送 command 到服务器
         * @param reconnecting  <code>true</code>，如果 socket 刚刚被重连
         */
        void send(boolean reconnecting) {
            // Only a first send registers the call and arms the 30-second timeout, posted with
            // this as token so that fail, cancel and dispatchResponse can remove it.
            if (!reconnecting) {
                // pendingCalls <id, PendingCall>
                pendingCalls.put(id, this);
                mainHandler.postAtTime(PendingCall.this::onTimeout, this,
                        SystemClock.uptimeMillis() + 30000L);
            }

            synchronized (WebSocketClient.this) {
                // Holding the client lock orders this check against onOpen and onClosed; the write
                // itself is handed to the writer thread.
                if (openSocket != null) {
                    writer.execute(this::write);
                } else {
                    // 上面都没有到服务器，只得启动服务(ws requester)
                    CoreService.start(SweetApplication.getInstance());
                    fail(new ConnectException("WebSocket not connect."));
                }
            }
        }

        /**
         * Runs on the writer thread. A socket closed meanwhile leaves this pending: onOpen sends it again.
         */
        void write() {
            synchronized (WebSocketClient.this) {
                // A call failed or answered while it waited here, as by a disconnect, is not sent on a later socket.
                if (openSocket != null && pendingCalls.get(id) == this) {
                    try {
                        // Encryption happens at write time, so each resend after a reconnect
                        // encrypts command again.
                        String body = NetSecurityUtil.encryptJson(command);
                        RequestBody message = RequestBody.create(WebSocket.TEXT, body);
                        openSocket.sendMessage(message);
                    } catch (IOException e) {
                        fail(e);
                    } catch (IllegalStateException e) {
                        // A socket being closed refuses sends.
                        fail(new IOException(e));
                    }
                }
            }
        }

        /**
         * Posted by send on the main thread. It runs only if no response, failure or cancel
         * removed it first.
         */
        final void onTimeout() {
            fail(new SocketTimeoutException());
        }

        /**
         * 发送请求到服务器
         */
        @Override
        public void enqueue(Callback callback) {
            this.callback = callback;
            send(false);
        }

        /**
         * The finally unregisters the call and removes its timeout even if onFailure throws, so a
         * failed call is not resent by onOpen and its timeout does not fire afterwards.
         */
        void fail(IOException e) {
            try {
                if (callback != null) {
                    callback.onFailure(this, e);
                }
            } finally {
                pendingCalls.remove(id);
                // 移除 this 相关的消息(包括超时消息)
                mainHandler.removeCallbacksAndMessages(this);
            }
        }

        /**
         * 若成功，正确处理结果
         * @param response communication response，需要处理的数据
         */
        void complete(JsonElement response) {
            // dispatchResponse has already removed the call and its timeout, so an IOException
            // from onResponse reaches onFailure through fail as well.
            if (callback != null) {
                try {
                    callback.onResponse(this, response);
                } catch (IOException e) {
                    fail(e);
                }
            }
        }

        /**
         * Drops the call without invoking the callback. A write still queued on the writer thread
         * then finds the call missing from pendingCalls and skips sending.
         */
        @Override
        public void cancel() {
            pendingCalls.remove(id);
            // 移除 this 相关的消息(包括超时消息)
            mainHandler.removeCallbacksAndMessages(this);
        }
    }
}
