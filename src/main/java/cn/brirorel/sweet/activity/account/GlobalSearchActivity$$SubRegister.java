/*
 * Registers a GlobalSearchActivity with the event bus. One ChangedEventSubscriber is shared by the
 * "update_friend_list" and "friends" tags, and a MessageEventSubscriber listens on an empty tag,
 * all delivered on the main thread; the method strings name the target's onChanged and
 * onMessageEvent, matching their @Subscribe annotations.
 */
package cn.brirorel.sweet.activity.account;

public class GlobalSearchActivity$$SubRegister<T extends GlobalSearchActivity> implements cn.event.bus.subscriber.SubRegister<T> {

	@Override
	public void register(cn.event.bus.EventBus bus, T target) {
		final ChangedEventSubscriber subscriber = new ChangedEventSubscriber(this, target, "onChanged()");
		bus.subscribe(subscriber, "update_friend_list", cn.event.bus.ThreadMode.MAIN);
		bus.subscribe(subscriber, "friends", cn.event.bus.ThreadMode.MAIN);
		bus.subscribe(new MessageEventSubscriber(this, target, "onMessageEvent(cn.brirorel.sweet.common.event.MessageEvent)"), "", cn.event.bus.ThreadMode.MAIN);
	}
}
