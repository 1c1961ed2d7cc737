/*
 * Shows a text element in a TextView built in code: 15sp, 10px of added line spacing and white
 * text by default. applyTint replaces the text color with the tint list applied to the frame, and
 * bindElem sets the text.
 */
package cn.brirorel.sweet.view.im;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brirorel.sweet.core.im.TextElem;

class TextMessageViewHolder extends ElemFrameHolder<TextElem> {

    private TextView textView;

    protected TextMessageViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, FrameLayout parent) {
        textView = new TextView(parent.getContext());
        textView.setTextSize(15.f);
        textView.setLineSpacing(10.f, 1.0f);
        textView.setTextColor(0xffffffff);

        parent.addView(textView);
    }

    @Override
    protected void applyTint(ColorStateList list) {
        super.applyTint(list);
        textView.setTextColor(list);
    }

    @Override
    public void bindElem(TextElem elem) {
        textView.setText(elem.getText());
        // Asks for a new layout after the text changes so the frame's size follows the new content
        // when the holder is reused.
        textView.requestLayout();
    }
}
