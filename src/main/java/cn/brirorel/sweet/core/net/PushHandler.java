/*
 * Base for handlers of server-pushed commands. WebSocketClient looks a handler up by getCommand.
 * handle parses the packet into CommandRequest<T> using the subclass's TypeToken, passes it to
 * onPush, then sends a push.confirm packet back for the task.
 */
package cn.brirorel.sweet.core.net;

import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.util.StringUtils2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ws.WebSocket;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class PushHandler<T> {
    private final WebSocketClient client;
    private final String          command;

    public PushHandler(WebSocketClient client, String command) {
        this.client = client;
        this.command = command;
    }

    /**
     * 解析成 CommandRequest(含有 data 字段(类型T))
     */
    protected CommandRequest<T> parse(JsonElement root) {
        // The subclass TypeToken keeps T's actual type, which erasure would otherwise lose, so
        // data is parsed as T.
        Type type = getTypeToken().getType();
        return new Gson().fromJson(root, type);
    }

    /**
     * 处理 解析 Response
     * @param root Response message
     */
    void handle(JsonElement root) {
        CommandRequest<T> payload = parse(root);
        // The confirmation is sent only after onPush returns; if parsing or onPush throws, no
        // confirmation goes out.
        onPush(payload);

        // 消息确认
        Map<String, Object> args = new HashMap<>();
        args.put("cmd", "push.confirm");
        args.put("task_id", payload.getTaskId());
        args.put("id", StringUtils2.generateId());
        args.put("pt", PacketType.RESPONSE);
        args.put("user_id", UserManager.getInstance().getCurrentUid());
        String body = NetSecurityUtil.encryptJson(new Gson().toJson(args));
        // Sent through WebSocketClient.send, so while offline it is queued only when autoReconnect
        // is set and is otherwise dropped.
        send(RequestBody.create(WebSocket.TEXT, body));
    }

    /**
     * 给ws持久连接发送数据
     */
    protected void send(RequestBody message) {
        client.send(message);
    }

    public final String getCommand() {
        return command;
    }

    protected abstract TypeToken<CommandRequest<T>> getTypeToken();

    /**
     * @param payload data 对象
     */
    protected abstract void onPush(CommandRequest<T> payload);
}
