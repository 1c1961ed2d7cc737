/*
 * Receives batches of chat messages on the "recvsms" topic. It overrides parse so that each item
 * in the "data" array is converted with IMMessage.fromJson and items that throw are dropped, while
 * Gson fills in the rest of the envelope. onPush acts only while a user is running and that user's
 * component is not released. It saves a raw form of every message, passes the list to the IM
 * manager for dispatch, and raises one notification for the last message.
 */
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IMMessageHandler extends PushHandler<List<IMMessage>> {
    private static final String TAG = "IMMessageHandler";
    public static final String RECV_SMS_TOPIC = "recvsms";

    public IMMessageHandler(WebSocketClient client)
    {
        super(client, RECV_SMS_TOPIC);
    }

    private static final String DATA_KEY = "data";

    @Override
    protected CommandRequest<List<IMMessage>> parse(final JsonElement json)
    {
        // Expects an object whose "data" key holds an array.
        final JsonObject map = json.getAsJsonObject();
        final JsonArray data = map.get(DATA_KEY)
                .getAsJsonArray();
        // Removed before the Gson step so Gson binds only the envelope fields. This also changes
        // the JsonObject that was passed in.
        map.remove(DATA_KEY);
        // Sized for every item, but it can end up shorter: 3 items with one failing leave 2.
        final List<IMMessage> list = new ArrayList<>(data.size());
        for (final JsonElement item : data) {
            try {
                final IMMessage msg = IMMessage.fromJson(item);
                list.add(msg);
            } catch (final Exception e) {
                // messages that fail to parse are skipped
            }
        }
        // The list type token supplies the full generic type for the envelope.
        final Type type = new IMMessageListTypeToken(this).getType();
        final Gson gson = new Gson();
        final CommandRequest<List<IMMessage>> result = (CommandRequest<List<IMMessage>>) gson.fromJson(map, type);
        // The hand-parsed list replaces whatever Gson left in the data slot.
        result.setData(list);
        return result;
    }

    @Override
    protected com.google.gson.reflect.TypeToken<CommandRequest<List<IMMessage>>> getTypeToken() {
        // Token for the same CommandRequest<List<IMMessage>> type that parse builds by hand.
        return new IMMessageTypeToken(this);
    }

    @Override
    protected void onPush(CommandRequest<List<IMMessage>> imMessageRequest) {
        Logger.verbose(TAG, "onWSRequest:%s.", imMessageRequest);
        final UserManager userManager = UserManager.from(SweetApplication.getInstance());
        final CoreComponent2 userComponent = UserManager.getRunningComponent();
        // Messages arriving with no running user, or after the component is released, are dropped
        // without being stored.
        if (userManager.isUserRunning() && !userComponent.isReleased()) {
            List<IMMessage> messages = imMessageRequest.getData();
            // A null or empty batch does nothing, not even a notification.
            if (messages != null && !messages.isEmpty()) {

                List<IMMessageRaw> rawMessages = new LinkedList<>();
                for (IMMessage message : messages) {
                    rawMessages.add(message.toRaw());
                }
                // Raw copies are saved before dispatch, so the stored batch exists when the IM
                // manager handles it.
                userComponent.getSettings()
                        .getImMessageRawDao()
                        .saveAll(rawMessages);

                userComponent
                        .getImManager()
                        .dispatchListMessages(messages);
                // One notification per batch: a batch of 5 notifies only the fifth message.
                NotificationService.notifyNewMessage(messages.get(messages.size() - 1));
            }
        }
    }
}
