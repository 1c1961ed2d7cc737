/*
 * Event-bus subscriber that passes a single Profile argument to BlogFragment.onProfileUpdate.
 * accepts checks the argument array, and dispatch then casts the target and first argument, so
 * those casts hold only for events accepts let through.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.Profile;

class BlogProfileSubscriber extends EventSubscriber {
    final BlogFragment$$SubRegister register;

    BlogProfileSubscriber(BlogFragment$$SubRegister register, BlogFragment target, String action) {
        super(target, action);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object obj, @NonNull EventArgs args) throws Throwable {
        this.callProfileUpdate((BlogFragment)obj, args);
    }

    protected void callProfileUpdate(@NonNull BlogFragment target, @NonNull EventArgs args) throws Throwable {
        target.onProfileUpdate((Profile)args.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs args) {
        Object[] values = args.getArgs();
        // For example, exactly one Profile is accepted. A null array, an empty array, or two
        // arguments are rejected.
        boolean accepted = values != null && values.length == 1 && values[0] instanceof Profile;
        return accepted;
    }
}
