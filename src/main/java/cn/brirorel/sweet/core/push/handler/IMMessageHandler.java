package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.CoreComponent2;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.IMMessageRaw;
import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.core.net.PushHandler;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.service.NotificationService;
import cn.brirorel.sweet.util.Logger;

import com.a.a.k;
import com.a.a.t;
import com.a.a.w;
import com.a.a.z;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles "recvsms" pushes that carry a list of messages. Because of that list payload, it
 * overrides parse.
 */
public class IMMessageHandler extends PushHandler<List<IMMessage>> {
    private static final String TAG = "IMMessageHandler";
    public static final String RECV_SMS_TOPIC = "recvsms";

    public IMMessageHandler(WebSocketClient client)
    {
        super(client, RECV_SMS_TOPIC);
    }

    private static final String DATA_KEY = "data";

    @Override
    protected CommandRequest<List<IMMessage>> parse(final w json)
    {
        final z map = json.t();
        final t data = map.c(DATA_KEY)
                .u();
        // "data" is removed before the bulk conversion, so the array is not converted a second
        // time as the request's data.
        map.a(DATA_KEY);
        // The list is sized to the array length, but fewer entries are added when items fail to
        // parse.
        final List<IMMessage> list = new ArrayList<>(data.b());
        for (final w item : data) {
            try {
                final IMMessage msg = IMMessage.fromJson(item);
                list.add(msg);
            } catch (final Exception e) {
                // messages that fail to parse are skipped
            }
        }
        final Type type = new IMMessageListTypeToken(this).b();
        final k gson = new k();
        final CommandRequest<List<IMMessage>> result = (CommandRequest<List<IMMessage>>) gson.a(map, type);
        // The list is empty when "data" is empty or every item fails.
        result.setData(list);
        return result;
    }

    @Override
    protected com.a.a.c.a_2<CommandRequest<List<IMMessage>>> getTypeToken() {
        return new IMMessageTypeToken(this);
    }

    @Override
    protected void onPush(CommandRequest<List<IMMessage>> imMessageRequest) {
        Logger.verbose(TAG, "onWSRequest:%s.", imMessageRequest);
        final UserManager userManager = UserManager.from(SweetApplication.getInstance());
        final CoreComponent2 userComponent = UserManager.getRunningComponent();
        // Messages are stored only when this condition holds. Otherwise the push is discarded.
        if (userManager.isUserRunning() && !userComponent.isInitialized()) {
            List<IMMessage> messages = imMessageRequest.getData();
            if (messages != null && !messages.isEmpty()) {

                // The raw forms are saved before the IM manager receives the parsed messages.
                List<IMMessageRaw> rawMessages = new LinkedList<>();
                for (IMMessage message : messages) {
                    rawMessages.add(message.toRaw());
                }
                userComponent.getSettings()
                        .getImMessageRawDao()
                        .saveAll(rawMessages);

                userComponent
                        .getImManager()
                        .saveMessages(messages);
                // Only the last message in the batch triggers a notification.
                NotificationService.notifyNewMessage(messages.get(messages.size() - 1));
            }
        }
    }
}
