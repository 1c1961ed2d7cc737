package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;

class SpaceHeaderEventHandler extends a_2 {

	final SpaceActivity$$SubRegister register;

	SpaceHeaderEventHandler(SpaceActivity$$SubRegister register, SpaceActivity target, String methodName) {
		this.register = register;
		super(target, methodName);
	}

	@Override
	protected void a(@NonNull Object p1, @NonNull b_2 p2) throws Throwable {
		this.handleHeaderUpdate((SpaceActivity)p1, p2);
	}

	protected void handleHeaderUpdate(@NonNull SpaceActivity target, @NonNull b_2 event) throws Throwable  {
		target.updateHeader();
	}


	@Override
	public boolean a(@NonNull b_2 event) {
		// Accepts only events with no arguments, treating a null array the same as an empty one.
		return event.c() == null || event.c().length == 0;
	}
}
