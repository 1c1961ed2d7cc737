/*
 * Gson type token that fixes CommandRequest<LevelPoints> as a runtime type and keeps the handler
 * that created it.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.model.event.LevelPoints;

class PointsChangeTypeToken extends com.google.gson.reflect.TypeToken<CommandRequest<LevelPoints>> {

    final PointsChangeHandler handler;

    PointsChangeTypeToken(PointsChangeHandler handler) {
        super();
        this.handler = handler;
    }
}
