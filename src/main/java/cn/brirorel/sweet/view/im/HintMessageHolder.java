/*
 * Shows a hint message as plain text in the first child of its layout. bind takes the text from
 * the element's hint form and then requests a new layout.
 */
package cn.brirorel.sweet.view.im;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.im.IMMessage;

public class HintMessageHolder extends MessageViewHolder {
  private TextView hintText;

  protected HintMessageHolder(LayoutInflater inflater, ViewGroup parent) {
    super(inflater.inflate(R.layout.item_message_hint, parent, false));
    this.hintText = (TextView) ((ViewGroup) itemView).getChildAt(0);
  }

  @Override
  protected void bind(IMMessage message) {
    hintText.setText(message.getElem().asHint().getText());
    hintText.requestLayout();
  }
}
