package cn.brirorel.sweet.activity.account;

/**
 * Registrations must mirror the annotations in GlobalSearchActivity. The method strings name the
 * target methods.
 */
public class GlobalSearchActivity$$SubRegister<T extends GlobalSearchActivity> implements cn.a.b.c.b_2<T> {

	@Override
	public void register(cn.a.b.c_2 bus, T target) {
		final ChangedEventSubscriber subscriber = new ChangedEventSubscriber(this, target, "onChanged()");
		// The single subscriber is registered under both tags, so either tag ends up in
		// onChanged().
		bus.a(subscriber, "update_friend_list", cn.a.b.i.MAIN);
		bus.a(subscriber, "friends", cn.a.b.i.MAIN);
		bus.a(new MessageEventSubscriber(this, target, "onMessageEvent(cn.brirorel.sweet.common.event.MessageEvent)"), "", cn.a.b.i.MAIN);
	}
}
