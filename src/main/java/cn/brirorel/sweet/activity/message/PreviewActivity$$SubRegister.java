/*
 * Subscribes a PreviewActivity to the event bus on the main thread with an empty tag. The
 * subscriber it creates wraps the instance and targets onMessageEvent(MessageEvent).
 */
package cn.brirorel.sweet.activity.message;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class PreviewActivity$$SubRegister<T extends PreviewActivity> implements SubRegister<T> {
    @Override
    public void register(EventBus bus, T o) {
        MessageEventSubscriber2 subscriber = new MessageEventSubscriber2(this, o, "onMessageEvent(cn.brirorel.sweet.common.event.MessageEvent)");
        bus.subscribe(subscriber, "", ThreadMode.MAIN);
    }
}
