/*
 * Gson type token that fixes CommandRequest<LevelUpdate> as a runtime type and keeps its handler.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.model.event.LevelUpdate;

class IntimateTypeToken extends com.google.gson.reflect.TypeToken<CommandRequest<LevelUpdate>> {

    final IntimateHandler handler;

    IntimateTypeToken(IntimateHandler handler) {
        super();
        this.handler = handler;
    }
}
