package cn.brirorel.sweet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.view.TintableBackgroundView;
import android.support.v7.widget.TintContextWrapper;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.StyleableAttrs;
import cn.brirorel.sweet.util.ResourceUtils;

/**
 * An icon button has icon(the icon can be located at different directions), text and background.
 */
@SuppressLint("RtlHardcoded")
public class IconButton extends FrameLayout implements TintableBackgroundView, Tintable {

    /**
     * The only child of this layout. The icon is drawn as its compound drawable.
     */
    private TintableTextView textView;
    private Drawable icon;
    /**
     * Expected to be LEFT, RIGHT, TOP or BOTTOM. updateIconDrawable draws any other value on the
     * left.
     */
    private int iconGravity = Gravity.LEFT;
    private FrameLayout.LayoutParams textLayoutParams;
    /**
     * The last color handed to the text view. updateTextColor compares against it to skip
     * repeating the same color.
     */
    private int textColor;
    private ColorStateList textColors;

    private BackgroundTintHelper tintHelper;

    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.iconButtonStyle);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(TintContextWrapper.wrap(context), attrs, defStyleAttr);
        initView(getContext(), attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The text view receives the same attrs, so TextView attributes written on this button
        // apply to it as well.
        final TintableTextView textView = new TintableTextView(context, attrs);
        this.textView = textView;
        // Not clickable, so touches are left to this button. No background, so only this layout's
        // background shows.
        textView.setClickable(false);
        textView.setBackground(null);
        this.textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs, StyleableAttrs.IconButton, defStyleAttr, 0);
        final int N = a.getIndexCount();
        // Used as pixels, because it is applied with COMPLEX_UNIT_PX below.
        int textSize = 15;
        CharSequence label = "";
        int gravity = Gravity.CENTER;
        Drawable icon = null;
        int iconGravity = Gravity.LEFT;
        int iconPadding = 0;
        // Indexes follow the order of StyleableAttrs.IconButton as dispatched here. Unknown
        // indexes are ignored.
        for (int i = 0; i < N; i++) {
            final int styleId = a.getIndex(i);
            if (styleId == 2) {
                // text gravity
                gravity = a.getInt(styleId, gravity);
            } else if (styleId == 4) {
                // icon
                icon = a.getDrawable(styleId);
            } else if (styleId == 5) {
                // icon padding
                iconPadding = a.getDimensionPixelOffset(styleId, iconPadding);
            } else if (styleId == 6) {
                // icon gravity
                iconGravity = a.getInt(styleId, iconGravity);
            } else if (styleId == 3) {
                // text
                label = a.getText(styleId);
            } else if (styleId == 1) {
                // text color
                textColors = a.getColorStateList(styleId);
            } else if (styleId == 0) {
                // text size
                textSize = a.getDimensionPixelSize(styleId, textSize);
            }
        }
        a.recycle();
        textView.setTintInfo(TintHelper.obtainTintInfo(textView.getContext(), attrs));
        // This gravity places the text view inside the button. The text inside the view is always
        // centered.
        textLayoutParams.gravity = gravity;
        // At this point this.iconGravity is still LEFT. The attribute value is stored next and
        // applied by updateIconDrawable below. It skips setIconGravity's check, so odd values end
        // up on the left.
        setIcon(icon);
        this.iconGravity = iconGravity;
        textView.setCompoundDrawablePadding(iconPadding);
        textView.setText(label);
        if (textColors != null) {
            textView.setTextColor(textColors);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        // super is used because this class's addView always throws. This is the only child ever
        // added.
        super.addView(textView, -1, textLayoutParams);
        updateIconDrawable();

        // Created last. View construction can call the background setters and drawableStateChanged
        // before this field is set, which is why each of them checks for null.
        tintHelper = new BackgroundTintHelper(this, AppCompatDrawableManager.get());
        tintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public int getGravity() {
        return textLayoutParams.gravity;
    }

    /**
     * Moves the text view inside the button, not the text inside the view. Layout params changed,
     * so a new layout is needed.
     */
    public void setGravity(int gravity) {
        textLayoutParams.gravity = gravity;
        requestLayout();
    }

    /**
     * Sets the text to be displayed.
     *
     * @param resid the text to be displayed
     * @attr ref android.R.styleable#TextView_text
     */
    public void setText(final CharSequence resid) {
        textView.setText(resid);
    }

    /**
     * Sets the text to be displayed.
     *
     * @param resid the resource identifier of the string resource to be displayed
     * @attr ref android.R.styleable#TextView_text
     */
    public void setText(int resid) {
        textView.setText(resid);
    }


    /**
     * @return  The text displayed.
     */
    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * Set the default text color to a ColorStateList for button text.
     *
     * @param colors Color ColorStateList for the view
     * @attr ref android.R.styleable#TextView_textColor
     */
    public void setTextColor(ColorStateList colors) {
        // Null is rejected because updateTextColor reads textColors without a check.
        if (colors == null) {
            throw new NullPointerException();
        }
        textColors = colors;
        updateTextColor();
    }

    private void updateTextColor() {
        // Color for the current drawable state, or 0 if no state matches.
        int color = textColors.getColorForState(getDrawableState(), 0);
        if (textColor != color) {
            setTextColor(color);
        }
    }

    /**
     * Sets the text color for all the states (normal, selected, focused) to be this color.
     *
     * @attr ref android.R.styleable#TextView_textColor
     */
    public void setTextColor(int color) {
        textColor = color;
        textView.setTextColor(color);
    }

    /**
     * @return the color of the text displayed.
     * @see #setTextColor(int)
     * @see #setTextColor(android.content.res.ColorStateList)
     */
    public ColorStateList getTextColors() {
        return textView.getTextColors();
    }

    /**
     * @return the size (in pixels) of the text displayed.
     * @see #setTextSize(float)
     */
    public float getTextSize() {
        return textView.getTextSize();
    }

    /**
     * TextView.setTextSize(float) takes scaled sp, while the constructor sets pixels. getTextSize
     * always returns pixels.
     */
    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    /**
     * Sets the icon to be displayed.
     *
     * @param iconRes the resource identifier of the icon resource to be displayed
     */
    public void setIcon(int iconRes) {
        Drawable icon = null;
        // 0 means no icon, which clears it.
        if (iconRes != 0) {
            icon = ResourceUtils.getDrawable(iconRes);
        }
        setIcon(icon);
    }

    /**
     * Sets the icon to be displayed.
     *
     * @param icon The drawable to display as icon
     */
    public void setIcon(Drawable icon) {
        // Compared by identity. Setting the same drawable instance again does nothing.
        if (icon != this.icon) {
            this.icon = icon;
            updateIconDrawable();
        }
    }

    /**
     * @return The drawable displayed as icon.
     */
    public Drawable getIconDrawable() {
        return icon;
    }

    /**
     * The position of icon can be changed by {@link #setIconGravity(int)}.
     *
     * @return the gravity of icon.
     */
    public int getIconGravity() {
        return iconGravity;
    }

    /**
     * Use {@link Gravity#LEFT}, {@link Gravity#RIGHT}, {@link Gravity#TOP} or
     * {@link Gravity#BOTTOM} to set the gravity of icon.
     */
    public void setIconGravity(int iconGravity) {
        // Combined values such as LEFT|TOP match no case and become LEFT.
        switch (iconGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
            case Gravity.TOP:
            case Gravity.BOTTOM:
                break;
            default:
                iconGravity = Gravity.LEFT;
        }
        if (this.iconGravity != iconGravity) {
            this.iconGravity = iconGravity;
            updateIconDrawable();
        }
    }

    private void updateIconDrawable() {
        Drawable left = null;
        Drawable top = null;
        Drawable right = null;
        Drawable bottom = null;
        switch (iconGravity) {
            case Gravity.RIGHT:
                right = icon;
                break;
            case Gravity.TOP:
                top = icon;
                break;
            case Gravity.BOTTOM:
                bottom = icon;
                break;
            default:
                left = icon;
        }
        // Only one side holds the icon. The other three are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (icon != null) {
            // drawableStateChanged only runs on a change, so the current state is copied right
            // away.
            icon.setState(getDrawableState());
        }
    }

    public int getIconPadding() {
        return textView.getCompoundDrawablePadding();
    }

    public void setIconPadding(int iconPadding) {
        textView.setCompoundDrawablePadding(iconPadding);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    /**
     * Updates the text color, the icon state and the background tint for the new drawable state.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful lists can yield a different color for a new state.
        if (textColors != null && textColors.isStateful()) {
            updateTextColor();
        }
        if (icon != null && icon.isStateful()) {
            icon.setState(getDrawableState());
        }
        // Null while the super constructor runs.
        if (tintHelper != null) {
            tintHelper.applyTint();
        }
    }

    /**
     * Both add paths throw, so children declared inside this button in XML fail to inflate.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new IllegalStateException("Can not add view in this view.");
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        throw new IllegalStateException("Can not add view in this view.");
    }

    @Override
    public void setTint(@ColorInt int tint) {
        setTintList(ColorStateList.valueOf(tint));
    }

    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        // Tints the inner text view. Background tint goes through setSupportBackgroundTintList.
        textView.setTintList(tint);
    }

    @Override
    public void setTintMode(@Nullable PorterDuff.Mode tintMode) {
        textView.setTintMode(tintMode);
    }

    //---------------------------------------------------------------------
    // TintableBackgroundView implementation
    //---------------------------------------------------------------------

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        // super runs first, so the new background exists when the helper tints it.
        super.setBackgroundResource(resId);
        if (tintHelper != null) {
            tintHelper.applyTintResource(resId);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (tintHelper != null) {
            tintHelper.resetBackgroundTint(background);
        }
    }

    @Override
    public void setSupportBackgroundTintList(@Nullable ColorStateList tint) {
        if (tintHelper != null) {
            tintHelper.setBackgroundTintList(tint);
        }
    }

    @Override
    @Nullable
    public ColorStateList getSupportBackgroundTintList() {
        // Null until the helper exists.
        return tintHelper != null ? tintHelper.getBackgroundTintList() : null;
    }

    @Override
    public void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
        if (tintHelper != null) {
            tintHelper.setBackgroundTintMode(tintMode);
        }
    }

    @Override
    @Nullable
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return tintHelper != null ? tintHelper.getBackgroundTintMode() : null;
    }

}
