package cn.brirorel.sweet.view.fragment;

/**
 * Base of the tab fragments: a {@link CachedViewFragment}, whose content view is built once by
 * createView.
 */
public abstract class BaseFragment extends CachedViewFragment {
}
