package cn.brirorel.sweet.activity.account;

import cn.a.b.c_2;
import cn.a.b.i;

/**
 * Registers the base class handlers first, then onProfileUpdate with an empty tag and DEFAULT
 * mode.
 */
public class StoryPrivacyActivity$$SubRegister<T extends StoryPrivacyActivity> extends BasePrivacySelectAct$$SubRegister<T>{
  @Override
  public void register(c_2 subscriber, T target) {
    super.register(subscriber, target);
    subscriber.a(new StoryPrivacyProfileSubRegister(this, target, "onProfileUpdate(cn.brirorel.sweet.model.Profile)"), "", i.DEFAULT);
  }
}
