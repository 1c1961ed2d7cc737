/*
 * Shows an MJPEG message as a thumbnail with a text overlay inside a fixed-size frame. The overlay
 * layout is inflated into frameView, which the base constructor has already set.
 */
package cn.brirorel.sweet.view.im;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.im.MJpegImageElem;
import cn.brirorel.sweet.util.ResourceUtils;

public class MjpegMessageHolder extends ImageFrameHolder<MJpegImageElem> {
  private TextView mjpegText;

  protected MjpegMessageHolder(LayoutInflater inflater, ViewGroup parent) {
    super(inflater, parent);
    inflater.inflate(R.layout.item_message_mjpeg_text, frameView);
    this.mjpegText = (TextView) frameView.findViewById(R.id.text);
  }

  @Override
  public void bindElem(MJpegImageElem elem) {
    mjpegText.setText(elem.getContent());
    // Local elements use the thumbnail value directly as the path. Remote elements go through the
    // media URL builder.
    String imgUrl = elem.isLocal() ? elem.getThumbnail() : FileCloudUtils.mediaUrl(elem.getThumbnail());
    ViewGroup.LayoutParams imgLp = imageView.getLayoutParams();
    // The size is half the screen width minus 2dp, with a height of 1.4 times that. For a 1080 px
    // screen where 2dp is 4 px, this gives 536 by 750, applied to both the image and the frame.
    int width = (int) (ResourceUtils.getScreenWidth() / 2 - ResourceUtils.dpToPx(2.0F));
    imgLp.width = width;
    imgLp.height = (int) (width * 1.4);
    imageView.setLayoutParams(imgLp);
    ViewGroup.LayoutParams frameLp = frameView.getLayoutParams();
    frameLp.width = width;
    frameLp.height = (int) (width * 1.4);
    frameView.setLayoutParams(frameLp);
    com.bumptech.glide.Glide.clear(imageView);
    com.bumptech.glide.Glide.with(imageView.getContext())
            .load(imgUrl)
            .centerCrop()
            .dontAnimate()
            .into(new MjpegSizeTarget(this, imageView, width, (int) (width * 1.4)));
  }
}
