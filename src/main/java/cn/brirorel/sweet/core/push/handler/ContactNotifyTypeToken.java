/*
 * Gson type token for CommandRequest<ContactNotification>: subclassing fixes the generic argument
 * for runtime, and it keeps its creating handler.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.model.event.ContactNotification;

class ContactNotifyTypeToken extends com.google.gson.reflect.TypeToken<CommandRequest<ContactNotification>> {

    final ContactNotifyHandler handler;

    ContactNotifyTypeToken(ContactNotifyHandler handler) {
        super();
        this.handler = handler;
    }
}
