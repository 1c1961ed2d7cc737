/*
 * Lays out one text view that shows an attribute name with an optional leading icon, pinned to the
 * left edge and vertically centred. The same attribute set and default style go to this layout and
 * to the inner TintableTextView. The constructor then reads five custom attributes for icon, text,
 * colour, size and icon padding. Afterwards the setters write straight through to that inner view,
 * which subclasses reach through the protected field.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.StyleableAttrs;

/**
 * 显示属性名称的自定义 view
 */
public class AttributeItemView extends RelativeLayout {

    protected TintableTextView nameView;
    private RelativeLayout.LayoutParams nameLayoutParams;

    public AttributeItemView(Context context) {
        this(context, null);
    }

    public AttributeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        //名称显示控件
        nameView = new TintableTextView(context, attrs, defStyleAttr);
        // The inner view is built from the same attributes as this layout, so its background is
        // cleared; the background is then drawn once, by this layout alone.
        nameView.setBackground(null);
        nameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setId(R.id.attribute_item_tv);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableAttrs.AttributeItem, defStyleAttr, 0);
        // getIndexCount covers only attributes actually present, so unset ones keep the defaults
        // below; each index is a position in StyleableAttrs.AttributeItem: 0 icon, 1 text, 2
        // colours, 3 size, 4 icon padding.
        final int N = typedArray.getIndexCount();
        Drawable drawable = null;
        CharSequence text = "";
        ColorStateList textColors = null;
        // The default is in pixels, since the size is applied with COMPLEX_UNIT_PX; a 16sp
        // attribute at a scaled density of 2 would instead arrive here as 32.
        int textSize = 14;
        int drawablePadding = 0;
        for (int i = 0; i < N; i++) {
            int attrId = typedArray.getIndex(i);
            if (attrId == 0) {
                drawable = typedArray.getDrawable(attrId);
            } else if (attrId == 1) {
                text = typedArray.getText(attrId);
            } else if (attrId == 2) {
                textColors = typedArray.getColorStateList(attrId);
            } else if (attrId == 3) {
                textSize = typedArray.getDimensionPixelSize(attrId, textSize);
            } else if (attrId == 4) {
                drawablePadding = typedArray.getDimensionPixelSize(attrId, drawablePadding);
            }
        }
        typedArray.recycle();

        if (drawable != null) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        nameView.setCompoundDrawablePadding(drawablePadding);
        nameView.setText(text);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A null list means the attribute was absent, so the colours the inner view already took
        // from its style stay.
        if (textColors != null) {
            nameView.setTextColor(textColors);
        }

        addView(nameView, nameLayoutParams);
    }

    public void setNameIcon(Drawable drawable) {
        nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setNameIcon(int nameIconResId) {
        nameView.setCompoundDrawablesWithIntrinsicBounds(nameIconResId, 0, 0, 0);
    }

    public void setNameText(CharSequence nameText) {
        nameView.setText(nameText);
    }

    public void setNameText(int resId) {
        nameView.setText(resId);
    }

    public void setNameTextColor(ColorStateList textColors) {
        if (textColors == null) {
            // Unlike the constructor, which skips a missing colour list, this setter refuses null
            // outright.
            throw new NullPointerException("ColorStateList can not be null!");
        }
        nameView.setTextColor(textColors);
    }

    public void setNameTextColor(int color) {
        nameView.setTextColor(color);
    }

    public void setNameTextSize(int size) {
        // This overload takes the size in scaled pixels, while the constructor applies the
        // attribute size in raw pixels.
        nameView.setTextSize(size);
    }

    public void setTextDrawablePadding(int drawablePadding) {
        nameView.setCompoundDrawablePadding(drawablePadding);
    }

}
