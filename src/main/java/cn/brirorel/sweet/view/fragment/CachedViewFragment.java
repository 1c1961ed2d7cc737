/*
 * Keeps the root view built by createView after the view is destroyed, and returns that same
 * instance from later onCreateView calls until onDestroy drops it.
 */
package cn.brirorel.sweet.view.fragment;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 缓存view销毁，
 */
public abstract class CachedViewFragment extends LifecycleFragment {

    /**
     * Cached root view. It is null before the first createView and again after onDestroy.
     */
    private View rootView;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            rootView = createView(inflater, container, savedInstanceState);
        } else if (rootView.getParent() == container) {
            // A cached view still attached to this container is detached first, because the
            // framework adds the returned view to the container again.
            container.removeView(this.rootView);
        }
        return rootView;
    }

    @Nullable
    protected abstract View createView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState);

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    /**
     * Hook for subclasses to drop view references. It runs after the base onDestroyView handling.
     */
    protected void releaseViews() {
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }
}
