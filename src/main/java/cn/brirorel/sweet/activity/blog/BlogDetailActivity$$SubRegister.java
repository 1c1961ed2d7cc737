package cn.brirorel.sweet.activity.blog;

/**
 * Subscribes update(UserInfo) to both topics named in its annotation, each delivered in the MAIN
 * mode.
 */
public class BlogDetailActivity$$SubRegister<T extends BlogDetailActivity> implements cn.a.b.c.b_2<T> {
  @Override
  public void register(cn.a.b.c_2 aksRegister, T activity) {
    BlogUpdateSubscriber s = new BlogUpdateSubscriber(this, activity, "update(cn.brirorel.sweet.model.UserInfo)");
    aksRegister.a(s, "friends", cn.a.b.i.MAIN);
    aksRegister.a(s, "user_info_update", cn.a.b.i.MAIN);
  }
}
