/*
 * Gson type token that fixes CommandRequest<Map<String, Object>> as a runtime type and keeps its
 * handler.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.core.net.CommandRequest;

import java.util.Map;

class UserInfoTypeToken extends com.google.gson.reflect.TypeToken<CommandRequest<Map<String, Object>>> {

    final UserInfoHandler handler;

    UserInfoTypeToken(UserInfoHandler handler) {
        super();
        this.handler = handler;
    }
}
