/*
 * Registers a BaseAccountActivity with the event bus: one subscriber wraps the instance's
 * onLogin(int, LoginResult) handler and is subscribed with an empty tag on the main thread.
 */
package cn.brirorel.sweet.activity.account;

public class BaseAccountActivity$$SubRegister<T extends BaseAccountActivity> implements cn.event.bus.subscriber.SubRegister<T> {
  @Override
  public void register(cn.event.bus.EventBus holder, T instance) {
    BaseAccountLoginSubRegister subscriber = new BaseAccountLoginSubRegister(this, instance, "onLogin(int,cn.brirorel.sweet.model.LoginResult)");
    holder.subscribe(subscriber, "", cn.event.bus.ThreadMode.MAIN);
  }
}
