/*
 * Butterknife binding that, on construction, looks up ten views of a MagicPhotoViewHolder layout
 * by id and stores them in the holder's fields; unbind() clears them again. Every lookup is
 * required: an absent id, or a view of another class, throws during construction, naming the field
 * in the message. unbind() works once per binding. It nulls its own target at the end, so a second
 * call throws IllegalStateException.
 */
package cn.brirorel.sweet.activity.blog;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.MJpegImageView;

public class MagicPhotoViewHolder_ViewBinding<T extends MagicPhotoViewHolder> implements Unbinder {
    protected T target;

    public MagicPhotoViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mAvatarView = finder.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
        target.mNameView = finder.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
        target.mJpegImageView = finder.findRequiredViewAsType(source, R.id.mjpegImageView, "field 'mJpegImageView'", MJpegImageView.class);
        target.mDateView = finder.findRequiredViewAsType(source, R.id.date_view, "field 'mDateView'", TextView.class);
        target.mRelationView = finder.findRequiredViewAsType(source, R.id.relation_view, "field 'mRelationView'", TextView.class);
        target.mContentView = finder.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", TextView.class);
        target.mImageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // mTrumpetView and mLock are fetched as plain views, with no class check, so any view type
        // in the layout is accepted for these two ids.
        target.mTrumpetView = finder.findRequiredView(source, R.id.trumpet_view, "field 'mTrumpetView'");
        target.mLock = finder.findRequiredView(source, R.id.lock, "field 'mLock'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAvatarView = null;
        target.mNameView = null;
        target.mJpegImageView = null;
        target.mDateView = null;
        target.mRelationView = null;
        target.mContentView = null;
        target.mImageView = null;
        target.mProgressBar = null;
        target.mTrumpetView = null;
        target.mLock = null;

        // Clearing target marks the binding as spent, which the null check at the top of unbind
        // tests.
        this.target = null;
    }
}
