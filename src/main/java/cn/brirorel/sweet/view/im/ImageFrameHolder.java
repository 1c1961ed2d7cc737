/*
 * Fills the element frame with a clickable image frame. It adds a purple foreground for the user's
 * own messages and a gray one for peer messages, on top of the base bubble background.
 */
package cn.brirorel.sweet.view.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.im.IMElem;
import cn.brirorel.sweet.util.ResourceUtils;

/**
 * Base holder for element messages that show an image inside a clickable frame.
 */
public abstract class ImageFrameHolder<E extends IMElem> extends ElemFrameHolder<E> {
  protected FrameLayout frameView;
  protected ImageView imageView;

  protected ImageFrameHolder(LayoutInflater inflater, ViewGroup parent) {
    super(inflater, parent);
  }

  @Override
  protected void inflateContent(LayoutInflater inflater, FrameLayout parent) {
    // This runs from the base constructor. frameView and imageView have no initializers, so the
    // values set here survive the subclass's own field setup. The inflated root is attached to
    // parent as its first child.
    inflater.inflate(R.layout.item_message_image_elem, parent);
    this.frameView = (FrameLayout) parent.getChildAt(0);
    this.imageView = (ImageView) frameView.getChildAt(0);
    frameView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ImageFrameHolder.this.onClick(v);
      }
    });
  }

  @Override
  protected void applyPeerStyle() {
    super.applyPeerStyle();
    frameView.setForeground(ResourceUtils.getDrawable(R.drawable.foreground_gray));
  }

  @Override
  protected void applySelfStyle() {
    super.applySelfStyle();
    frameView.setForeground(ResourceUtils.getDrawable(R.drawable.foreground_purple));
  }
}
