/*
 * Lays out an element message in a bubble with a send-state icon and leaves subclasses to fill the
 * frame and bind the element. The constructor calls inflateContent before any subclass constructor
 * runs, so subclass fields set there must have no initializers. bind is final: it picks the self
 * or peer tint and style, updates the icon, then passes the element to bindElem.
 */
package cn.brirorel.sweet.view.im;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.im.IMElem;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.drawable.SpinningDrawable;
import cn.brirorel.sweet.util.ResourceUtils;

/**
 * Base holder for messages shown as an element inside a framed bubble, with a send-state icon.
 */
abstract class ElemFrameHolder<E extends IMElem> extends MessageViewHolder {
  protected final FrameLayout contentFrame;
  protected final ImageView stateIcon;

  protected ElemFrameHolder(LayoutInflater inflater, ViewGroup parent) {
    super(inflater.inflate(R.layout.item_message_elem_frame, parent, false));
    this.contentFrame = (FrameLayout) itemView.findViewById(R.id.content);
    this.stateIcon = (ImageView) itemView.findViewById(R.id.state);
    inflateContent(inflater, this.contentFrame);
    stateIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onStateClick(v);
      }
    });
  }

  private void onStateClick(View v) {
    int position = getPosition();
    OnMessageActionListener listener = getClickListener();
    // A negative position means the holder is not bound to an adapter item, so the click is
    // dropped. A missing listener is also ignored.
    if (position >= 0 && listener != null) {
      listener.onItemSelected(position);
    }
  }

  @Override
  protected final void bind(IMMessage message) {
    // direction 0: message sent by the current user
    if (message.getDirection() == 0) {
      applyTint(selfTint());
      applySelfStyle();
    } else {
      applyTint(peerTint());
      applyPeerStyle();
    }
    updateState(message.getState());
    // The cast is unchecked. An element that is not an E fails with a ClassCastException inside
    // the subclass's bindElem.
    bindElem((E) message.getElem());
  }

  private void updateState(int state) {
    switch (state) {
      case 0: // in progress
        // A fresh spinner is created and started on every bind into this state.
        SpinningDrawable spinner = ResourceUtils.createSpinner();
        stateIcon.setImageDrawable(spinner);
        spinner.start();
        stateIcon.setVisibility(View.VISIBLE);
        break;
      case -1: // failed
        stateIcon.setImageResource(R.drawable.ic_warning);
        stateIcon.setVisibility(View.VISIBLE);
        break;
      // Any state other than 0 or -1 hides the icon and drops its drawable, so a recycled view
      // keeps no old spinner or warning.
      default:
        stateIcon.setImageDrawable(null);
        stateIcon.setVisibility(View.GONE);
    }
  }

  /**
   * Empty by default; subclasses override it to use the tint chosen in bind.
   */
  protected void applyTint(ColorStateList colors) {
  }

  protected void applySelfStyle() {
    itemView.setBackgroundResource(R.drawable.bg_message_elem_self);
  }

  protected void applyPeerStyle() {
    itemView.setBackgroundResource(R.drawable.bg_message_elem_peer);
  }

  protected ColorStateList selfTint() {
    return ResourceUtils.getResources().getColorStateList(R.color.msgTintColorSelf);
  }

  protected ColorStateList peerTint() {
    return ResourceUtils.getResources().getColorStateList(R.color.msgTintColorPeer);
  }

  protected abstract void inflateContent(LayoutInflater inflater, FrameLayout parent);

  public abstract void bindElem(E elem);
}
