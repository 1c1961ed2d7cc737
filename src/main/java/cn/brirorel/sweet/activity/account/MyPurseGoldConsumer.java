/*
 * Rx action bound to one MyPurseActivity that casts each emitted value to Purse and shows it
 * through showPurse; a value of another type throws ClassCastException.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.Purse;
import rx.functions.Action1;

final class MyPurseGoldConsumer implements Action1 {
  private final MyPurseActivity activity;

  private MyPurseGoldConsumer(MyPurseActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyPurseActivity activity) {
    return new MyPurseGoldConsumer(activity);
  }

  private static Action1 createInstance(MyPurseActivity activity) {
    return new MyPurseGoldConsumer(activity);
  }

  @Override public void call(Object value) {
    activity.showPurse((Purse) value);
  }
}
