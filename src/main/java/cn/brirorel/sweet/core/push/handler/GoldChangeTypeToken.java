/*
 * Gson type token that fixes CommandRequest<GoldChangeRecord> as a runtime type and holds the
 * handler that created it.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.model.event.GoldChangeRecord;

class GoldChangeTypeToken extends com.google.gson.reflect.TypeToken<CommandRequest<GoldChangeRecord>> {

    final GoldChangeHandler handler;

    GoldChangeTypeToken(GoldChangeHandler handler) {
        super();
        this.handler = handler;
    }
}
