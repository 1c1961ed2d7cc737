/*
 * Glide target for decoded frame arrays. When a load finishes, it stores the frames and their
 * delay in the shared frame cache under the file key. It then hides the progress bar, if one was
 * given, and lets the parent target show the frames.
 */
package cn.brirorel.sweet.core.load;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import cn.brirorel.sweet.widget.MJpegImageView;

final class FrameLoadTarget extends MJpegViewTarget {

  final int delay;
  final String key;
  final ProgressBar progressBar;

  FrameLoadTarget(MJpegImageView view, int maxFrames, int delay, String key, ProgressBar progressBar) {
    super(view, maxFrames);
    this.delay = delay;
    this.key = key;
    this.progressBar = progressBar;
  }

  @Override
  public void onResourceReady(Bitmap[] frames, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap[]> animation) {
    Picture3DLoadUtil.FrameCacheEntry entry = new Picture3DLoadUtil.FrameCacheEntry(frames, delay);
    Picture3DLoadUtil.frameCache.put(key, entry);
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    // Runs after the cache put, so the view shows the same array the cache holds, and release()
    // matches it by reference.
    super.onResourceReady(frames, animation);
  }
}
