/*
 * Binds the views of a MagicPhotosActivity.PostingItemHolder by returning a
 * PostingItemHolder_ViewBinding built from the target, finder and source; the returned Unbinder
 * undoes that binding.
 */
package cn.brirorel.sweet.activity.blog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MagicPhotosActivity$PostingItemHolder_ViewBinder
        implements ViewBinder<MagicPhotosActivity.PostingItemHolder> {
    @Override
    public Unbinder bind(Finder finder, MagicPhotosActivity.PostingItemHolder target, Object source) {
        return new PostingItemHolder_ViewBinding<>(target, finder, source);
    }
}
