/*
 * Registers the parent class's handlers first, then adds a profile-update handler for
 * StoryPrivacyActivity using the default thread mode.
 */
package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;

public class StoryPrivacyActivity$$SubRegister<T extends StoryPrivacyActivity> extends BasePrivacySelectAct$$SubRegister<T>{
  @Override
  public void register(EventBus subscriber, T target) {
    super.register(subscriber, target);
    subscriber.subscribe(new StoryPrivacyProfileSubRegister(this, target, "onProfileUpdate(cn.brirorel.sweet.model.Profile)"), "", ThreadMode.DEFAULT);
  }
}
