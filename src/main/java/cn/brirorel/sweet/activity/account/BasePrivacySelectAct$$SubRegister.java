/*
 * Subscribes a BasePrivacySelectAct to the event bus with an empty tag on the main thread, through
 * a ProfileUpdateHandler that wraps its update(Profile) method.
 */
package cn.brirorel.sweet.activity.account;

public class BasePrivacySelectAct$$SubRegister<T extends BasePrivacySelectAct> implements cn.event.bus.subscriber.SubRegister<T> {
  @Override
  public void register(cn.event.bus.EventBus holder, T instance) {
    ProfileUpdateHandler subscriber = new ProfileUpdateHandler(this, instance, "update(cn.brirorel.sweet.model.Profile)");
    holder.subscribe(subscriber, "", cn.event.bus.ThreadMode.MAIN);
  }
}
