/*
 * Binds the ten view fields of one BlogFragment.ViewHolder row and clears them again. The
 * constructor resolves each resource ID through the Finder, and a missing view fails with the
 * quoted field name. All but the trumpet and lock views are also checked against a concrete widget
 * class. unbind nulls every field and then the target.
 */
package cn.brirorel.sweet.view.fragment;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.MJpegImageView;

public class BlogViewHolderUnbinder<T extends BlogFragment.ViewHolder> implements Unbinder {
  protected T target;

  public BlogViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mAvatarView = finder.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
    target.mNameView = finder.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    // The layout must use the app's MJpegImageView class at this ID, or the typed lookup fails.
    target.mJpegImageView = finder.findRequiredViewAsType(source, R.id.mjpegImageView, "field 'mJpegImageView'", MJpegImageView.class);
    target.mDateView = finder.findRequiredViewAsType(source, R.id.date_view, "field 'mDateView'", TextView.class);
    target.mRelationView = finder.findRequiredViewAsType(source, R.id.relation_view, "field 'mRelationView'", TextView.class);
    target.mContentView = finder.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", TextView.class);
    target.mImageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // Trumpet and lock views are kept as plain Views, so their widget class in the layout may
    // change freely.
    target.mTrumpetView = finder.findRequiredView(source, R.id.trumpet_view, "field 'mTrumpetView'");
    target.mLock = finder.findRequiredView(source, R.id.lock, "field 'mLock'");
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, because its last step clears target.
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

    target = null;
  }
}
