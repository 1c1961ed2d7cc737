/*
 * Event-bus subscriber that refreshes SpaceActivity's own profile. accepts admits only events
 * whose sole argument is a Profile. dispatch then hands that Profile to updateMyProfile on the
 * target.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.Profile;

class SpaceProfileEventHandler extends EventSubscriber {

	final SpaceActivity$$SubRegister register;

	SpaceProfileEventHandler(SpaceActivity$$SubRegister register, SpaceActivity target, String methodName) {
		super(target, methodName);
		this.register = register;
	}

	@Override
	protected void dispatch(@NonNull Object p1, @NonNull EventArgs p2) throws Throwable {
		this.handleProfileUpdate((SpaceActivity)p1, p2);
	}

	protected void handleProfileUpdate(@NonNull SpaceActivity target, @NonNull EventArgs event) throws Throwable  {
		// The unchecked index and cast depend on accepts having admitted this event; an empty
		// array or another argument type would throw here.
		target.updateMyProfile((Profile) event.getArgs()[0]);
	}


	@Override
	public boolean accepts(@NonNull EventArgs event) {
		boolean filter = false;
		Object[] arguments = event.getArgs();
		if (arguments != null && arguments.length == 1 && arguments[0] instanceof Profile) {
			filter = true;
		}
		return filter;
	}
}
