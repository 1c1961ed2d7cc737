/*
 * View binding for AlbumFragment. The constructor looks up the grid, album layout, close button
 * and title into the fragment's fields, and attaches debounced click handlers that call
 * onBackClick, onPullItemClick and openCamera. unbind undoes all of this, and it is why the three
 * clicked views are kept here.
 */
package cn.brirorel.sweet.view.media.album;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.view.media.AlbumItemLayout;

/**
 * Binds AlbumFragment's views and its close, pull-down and camera clicks.
 */
public class AlbumFragmentBinding<T extends AlbumFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind; a second call to unbind then throws.
     */
    protected T target;

    private View closeView;
    private View pullItemView;
    private View takePhotoView;

    public AlbumFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the view is missing from the source, and puts the
        // quoted description in its message.
        target.mGridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
        target.mAlbumItemLayout = finder.findRequiredViewAsType(source, R.id.album_layout, "field 'mAlbumItemLayout'", AlbumItemLayout.class);
        view = finder.findRequiredView(source, R.id.btn_close, "field 'mLeftBtn' and method 'onBackClick'");
        target.mLeftBtn = view;
        closeView = view;
        // Butter Knife's debouncing listener ignores further clicks on bound views until the main
        // thread has handled the first, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.mTitleText = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_pull_item, "method 'onPullItemClick'");
        pullItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPullItemClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_take_photo, "method 'openCamera'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCamera();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because the fields and views below are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGridView = null;
        target.mAlbumItemLayout = null;
        target.mLeftBtn = null;
        target.mTitleText = null;

        // The listeners are removed before the references are dropped, so the views no longer hold
        // handlers that capture the fragment.
        closeView.setOnClickListener(null);
        closeView = null;
        pullItemView.setOnClickListener(null);
        pullItemView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;

        this.target = null;
    }
}
