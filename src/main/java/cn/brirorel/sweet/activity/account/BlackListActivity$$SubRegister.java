package cn.brirorel.sweet.activity.account;

public class BlackListActivity$$SubRegister<T extends BlackListActivity> implements cn.a.b.c.b_2<T> {
  @Override
  public void register(cn.a.b.c_2 holder, T instance) {
    // One subscriber serves all three tags, each in MAIN mode, matching the annotation on
    // loadBlackListFromDb.
    LoadBlackListSubscriber subscriber = new LoadBlackListSubscriber(this, instance, "loadBlackListFromDb()");
    holder.a(subscriber, "cancel_black_user", cn.a.b.i.MAIN);
    holder.a(subscriber, "add_black_user", cn.a.b.i.MAIN);
    holder.a(subscriber, "update_black_user", cn.a.b.i.MAIN);
  }
}
