package cn.brirorel.sweet.activity.blog;

import cn.event.bus.SubscriberRegistry;
import cn.event.bus.ThreadMode;
import cn.event.bus.register.SubscriberRegister;

public class MagicPhotosActivity$$SubRegister<T extends MagicPhotosActivity> implements SubscriberRegister<T> {
    @Override
    public void register(SubscriberRegistry registry, T target) {
        registry.add(new MagicPhotosBlogEventSubscriber(this, target, "onBlogEvent(cn.brirorel.sweet.common.event.BlogEvent)"), "", ThreadMode.MAIN);
        registry.add(new MagicPhotosProfileSubscriber(this, target, "onProfileUpdate(cn.brirorel.sweet.model.Profile)"), "", ThreadMode.MAIN);
    }
}
