/*
 * Event-bus subscriber that calls loadContact() on its ContactListActivity target when dispatched.
 * It keeps the register that created it.
 */
package cn.brirorel.sweet.activity.friend;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class ContactListSubscriber extends EventSubscriber {

  final ContactListActivity$$SubRegister register;

  ContactListSubscriber(ContactListActivity$$SubRegister register, ContactListActivity t, String method) {
    super(t, method);
    this.register = register;
  }

  @Override
  protected void dispatch(@NonNull Object target, @NonNull EventArgs eventArgs) throws Throwable {
    this.invokeLoadContact((ContactListActivity) target, eventArgs);
  }

  protected void invokeLoadContact(@NonNull ContactListActivity target, @NonNull EventArgs eventArgs) throws Throwable {
    target.loadContact();
  }

  @Override
  public boolean accepts(@NonNull EventArgs eventArgs) {
    // Accepts only events without arguments. For example, an event posted with new Object[0] or
    // null args passes, but one carrying a value is rejected.
    return eventArgs.getArgs() == null || eventArgs.getArgs().length == 0;
  }
}
