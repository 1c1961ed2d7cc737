/*
 * Registers a MagicPhotosActivity with the event bus for its onBlogEvent and onProfileUpdate
 * handlers, both delivered in ThreadMode.MAIN, using subscriber objects that carry the target and
 * each handler's method signature.
 */
package cn.brirorel.sweet.activity.blog;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class MagicPhotosActivity$$SubRegister<T extends MagicPhotosActivity> implements SubRegister<T> {
    @Override
    public void register(EventBus registry, T target) {
        registry.subscribe(new MagicPhotosBlogEventSubscriber(this, target, "onBlogEvent(cn.brirorel.sweet.common.event.BlogEvent)"), "", ThreadMode.MAIN);
        registry.subscribe(new MagicPhotosProfileSubscriber(this, target, "onProfileUpdate(cn.brirorel.sweet.model.Profile)"), "", ThreadMode.MAIN);
    }
}
