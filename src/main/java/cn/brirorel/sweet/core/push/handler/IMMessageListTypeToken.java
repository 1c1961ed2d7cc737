/*
 * Gson type token that fixes CommandRequest<List<IMMessage>> as a runtime type for parse, keeping
 * its handler.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.net.CommandRequest;

import java.util.List;

class IMMessageListTypeToken extends com.google.gson.reflect.TypeToken<CommandRequest<List<IMMessage>>> {

  final IMMessageHandler handler;

  IMMessageListTypeToken(IMMessageHandler handler) {
    super();
    this.handler = handler;
  }
}
