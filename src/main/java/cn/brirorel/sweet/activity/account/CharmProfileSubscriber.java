package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.model.Profile;

/**
 * Pushes the Profile carried by a matching event into the activity through updateProfile.
 */
class CharmProfileSubscriber extends a_2 {
    final CharmActivity$$SubRegister register;

    CharmProfileSubscriber(final CharmActivity$$SubRegister register, final CharmActivity target, final String name) {
        super(target, name);
        this.register = register;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 args) throws Throwable {
        this.doUpdate((CharmActivity) target, args);
    }

    /**
     * Reads the first value without checking it; only the test in a(b_2) makes that index and cast
     * valid.
     */
    protected void doUpdate(@NonNull final CharmActivity target, @NonNull b_2 args) throws Throwable {
        target.updateProfile((Profile) args.c()[0]);
    }

    // Accepts only events carrying exactly one Profile argument.
    @Override
    public boolean a(@NonNull final b_2 args) {
        Object[] values = args.c();
        return values != null && values.length == 1 && values[0] instanceof Profile;
    }
}
