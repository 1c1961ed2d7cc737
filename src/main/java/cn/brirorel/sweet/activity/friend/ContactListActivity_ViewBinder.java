/*
 * Butter Knife view binder: bind casts the target to ContactListActivity, so any other type throws
 * ClassCastException, and createUnbinder returns a ContactListBinding for that target and source.
 */
package cn.brirorel.sweet.activity.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactListActivity_ViewBinder implements ViewBinder<Object>
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return createUnbinder(finder, (ContactListActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder, ContactListActivity target, Object source)
    {
        return new ContactListBinding<>(target, finder, source);
    }
}
