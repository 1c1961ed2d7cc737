/*
 * Gson type token for CommandRequest<List<IMMessage>>, returned by getTypeToken; it keeps the
 * handler that created it.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.net.CommandRequest;

import java.util.List;

class IMMessageTypeToken extends com.google.gson.reflect.TypeToken<CommandRequest<List<IMMessage>>> {

    final IMMessageHandler handler;

    IMMessageTypeToken(IMMessageHandler handler) {
        super();
        this.handler = handler;
    }
}
