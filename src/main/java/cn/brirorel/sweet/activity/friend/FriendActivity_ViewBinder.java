/*
 * Butter Knife view binder: bind casts the target to FriendActivity, so any other type throws
 * ClassCastException, and createUnbinder returns a FriendActivityBinding for that target and
 * source.
 */
package cn.brirorel.sweet.activity.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendActivity_ViewBinder implements ViewBinder<Object>
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return createUnbinder(finder, (FriendActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder, FriendActivity target, Object source)
    {
        return new FriendActivityBinding<>(target, finder, source);
    }
}
