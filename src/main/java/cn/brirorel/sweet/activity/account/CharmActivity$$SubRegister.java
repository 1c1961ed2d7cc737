/*
 * Hooks a CharmActivity onto the event bus: register subscribes one CharmProfileSubscriber naming
 * the target's updateProfile(Profile) method, using the default thread mode.
 */
package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class CharmActivity$$SubRegister<T extends CharmActivity> implements SubRegister<T> {

    @Override
    public void register(EventBus registry, T target) {
        registry.subscribe(new CharmProfileSubscriber(this, target,
                        "updateProfile(cn.brirorel.sweet.model.Profile)"), "",
                ThreadMode.DEFAULT);
    }

}
