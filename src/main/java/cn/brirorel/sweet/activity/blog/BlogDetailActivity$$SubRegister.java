/*
 * Registers one BlogUpdateSubscriber for the given activity on the event bus under the "friends"
 * and "user_info_update" tags, delivering on the main thread to update(UserInfo2).
 */
package cn.brirorel.sweet.activity.blog;

public class BlogDetailActivity$$SubRegister<T extends BlogDetailActivity> implements cn.event.bus.subscriber.SubRegister<T> {
  @Override
  public void register(cn.event.bus.EventBus aksRegister, T activity) {
    BlogUpdateSubscriber s = new BlogUpdateSubscriber(this, activity, "update(cn.brirorel.sweet.model.UserInfo2)");
    aksRegister.subscribe(s, "friends", cn.event.bus.ThreadMode.MAIN);
    aksRegister.subscribe(s, "user_info_update", cn.event.bus.ThreadMode.MAIN);
  }
}
