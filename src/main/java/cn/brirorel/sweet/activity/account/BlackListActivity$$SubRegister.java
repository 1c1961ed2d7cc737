/*
 * Hooks a BlackListActivity onto the event bus: a single LoadBlackListSubscriber wrapping
 * loadBlackListFromDb() is subscribed under three tags, so cancelling, adding or updating a
 * blocked user all make the screen reload its list on the main thread.
 */
package cn.brirorel.sweet.activity.account;

public class BlackListActivity$$SubRegister<T extends BlackListActivity> implements cn.event.bus.subscriber.SubRegister<T> {
  @Override
  public void register(cn.event.bus.EventBus holder, T instance) {
    LoadBlackListSubscriber subscriber = new LoadBlackListSubscriber(this, instance, "loadBlackListFromDb()");
    holder.subscribe(subscriber, "cancel_black_user", cn.event.bus.ThreadMode.MAIN);
    holder.subscribe(subscriber, "add_black_user", cn.event.bus.ThreadMode.MAIN);
    holder.subscribe(subscriber, "update_black_user", cn.event.bus.ThreadMode.MAIN);
  }
}
