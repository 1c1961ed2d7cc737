package cn.brirorel.sweet;

/**
 * The styleable arrays the widgets read by index; res/values/media_attrs.xml keeps each in that
 * order.
 */
public final class StyleableAttrs {
    public static final int[] TintAwareView = R.styleable.TintAwareView;
    public static final int[] BackgroundTintHelper = R.styleable.BackgroundTintHelper;
    public static final int[] IconButton = R.styleable.IconButton;
    public static final int[] Switch = R.styleable.Switch;
    public static final int[] TintableTextView = R.styleable.TintableTextView;
    public static final int[] AttributeItem = R.styleable.AttributeItem;
    public static final int[] AutoDeleteEditText = R.styleable.AutoDeleteEditText;

    private StyleableAttrs() {
    }
}
