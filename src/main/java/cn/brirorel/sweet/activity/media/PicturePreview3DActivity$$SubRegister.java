/*
 * Registers a PicturePreview3DActivity with the event bus so that CloseActivityEvent posts reach
 * its onCloseActivityEvent handler in the default thread mode.
 */
package cn.brirorel.sweet.activity.media;

public class PicturePreview3DActivity$$SubRegister<T extends PicturePreview3DActivity> implements cn.event.bus.subscriber.SubRegister<T> {

    @Override
    public void register(cn.event.bus.EventBus publisher, T subscriber) {
        publisher.subscribe(new CloseActivityEventSubscriber(this, subscriber, "onCloseActivityEvent(cn.brirorel.sweet.common.event.CloseActivityEvent)"), "", cn.event.bus.ThreadMode.DEFAULT);
    }
}
