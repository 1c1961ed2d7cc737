/*
 * TypeToken subclass that captures Response<MessageSendResult> so Gson can parse that generic
 * type. It also keeps its SendCallback.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.MessageSendResult;

class ResponseTypeToken extends com.google.gson.reflect.TypeToken<Response<MessageSendResult>> {
    final SendCallback owner;
    ResponseTypeToken(SendCallback owner) {
        super();
        this.owner = owner;
    }
}
