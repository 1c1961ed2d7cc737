package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventRegistry;
import cn.event.bus.ThreadMode;
import cn.event.bus.register.SubscriberRegister;

/**
 * Adds updateProfile to the registry. The string names the method, so keep it in step with
 * updateProfile's signature in CharmActivity.
 */
public class CharmActivity$$SubRegister<T extends CharmActivity> implements SubscriberRegister<T> {

    @Override
    public void register(EventRegistry registry, T target) {
        registry.addSubscriber(new CharmProfileSubscriber(this, target,
                        "updateProfile(cn.brirorel.sweet.model.Profile)"), "",
                ThreadMode.DEFAULT);
    }

}
