/*
 * ButterKnife binding for a PreviewActivity.PreviewHolder page: the constructor looks up the
 * image, progress bar, 3D picture, description, detail container and audio controller views in the
 * source and stores them on the holder, and unbind nulls them again. Every lookup is required, so
 * a layout lacking any of these ids makes construction throw.
 */
package cn.brirorel.sweet.activity.message;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.AudioControllerView;
import cn.brirorel.sweet.widget.Picture3DView;

public class PreviewHolder_ViewBinding<T extends PreviewActivity.PreviewHolder> implements Unbinder {

  protected T target;

  public PreviewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPicture3DView = finder.findRequiredViewAsType(source, R.id.picture3DView, "field 'mPicture3DView'", Picture3DView.class);
    target.mDescriptionView = finder.findRequiredViewAsType(source, R.id.description_view, "field 'mDescriptionView'", TextView.class);
    // The detail container is stored as a plain View, so no type check happens for it.
    target.mDetailContainer = finder.findRequiredView(source, R.id.detail_view, "field 'mDetailContainer'");
    target.mAudioControllerView = finder.findRequiredViewAsType(source, R.id.audioControllerView, "field 'mAudioControllerView'", AudioControllerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mProgressBar = null;
    target.mPicture3DView = null;
    target.mDescriptionView = null;
    target.mDetailContainer = null;
    target.mAudioControllerView = null;

    this.target = null;
  }
}
