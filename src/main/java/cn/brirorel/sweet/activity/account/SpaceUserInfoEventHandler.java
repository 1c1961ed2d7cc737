/*
 * Event-bus subscriber that forwards user-info updates to SpaceActivity. accepts lets through only
 * events with exactly one UserInfo2 argument. dispatch casts the target and hands that argument to
 * onUserInfoUpdate.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.UserInfo2;

class SpaceUserInfoEventHandler extends EventSubscriber {

	final SpaceActivity$$SubRegister register;

	SpaceUserInfoEventHandler(SpaceActivity$$SubRegister register, SpaceActivity target, String methodName) {
		super(target, methodName);
		this.register = register;
	}

	@Override
	protected void dispatch(@NonNull Object p1, @NonNull EventArgs p2) throws Throwable {
		this.handleUserInfoUpdate((SpaceActivity)p1, p2);
	}

	protected void handleUserInfoUpdate(@NonNull SpaceActivity target, @NonNull EventArgs event) throws Throwable  {
		// The unchecked index and cast depend on accepts; an event with no arguments, or with a
		// Profile argument, for example, would otherwise throw here.
		target.onUserInfoUpdate((UserInfo2) event.getArgs()[0]);
	}


	@Override
	public boolean accepts(@NonNull EventArgs event) {
		boolean filter = false;
		Object[] arguments = event.getArgs();
		if (arguments != null && arguments.length == 1 && arguments[0] instanceof UserInfo2) {
			filter = true;
		}
		return filter;
	}
}
