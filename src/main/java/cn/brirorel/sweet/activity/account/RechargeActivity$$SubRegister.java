package cn.brirorel.sweet.activity.account;

public class RechargeActivity$$SubRegister<T extends cn.brirorel.sweet.activity.account.RechargeActivity> implements cn.a.b.c.b_2<T> {
    @Override
    public  void register(cn.a.b.c_2 bus, T subscriber) {
        // The label spells out onGoldChanged's signature; keep it in step if that method changes.
        bus.a(new RechargeGoldChangedSubscriber(this, subscriber, "onGoldChanged(cn.brirorel.sweet.model.notification.GoldChangeEvent)"),"", cn.a.b.i.MAIN);

    }
}
