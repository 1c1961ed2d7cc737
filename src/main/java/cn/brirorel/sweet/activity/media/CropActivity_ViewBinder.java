/*
 * ButterKnife view binder for the crop screen. bind delegates to bindView, which creates a
 * CropActivityBinding for the target and returns it as the Unbinder.
 */
package cn.brirorel.sweet.activity.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CropActivity_ViewBinder implements ViewBinder<CropActivity> {
    @Override
    public Unbinder bind(Finder finder, CropActivity target, Object source) {
        return bindView(finder, target, source);
    }

    public Unbinder bindView(Finder finder, CropActivity target, Object source) {
        return new CropActivityBinding<>(target, finder, source);
    }
}
