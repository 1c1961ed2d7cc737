/*
 * Event-bus subscriber that delivers gold-change events to a MyPurseActivity. accepts filters each
 * event, and dispatch casts the subscriber object and calls onGoldChanged with the event's Purse.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.Purse;

class MyPurseGoldChangedSubscriber extends EventSubscriber {
  final MyPurseActivity$$SubRegister register;

  MyPurseGoldChangedSubscriber(MyPurseActivity$$SubRegister register, MyPurseActivity obj,
      String eventKey) {
    super(obj, eventKey);
    this.register = register;
  }

  @Override
  protected void dispatch(@NonNull final Object t, @NonNull final EventArgs args) throws Throwable {
    notifyGoldChanged((MyPurseActivity)t, args);
  }

  protected void notifyGoldChanged(@NonNull final MyPurseActivity t, @NonNull final EventArgs args) throws Throwable {
    t.onGoldChanged((Purse)args.getArgs()[0]);
  }

  /**
   * Only events carrying exactly one argument that is a Purse pass, which is what lets
   * notifyGoldChanged cast index 0 without checking.
   */
  @Override
  public boolean accepts(@NonNull final EventArgs args) {
    final Object[] params = args.getArgs();
    return params != null && params.length == 1 && params[0] instanceof Purse;
  }
}
