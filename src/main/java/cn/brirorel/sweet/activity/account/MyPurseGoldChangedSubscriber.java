package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.model.Purse;

/**
 * Delivers events for the given key to MyPurseActivity.onGoldChanged.
 */
class MyPurseGoldChangedSubscriber extends a_2 {
  final MyPurseActivity$$SubRegister register;

  MyPurseGoldChangedSubscriber(MyPurseActivity$$SubRegister register, MyPurseActivity obj,
      String eventKey) {
    super(obj, eventKey);
    this.register = register;
  }

  @Override
  protected void a(@NonNull final Object t, @NonNull final b_2 args) throws Throwable {
    notifyGoldChanged((MyPurseActivity)t, args);
  }

  protected void notifyGoldChanged(@NonNull final MyPurseActivity t, @NonNull final b_2 args) throws Throwable {
    // Element 0 is cast to Purse with no check of its own. The check below accepts only arrays of
    // exactly one Purse.
    t.onGoldChanged((Purse)args.c()[0]);
  }

  @Override
  public boolean a(@NonNull final b_2 args) {
    final Object[] params = args.c();
    // A null array, a wrong length, or a null or non-Purse element rejects the event.
    return params != null && params.length == 1 && params[0] instanceof Purse;
  }
}
