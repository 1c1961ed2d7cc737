package cn.brirorel.sweet.view.fragment;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;

/**
 * Forwards argument-free events to onFriendsChanged. The handler never reads the arguments, so
 * only the filter below tells events apart.
 */
class FriendsChangedSubscriber extends a_2 {
    final PersonalSpaceFragment$$SubRegister register;

    FriendsChangedSubscriber(PersonalSpaceFragment$$SubRegister register, PersonalSpaceFragment snb, String callId) {
        super(snb, callId);
        this.register = register;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 args) throws Throwable {
        handleFriendsChanged((PersonalSpaceFragment) target, args);
    }

    protected void handleFriendsChanged(@NonNull PersonalSpaceFragment snb, @NonNull b_2 args) throws Throwable {
        snb.onFriendsChanged();
    }

    // Only events posted without arguments are delivered here
    @Override
    public boolean a(@NonNull b_2 args) {
        // A null argument array and an empty one are treated the same.
        return args.c() == null || args.c().length == 0;
    }
}
