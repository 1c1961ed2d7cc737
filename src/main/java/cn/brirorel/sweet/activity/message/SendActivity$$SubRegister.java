/*
 * Subscribes a SendActivity to three event bus tags on the main thread. One shared subscriber
 * targets initData(), so a post on any of these tags reloads the friend list.
 */
package cn.brirorel.sweet.activity.message;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class SendActivity$$SubRegister<T extends SendActivity> implements SubRegister<T> {
    @Override
    public void register(EventBus bus, T o) {
        SendActivitySubscriber subscriber = new SendActivitySubscriber(this, o, "initData()");
        bus.subscribe(subscriber, "update_friend_list", ThreadMode.MAIN);
        bus.subscribe(subscriber, "friends", ThreadMode.MAIN);
        bus.subscribe(subscriber, "add_black_user", ThreadMode.MAIN);
    }
}
