/*
 * Creates the view binding for a MagicPhotosActivity from the finder and source, returning it as
 * the Unbinder that undoes that binding.
 */
package cn.brirorel.sweet.activity.blog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MagicPhotosActivity_ViewBinder implements ViewBinder<MagicPhotosActivity> {
    @Override
    public Unbinder bind(Finder finder, MagicPhotosActivity target, Object source) {
        return new MagicPhotosActivity_ViewBinding<>(target, finder, source);
    }
}
