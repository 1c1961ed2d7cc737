/*
 * Butter Knife ViewBinder for MagicPhotoViewHolder. bind and createUnbinder both build a
 * MagicPhotoViewHolder_ViewBinding over the target, finder and source, and return it as the
 * Unbinder that later releases the bindings.
 */
package cn.brirorel.sweet.activity.blog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MagicPhotoViewHolder_ViewBinder implements ViewBinder<MagicPhotoViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MagicPhotoViewHolder target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, MagicPhotoViewHolder target, Object source) {
        return new MagicPhotoViewHolder_ViewBinding<>(target, finder, source);
    }
}
