package cn.brirorel.sweet.activity.account;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;

/**
 * On a matching event it reloads the black list from the database; the event's values are never
 * read.
 */
class LoadBlackListSubscriber extends a_2 {
    final BlackListActivity$$SubRegister register;

    LoadBlackListSubscriber(final BlackListActivity$$SubRegister register, final BlackListActivity target, final String name) {
        super(target, name);
        this.register = register;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 args) throws Throwable {
        this.doLoad((BlackListActivity) target, args);
    }

    protected void doLoad(@NonNull final BlackListActivity target, @NonNull b_2 args) throws Throwable {
        target.loadBlackListFromDb();
    }

    // Accepts only events that carry no arguments.
    @Override
    public boolean a(@NonNull final b_2 args) {
        // A null array and an empty one are treated the same.
        return args.c() == null || args.c().length == 0;
    }
}
