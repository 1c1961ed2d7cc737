/*
 * Registers a RegisterActivity on the event bus through the BaseAccountActivity registration and
 * adds nothing of its own.
 */
package cn.brirorel.sweet.activity.account;

public class RegisterActivity$$SubRegister<T extends RegisterActivity> extends BaseAccountActivity$$SubRegister<T> {
  @Override
  public void register(cn.event.bus.EventBus binder, T target) {
    super.register(binder , target);
  }
}
