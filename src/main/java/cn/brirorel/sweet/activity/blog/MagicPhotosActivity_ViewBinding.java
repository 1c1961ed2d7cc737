/*
 * Butterknife binding that stores five views of the MagicPhotosActivity layout in the activity's
 * fields: title bar, empty image, recycler list, swipe-refresh container and posting list.
 * unbind() sets them back to null. Every lookup is required, so a missing id or a wrong view class
 * throws during construction. Other classes here read these fields directly, such as the scroll
 * listener toggling mRefreshLayout and the empty-state observer toggling mEmptyView. Those reads
 * only find views between construction and unbind.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class MagicPhotosActivity_ViewBinding<T extends MagicPhotosActivity> implements Unbinder {
    protected T target;

    public MagicPhotosActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionableTitleBar.class);
        target.mEmptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ImageView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mPostingList = finder.findRequiredViewAsType(source, R.id.posting_list, "field 'mPostingList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mEmptyView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mPostingList = null;

        // A later unbind call then fails the null check above with IllegalStateException.
        this.target = null;
    }
}
