/*
 * Gson type token that fixes CommandRequest<FriendAddNotification> as a runtime type and keeps the
 * handler that created it.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.model.event.FriendAddNotification;

class FriendAddTypeToken extends com.google.gson.reflect.TypeToken<CommandRequest<FriendAddNotification>> {

    final FriendAddNotifyHandler handler;

    FriendAddTypeToken(FriendAddNotifyHandler handler) {
        super();
        this.handler = handler;
    }
}
