package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.model.UserInfo2;

class SpaceUserInfoEventHandler extends a_2 {

	final SpaceActivity$$SubRegister register;

	SpaceUserInfoEventHandler(SpaceActivity$$SubRegister register, SpaceActivity target, String methodName) {
		this.register = register;
		super(target, methodName);
	}

	@Override
	protected void a(@NonNull Object p1, @NonNull b_2 p2) throws Throwable {
		this.handleUserInfoUpdate((SpaceActivity)p1, p2);
	}

	protected void handleUserInfoUpdate(@NonNull SpaceActivity target, @NonNull b_2 event) throws Throwable  {
		// Indexes and casts without checks; the filter below accepts only one-argument UserInfo2
		// events.
		target.onUserInfoUpdate((UserInfo2) event.c()[0]);
	}


	@Override
	public boolean a(@NonNull b_2 event) {
		boolean filter = false;
		Object[] arguments = event.c();
		// Null, empty, extra or wrongly typed arguments all reject the event.
		if (arguments != null && arguments.length == 1 && arguments[0] instanceof UserInfo2) {
			filter = true;
		}
		return filter;
	}
}
