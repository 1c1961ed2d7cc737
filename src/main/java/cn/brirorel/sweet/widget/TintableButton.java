/*
 * TintableTextView whose two-argument constructor passes the button style attribute as its default
 * style, so inflated instances pick up button styling; the other constructors pass their arguments
 * through unchanged.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.brirorel.sweet.R;

public class TintableButton extends TintableTextView{
    public TintableButton(Context context) {
        super(context);
    }

    public TintableButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.buttonStyle);
    }

    public TintableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
