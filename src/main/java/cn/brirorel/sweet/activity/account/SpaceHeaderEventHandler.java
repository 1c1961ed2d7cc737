/*
 * Event-bus subscriber that accepts only events carrying no arguments. For each one it calls
 * updateHeader on the SpaceActivity target given to the superclass constructor. dispatch casts the
 * target and delegates the work to handleHeaderUpdate.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class SpaceHeaderEventHandler extends EventSubscriber {

	final SpaceActivity$$SubRegister register;

	SpaceHeaderEventHandler(SpaceActivity$$SubRegister register, SpaceActivity target, String methodName) {
		super(target, methodName);
		this.register = register;
	}

	@Override
	protected void dispatch(@NonNull Object p1, @NonNull EventArgs p2) throws Throwable {
		this.handleHeaderUpdate((SpaceActivity)p1, p2);
	}

	protected void handleHeaderUpdate(@NonNull SpaceActivity target, @NonNull EventArgs event) throws Throwable  {
		target.updateHeader();
	}


	@Override
	public boolean accepts(@NonNull EventArgs event) {
		// A null argument array and an empty one both count as carrying no arguments.
		return event.getArgs() == null || event.getArgs().length == 0;
	}
}
