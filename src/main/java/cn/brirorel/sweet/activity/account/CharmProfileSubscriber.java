package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.Profile;

/**
 * Pushes the Profile carried by a matching event into the activity through updateProfile.
 */
class CharmProfileSubscriber extends EventSubscriber {
    final CharmActivity$$SubRegister register;

    CharmProfileSubscriber(final CharmActivity$$SubRegister register, final CharmActivity target, final String name) {
        super(target, name);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs args) throws Throwable {
        this.doUpdate((CharmActivity) target, args);
    }

    /**
     * Reads the first value without checking it; only the test in accepts(EventArgs) makes that index and cast
     * valid.
     */
    protected void doUpdate(@NonNull final CharmActivity target, @NonNull EventArgs args) throws Throwable {
        target.updateProfile((Profile) args.getArgs()[0]);
    }

    // Accepts only events carrying exactly one Profile argument.
    @Override
    public boolean accepts(@NonNull final EventArgs args) {
        Object[] values = args.getArgs();
        return values != null && values.length == 1 && values[0] instanceof Profile;
    }
}
