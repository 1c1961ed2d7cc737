/*
 * ButterKnife binding that fills PictureViewActivity's image view, progress bar and 3D picture
 * view from the source on construction and clears them on unbind. Each lookup throws if a view id
 * is missing or has the wrong type.
 */
package cn.brirorel.sweet.activity.message;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.Picture3DView;

public class PictureViewActivity_ViewBinding<T extends PictureViewActivity> implements Unbinder {
  protected T target;

  public PictureViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPicture3DView = finder.findRequiredViewAsType(source, R.id.picture3DView, "field 'mPicture3DView'", Picture3DView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mProgressBar = null;
    target.mPicture3DView = null;

    this.target = null;
  }
}
