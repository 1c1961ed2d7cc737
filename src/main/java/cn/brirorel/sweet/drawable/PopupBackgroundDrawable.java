package cn.brirorel.sweet.drawable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * A transparent background: a popup window needs one to be dismissed by a touch outside, and an
 * image can fade in over it.
 */
public class PopupBackgroundDrawable extends ColorDrawable {

    public PopupBackgroundDrawable() {
        super(Color.TRANSPARENT);
    }
}
