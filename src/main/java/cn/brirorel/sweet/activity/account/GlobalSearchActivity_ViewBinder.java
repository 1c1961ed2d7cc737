/*
 * Implements ButterKnife's ViewBinder for GlobalSearchActivity by creating a GlobalSearchBinder
 * from the activity, the finder and the context.
 */
package cn.brirorel.sweet.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GlobalSearchActivity_ViewBinder implements ViewBinder<GlobalSearchActivity> {

	@Override
	public Unbinder bind(Finder finder, GlobalSearchActivity target, Object context) {
		// Delegates to bindActivity, so both entry points return the same kind of Unbinder.
		return bindActivity(finder, target, context);
	}

	public Unbinder bindActivity(Finder finder, GlobalSearchActivity target, Object context) {
		return new GlobalSearchBinder<>(target, finder, context);
	}
}
