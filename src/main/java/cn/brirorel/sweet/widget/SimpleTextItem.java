/*
 * Extends the AppCompat text view only with setNameText, which sets the shown text from a string
 * resource; the three constructors pass straight to the superclass.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A one-line settings row that shows its name.
 */
public class SimpleTextItem extends AppCompatTextView {

    public SimpleTextItem(Context context) {
        super(context);
    }

    public SimpleTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNameText(@StringRes int resId) {
        setText(resId);
    }
}
