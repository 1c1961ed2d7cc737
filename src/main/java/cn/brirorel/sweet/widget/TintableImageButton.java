/*
 * TintableImageView subclass that changes only the default style: the two-argument constructor
 * passes R.attr.imageButtonStyle, while the others forward their arguments unchanged.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.brirorel.sweet.R;

public class TintableImageButton extends TintableImageView {

    public TintableImageButton(Context context) {
        super(context);
    }

    public TintableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.imageButtonStyle);
    }

    public TintableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
