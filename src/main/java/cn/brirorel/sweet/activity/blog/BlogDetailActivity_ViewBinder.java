/*
 * Butter Knife ViewBinder for BlogDetailActivity. bind and createUnbinder both build a
 * BlogDetailBinding over the target, finder and source, and return it as the Unbinder.
 */
package cn.brirorel.sweet.activity.blog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlogDetailActivity_ViewBinder implements ViewBinder<BlogDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, BlogDetailActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, BlogDetailActivity target, Object source) {
        return new BlogDetailBinding<>(target, finder, source);
    }
}
