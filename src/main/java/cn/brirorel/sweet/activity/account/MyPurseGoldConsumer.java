package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.Purse;
import f.d.c_2;

/**
 * Casts each value to Purse for showPurse. A null passes the cast; any other non-Purse value
 * throws ClassCastException.
 */
final class MyPurseGoldConsumer implements c_2 {
  private final MyPurseActivity activity;

  private MyPurseGoldConsumer(MyPurseActivity activity) {
    this.activity = activity;
  }

  public static c_2 create(MyPurseActivity activity) {
    return new MyPurseGoldConsumer(activity);
  }

  private static c_2 createInstance(MyPurseActivity activity) {
    return new MyPurseGoldConsumer(activity);
  }

  @Override public void a(Object value) {
    activity.showPurse((Purse) value);
  }
}
