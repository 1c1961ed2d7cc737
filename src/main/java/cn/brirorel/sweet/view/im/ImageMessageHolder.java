/*
 * Binds an image message. It sizes the image from its aspect ratio and loads it from the cloud
 * URL, or from the local file when no URL is set.
 */
package cn.brirorel.sweet.view.im;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.im.ImageElem;
import cn.brirorel.sweet.util.StringUtils2;

import java.io.File;

class ImageMessageHolder extends ImageFrameHolder<ImageElem> {

  ImageMessageHolder(LayoutInflater inflater, ViewGroup parent) {
    super(inflater, parent);
  }

  @Override
  public void bindElem(ImageElem elem) {
    // The ratio is height over width, so height 600 and width 300 give 2.0. A width of 0 gives
    // NaN, which falls back to 1.75, or infinity, which is capped at 3. Negative ratios also fall
    // back to 1.75.
    float ratio = elem.getHeight() / (float) elem.getWidth();
    if (!(ratio > 0)) {
      ratio = 1.75f;
    }
    ratio = Math.min(ratio, 3f);
    ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
    int width = imageLayoutParams.width;
    // A layout width of 400 with ratio 2.0 gives a height of 800. The layout params are reset only
    // when this height differs.
    int height = Math.round(width * ratio);
    if (height != imageLayoutParams.height) {
      imageLayoutParams.height = height;
      imageView.setLayoutParams(imageLayoutParams);
    }

    com.bumptech.glide.Glide.clear(imageView);
    com.bumptech.glide.Glide.with(imageView.getContext())
            .load(imageUrl(elem))
            .centerCrop()
            .dontAnimate()
            .into(new ImageSizeTarget(this, imageView, width, height));
  }

  private static String imageUrl(ImageElem elem) {
    String url;
    if (!StringUtils2.isEmpty(elem.getUrl())) {
      url = FileCloudUtils.mediaUrl(elem.getUrl());
    } else {
      File file = elem.getFile();
      // With neither a URL nor a file, an empty string is loaded.
      url = file == null ? "" : file.getPath();
    }
    return url;
  }
}
