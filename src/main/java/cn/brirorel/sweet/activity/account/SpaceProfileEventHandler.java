package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.model.Profile;

class SpaceProfileEventHandler extends a_2 {

	final SpaceActivity$$SubRegister register;

	SpaceProfileEventHandler(SpaceActivity$$SubRegister register, SpaceActivity target, String methodName) {
		this.register = register;
		super(target, methodName);
	}

	@Override
	protected void a(@NonNull Object p1, @NonNull b_2 p2) throws Throwable {
		this.handleProfileUpdate((SpaceActivity)p1, p2);
	}

	protected void handleProfileUpdate(@NonNull SpaceActivity target, @NonNull b_2 event) throws Throwable  {
		// Indexes and casts without checks; the filter below accepts only one-argument Profile
		// events.
		target.updateMyProfile((Profile) event.c()[0]);
	}


	@Override
	public boolean a(@NonNull b_2 event) {
		boolean filter = false;
		Object[] arguments = event.c();
		// Null, empty, multi-argument or non-Profile argument arrays all reject the event.
		if (arguments != null && arguments.length == 1 && arguments[0] instanceof Profile) {
			filter = true;
		}
		return filter;
	}
}
