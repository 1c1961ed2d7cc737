/*
 * Event bus subscriber for the black list activity: each event it accepts makes the activity
 * reload its black list through loadBlackListFromDb, whatever the event carries.
 */
package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class LoadBlackListSubscriber extends EventSubscriber {
    final BlackListActivity$$SubRegister register;

    LoadBlackListSubscriber(final BlackListActivity$$SubRegister register, final BlackListActivity target, final String name) {
        super(target, name);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs args) throws Throwable {
        this.doLoad((BlackListActivity) target, args);
    }

    /**
     * The arguments are never read, so every event that accepts lets through triggers the same
     * reload.
     */
    protected void doLoad(@NonNull final BlackListActivity target, @NonNull EventArgs args) throws Throwable {
        target.loadBlackListFromDb();
    }

    // Accepts only events that carry no arguments.
    @Override
    public boolean accepts(@NonNull final EventArgs args) {
        // A null argument array counts as empty, so both null and zero-length events pass.
        return args.getArgs() == null || args.getArgs().length == 0;
    }
}
