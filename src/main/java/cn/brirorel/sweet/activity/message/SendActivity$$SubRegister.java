package cn.brirorel.sweet.activity.message;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.register.SubscriberRegister;

public class SendActivity$$SubRegister<T extends SendActivity> implements SubscriberRegister<T> {
    @Override
    public void register(EventBus bus, T o) {
        SendActivitySubscriber subscriber = new SendActivitySubscriber(this, o, "initData()");
        // One subscriber under three tags, matching the @Subscribe on initData. Each delivers on
        // the main thread.
        bus.register(subscriber, "update_friend_list", ThreadMode.MAIN);
        bus.register(subscriber, "friends", ThreadMode.MAIN);
        bus.register(subscriber, "add_black_user", ThreadMode.MAIN);
    }
}
