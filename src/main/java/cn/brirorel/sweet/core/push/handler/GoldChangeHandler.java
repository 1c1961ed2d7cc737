/*
 * Applies "gold.chg" pushes to the user's purse. The four gold amounts in the record overwrite the
 * cached purse, and a new Purse is created when none is cached. The record and the updated purse
 * are then posted on the event bus.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.PaymentManager;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.core.net.PushHandler;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.Purse;
import cn.brirorel.sweet.model.event.GoldChangeRecord;

public class GoldChangeHandler extends PushHandler<GoldChangeRecord> {

    private static final String GOLD_CHANGE_TOPIC = "gold.chg";

    public GoldChangeHandler(WebSocketClient client) {
        super(client, GOLD_CHANGE_TOPIC);
    }

    @Override
    protected com.google.gson.reflect.TypeToken<CommandRequest<GoldChangeRecord>> getTypeToken() {
        return new GoldChangeTypeToken(this);
    }

    @Override
    protected void onPush(CommandRequest<GoldChangeRecord> request) {
        GoldChangeRecord goldChangeRecord = request.getData();
        if (goldChangeRecord == null) {
            return;
        }
        PaymentManager paymentManager = UserManager.getInstance().getUserComponent();
        Purse purse = paymentManager.getPurse();
        if (purse == null) {
            // A fresh purse starts from the pushed values alone.
            purse = new Purse();
        }
        // The values are set, not added. For example, totalGold 120 makes the total 120 whatever
        // it was before.
        purse.setBuyGold(goldChangeRecord.buyGold);
        purse.setGainGold(goldChangeRecord.gainGold);
        purse.setGivenGold(goldChangeRecord.givenGold);
        purse.setTotalGold(goldChangeRecord.totalGold);
        // Stored back, which is needed when the purse was newly created above.
        paymentManager.setPurse(purse);
        SweetApplication.getAppComponent().getEventBus().post(goldChangeRecord);
        SweetApplication.getAppComponent().getEventBus().post(purse);
    }
}
