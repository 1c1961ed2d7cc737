/*
 * Subscribes two handlers of a SettingActivity to the event bus, both run on the main thread: one
 * on "logout_event" naming onLogout(), and one naming onUpdateProfile(Profile).
 */
package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class SettingActivity$$SubRegister<T extends SettingActivity> implements SubRegister<T> {
  @Override
  public void register(EventBus bus, T target) {
    bus.subscribe(new SettingLogoutSubscriber(this, target, "onLogout()"), "logout_event", ThreadMode.MAIN);
    bus.subscribe(new SettingUpdateProfileSubscriber(this, target, "onUpdateProfile(cn.brirorel.sweet.model.Profile)"), "", ThreadMode.MAIN);
  }
}
