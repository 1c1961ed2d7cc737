/*
 * Draws a compound button as a track with a sliding thumb placed beside its text, and lets the
 * user drag, fling or tap the thumb to change the checked state. onMeasure takes the thumb and
 * track sizes from the drawables' intrinsic sizes. onLayout places the track rectangle and resets
 * thumbPosition from the checked state, and onDraw paints the track and then the thumb clipped to
 * the track's padding. onTouchEvent moves thumbPosition while dragging, and on release either
 * starts ThumbAnimator or commits the state at once. The shared animating flag makes setChecked do
 * nothing while an animation runs, so onMeasure must run before any drawing, touch or animation.
 */
package cn.brirorel.sweet.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.StyleableAttrs;

public class Switch extends CompoundButton {
    /**
     * Merged into the drawable state when checked, so state-list drawables can pick their checked
     * look.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * IDLE means the touch missed the track or the view is disabled, DOWN means it is pressed on
     * the track but has not yet moved past the slop, and DRAGGING means the thumb follows the
     * finger.
     */
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;

    private Drawable thumbDrawable;
    /**
     * Drawn whenever the switch is neither animating nor being dragged; onDraw points
     * thumbDrawable back at it on each such frame.
     */
    private Drawable defaultThumbDrawable;
    /**
     * While animating or dragging it is painted over pressedThumbDrawable at thumbAlpha, and its
     * intrinsic width becomes checkedThumbWidth.
     */
    private Drawable fadingThumbDrawable;    // used during fading
    /**
     * Painted under the fading thumb while animating or dragging, and its intrinsic width becomes
     * uncheckedThumbWidth.
     */
    private Drawable pressedThumbDrawable;

    private Drawable trackDrawable;

    private int switchMinWidth;

    /**
     * Padding between the text and the Switch.
     */
    private int switchPadding;

    /**
     * Used as both the width and the height of the thumb, so the thumb is drawn square;
     * computeThumbWidth updates it during drags and animations.
     */
    private int thumbWidth;
    /**
     * Created on the first tap and reused for every later one.
     */
    private ClickRunnable pendingClick;
    /**
     * Where the gesture started, moved to the drag start once dragging begins; ACTION_UP measures
     * from here to decide whether the gesture was a tap.
     */
    private float downX, downY;
    private int touchMode;
    private int touchSlop;
    private int tapTimeout;
    /**
     * The finger position at the last applied move; each drag step adds only the distance from
     * this point.
     */
    private float lastTouchX, lastTouchY;
    private int minFlingVelocity;
    private int thumbWidthDelta;
    /**
     * Set to checkedThumbWidth and subtracted from the track width in getThumbScrollRange.
     */
    private int thumbWidthBase;
    /**
     * Horizontal offset in pixels of the thumb from the track's inner left padding edge, kept
     * between thumbLeftInset and getThumbScrollRange().
     */
    private float thumbPosition;
    /**
     * Intrinsic track size from onMeasure; the track rectangle below is filled in by onLayout and
     * used for hit tests and drawing.
     */
    private int trackHeight;
    private int trackWidth;
    private int trackLeft;
    private int trackTop;
    private int trackRight;
    private int trackBottom;
    /**
     * Insets of the unchecked and checked thumb inside the track.
     */
    private int thumbLeftInset, thumbRightInset;
    /**
     * Distance the thumb travels between the two states.
     */
    private int thumbTravel;
    private int checkedThumbWidth;
    private int uncheckedThumbWidth;
    /**
     * Alpha given to fadingThumbDrawable: setChecked sets it to 255 when checked and 0 when
     * unchecked, and drags and animations set it through computeThumbAlpha.
     */
    private int thumbAlpha;
    /**
     * Shared with ThumbAnimator: while true, setChecked does nothing and onDraw uses the pressed
     * and fading thumbs.
     */
    boolean animating = false;
    /**
     * Reused as the target of every getPadding call so that drawing needs no new object; each call
     * overwrites it.
     */
    private final Rect thumbPadding_ = new Rect();
    private TextPaint textPaint;

    private ThumbAnimator thumbAnimator;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.Tinkling_SwitchStyle);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Resources res = getResources();
        textPaint.density = res.getDisplayMetrics().density;
        // Attributes are read by position in StyleableAttrs.Switch: 0 and 1 are dimensions, 2 to 5
        // are the drawables.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.Switch,
                defStyleAttr, 0);

        defaultThumbDrawable = a.getDrawable(2);
        thumbDrawable = defaultThumbDrawable;
        fadingThumbDrawable = a.getDrawable(3);
        pressedThumbDrawable = a.getDrawable(4);
        trackDrawable = a.getDrawable(5);

        switchMinWidth = a.getDimensionPixelSize(0, 0);
        switchPadding = a.getDimensionPixelSize(1, 0);

        a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        // Upper limit on how long a press may last and still count as a tap in ACTION_UP.
        tapTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        refreshDrawableState();
        // Runs the overridden setChecked so the thumb position and alpha match the inflated state;
        // it does not touch thumbAnimator, which is created only afterwards.
        setChecked(isChecked());
        thumbAnimator = new ThumbAnimator();
        // Registered so that detaching the view mid-animation still commits the target state.
        addOnAttachStateChangeListener(thumbAnimator);
    }

    private void setCheckedInternal(boolean checked) {
        setChecked(checked);
    }

    /**
     * Linear map from thumbPosition (callers pass a pixel position, not a fraction) to a thumb
     * size; the +0.1f keeps the divisor non-zero. With unchecked 20, checked 30, left inset 10 and
     * travel 35: endPos 45, step ≈ 0.2217, b ≈ 17.78, giving about 20 at position 10 and 27 at 45.
     */
    private int computeThumbWidth(float percentChecked) {
        float startPos = thumbLeftInset;
        float endPos = (thumbTravel + thumbLeftInset);
        float step = (checkedThumbWidth - uncheckedThumbWidth) / (endPos + 0.1f);
        float b = uncheckedThumbWidth - step * startPos;
        return (int) (percentChecked * step + b);
    }

    /**
     * Returns full opacity whatever the position.
     */
    private int computeThumbAlpha(float percentChecked) {
        return 255;
    }

    /**
     * Feeds a copy of the event, relabelled ACTION_CANCEL, to CompoundButton's handler so it drops
     * its pressed and pending-click state without clicking; the caller's event is not changed and
     * the copy is recycled.
     */
    private void cancelTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Picks the side the thumb is nearer to, using the integer midpoint of thumbLeftInset and the
     * scroll range; with inset 10 and range 45 the midpoint is 27, so a thumb at 27 or beyond
     * means checked.
     */
    private boolean getTargetCheckedState() {
        return isRtl() ?
                (thumbPosition <= ((thumbLeftInset + getThumbScrollRange()) / 2)) :
                (thumbPosition >= ((thumbLeftInset + getThumbScrollRange()) / 2));
    }

    /**
     * Rightmost thumbPosition, or 0 without a track; with track width 80, thumbWidthBase 30, no
     * track padding and right inset 5 it is 45.
     */
    private int getThumbScrollRange() {
        int thumbScrollRange = 0;
        if (trackDrawable == null) {
            thumbScrollRange = 0;
        } else {
            trackDrawable.getPadding(thumbPadding_);
            thumbScrollRange = trackWidth - thumbWidthBase - thumbPadding_.left
                    - thumbPadding_.right - thumbRightInset;

        }

        return thumbScrollRange;
    }

    /**
     * Strict comparisons, so a touch exactly on the track edge does not count.
     */
    private boolean isTouchOnTrack(float x, float y) {
        return x > (float) trackLeft && x < (float) trackRight &&
                y > (float) trackTop && y < (float) trackBottom;
    }

    private void setCheckedDelayed(boolean checked) {
        // Posts a SwitchCheckRunnable built from this view and the target state, to run after 10
        // ms.
        postDelayed(new SwitchCheckRunnable(this, checked), 10);
    }

    /**
     * Unchecked rests at thumbLeftInset, checked at the full scroll range.
     */
    private void setThumbPosition(boolean checked) {
        if (isRtl()) {
            thumbPosition = checked ? thumbLeftInset : getThumbScrollRange();
        } else {
            thumbPosition = checked ? getThumbScrollRange() : thumbLeftInset;
        }
    }

    /**
     * The touch mode and animating flag are cleared before the cancel is forwarded; a state change
     * is committed only for an ACTION_UP on an enabled view, and any other event snaps the thumb
     * back to the current state.
     */
    private void finishTouch(MotionEvent ev) {
        touchMode = TOUCH_MODE_IDLE;
        animating = false;
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();
        cancelTouch(ev);

        final boolean newState;
        if (commitChange) {
            // Units of 1000 give velocity in pixels per second, which is the unit minFlingVelocity
            // uses.
            velocityTracker.computeCurrentVelocity(1000);
            float xVel = velocityTracker.getXVelocity();
            float touchX = ev.getX();
            // A fast enough fling that ends inside the track's horizontal span picks its
            // direction; otherwise the thumb goes to the nearer side.
            if (touchX > trackLeft && touchX < trackRight && Math.abs(xVel) > minFlingVelocity) {
                newState = isRtl() ? (xVel < 0) : (xVel > 0);
            } else {
                newState = getTargetCheckedState();
            }
            setCheckedInternal(newState);
        } else {
            setCheckedInternal(isChecked());
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the current state, including checked, to the thumb, track, default and fading
        // drawables, then redraws.
        int[] myDrawableState = getDrawableState();
        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }
        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }
        if (defaultThumbDrawable != null) {
            defaultThumbDrawable.setState(myDrawableState);
        }
        if (fadingThumbDrawable != null) {
            fadingThumbDrawable.setState(myDrawableState);
        }
        invalidate();
    }

    @Override
    public int getCompoundPaddingLeft() {
        int left = 0;
        if (!isRtl()) {
            left = super.getCompoundPaddingLeft();
        } else {
            // In right-to-left layout the track sits on the left, so its width, plus switchPadding
            // when there is text, is reserved there.
            left = super.getCompoundPaddingLeft() + trackWidth;
            if (!TextUtils.isEmpty(getText())) {
                left += switchPadding;
            }
        }
        return left;
    }

    @Override
    public int getCompoundPaddingRight() {
        int right = 0;

        if (isRtl()) {
            right = super.getCompoundPaddingRight();
        } else {
            // Reserves room for the track on the right so the text does not run under it; with
            // base padding 8, track 60 and switch padding 12 the result is 80, or 68 without text.
            right = super.getCompoundPaddingRight() + trackWidth;
            if (!TextUtils.isEmpty(getText())) {
                right += switchPadding;
            }
        }

        return right;
    }

    public int getSwitchMinWidth() {
        return switchMinWidth;
    }

    public int getSwitchPadding() {
        return switchPadding;
    }

    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Returns false, so every branch keyed on it takes the left-to-right path and the checked
     * thumb rests on the right.
     */
    public boolean isRtl() {
        return false;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Both the thumb and the track drawable must be non-null here.
        thumbDrawable.jumpToCurrentState();
        trackDrawable.jumpToCurrentState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the checked state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int switchLeft = trackLeft;
        int switchTop = trackTop;
        int switchRight = trackRight;
        int switchBottom = trackBottom;

        // The track fills the rectangle from onLayout, which must have run before this draw.
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(canvas);

        canvas.save();
        trackDrawable.getPadding(thumbPadding_);

        int thumbLeft = switchLeft + thumbPadding_.left;
        int clipRight = switchRight - thumbPadding_.right;

        // Clipping to the track's inner padding keeps the thumb from being drawn past the track's
        // edges.
        canvas.clipRect(thumbLeft, switchTop, clipRight, switchBottom);
        thumbDrawable.getPadding(thumbPadding_);
        // Rounds to the nearest pixel, so 12.5 draws at 13.
        int thumbPos = (int) (thumbPosition + 0.5f);
        // Moves left by the thumb's own padding so its visible part starts at thumbPos; the right
        // edge adds both paddings back around thumbWidth.
        thumbLeft += thumbPos - thumbPadding_.left;
        int thumbRight = thumbLeft + thumbPadding_.left + thumbWidth + thumbPadding_.right;

        // Centres the square thumb vertically: track top 10, height 40 and thumb 30 give top 15
        // and bottom 45.
        int thumbTop = switchTop + (trackHeight - thumbWidth) / 2;
        int thumbBottom = thumbTop + thumbWidth;
        // During a drag or animation the pressed thumb is drawn and the fading thumb is painted
        // over it at thumbAlpha.
        if (animating || touchMode == TOUCH_MODE_DRAGGING) {
            pressedThumbDrawable.setBounds(thumbLeft, thumbTop, thumbRight, thumbBottom);
            pressedThumbDrawable.draw(canvas);
            fadingThumbDrawable.setAlpha(thumbAlpha);
            fadingThumbDrawable.setBounds(thumbLeft, thumbTop, thumbRight, thumbBottom);
            fadingThumbDrawable.draw(canvas);
        } else {
            // Idle frames reassign thumbDrawable to the default thumb before drawing it.
            thumbDrawable = defaultThumbDrawable;
            thumbDrawable.setBounds(thumbLeft, thumbTop, thumbRight, thumbBottom);
            thumbDrawable.draw(canvas);
        }

        // Undoes the clip so later drawing is not limited to the track.
        canvas.restore();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class as the accessibility class name.
        event.setClassName(Switch.class.getName());
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Switch.class.getName());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int switchRight;
        int switchLeft;

        // Every layout pass snaps the thumb to the resting position of the current checked state.
        setThumbPosition(isChecked());

        if (isRtl()) {
            switchLeft = getPaddingLeft();
            switchRight = switchLeft + trackWidth;
        } else {
            // Left to right, the track is pinned to the right edge inside the padding.
            switchRight = getWidth() - getPaddingRight();
            switchLeft = switchRight - trackWidth;
        }

        int switchTop;
        int switchBottom;
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            // Unspecified vertical gravity falls through to TOP.
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + trackHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                // Centres the track in the padded height: paddings 4 and 4, height 100 and track
                // 40 give top 50 − 20 = 30.
                switchTop = ((getPaddingTop() + getHeight() - getPaddingBottom()) / 2) -
                        (trackHeight / 2);
                switchBottom = switchTop + trackHeight;
                break;
            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - trackHeight;
                break;
        }
        trackLeft = switchLeft;
        trackTop = switchTop;
        trackBottom = switchBottom;
        trackRight = switchRight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fading, pressed and track drawables must all be non-null before measuring.
        checkedThumbWidth = fadingThumbDrawable.getIntrinsicWidth();
        uncheckedThumbWidth = pressedThumbDrawable.getIntrinsicWidth();
        thumbWidthBase = checkedThumbWidth;

        trackWidth = trackDrawable.getIntrinsicWidth();
        trackHeight = trackDrawable.getIntrinsicHeight();
        thumbWidthDelta = (checkedThumbWidth - uncheckedThumbWidth) / 2;
        // The gap that centres each thumb vertically is reused as its horizontal inset: track
        // height 40 with thumbs of 20 and 30 gives insets 10 and 5, and with track width 80 the
        // travel is 80 − 30 − 15 = 35.
        thumbLeftInset = Math.max(0, trackHeight - uncheckedThumbWidth) / 2;
        thumbRightInset = Math.max(0, trackHeight - checkedThumbWidth) / 2;
        thumbTravel = trackWidth - checkedThumbWidth - (thumbLeftInset + thumbRightInset);
        thumbWidth = isChecked() ? checkedThumbWidth : uncheckedThumbWidth;
        // trackWidth is set before the base measure, because TextView's measurement reads
        // getCompoundPaddingLeft and getCompoundPaddingRight, which add it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Makes the view at least as tall as the track even when the text is shorter.
        if (getMeasuredHeight() < trackHeight) {
            setMeasuredDimension(getMeasuredWidthAndState(), trackHeight);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Adds the text of the layout for the current state to the event only when that layout
        // exists and has text.
        Layout switchText = null;
        if (isChecked()) {
            switchText = checkedLayout;
        } else {
            switchText = uncheckedLayout;
        }
        if (switchText != null && !TextUtils.isEmpty(switchText.getText())) {
            event.getText().add(switchText.getText());
        }
    }

    private Layout checkedLayout;
    private Layout uncheckedLayout;

    private VelocityTracker velocityTracker;

    {
        // Obtained in an instance initializer, so the tracker exists before any constructor body
        // runs.
        velocityTracker = VelocityTracker.obtain();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event, the down included, goes into the tracker so that finishTouch can measure
        // fling speed.
        velocityTracker.addMovement(ev);

        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = ev.getX();
                float y = ev.getY();

                downX = x;
                downY = y;

                // Only an enabled press inside the track can start a drag, but the pressed state
                // is set either way.
                if (isEnabled() && isTouchOnTrack(x, y)) {
                    touchMode = TOUCH_MODE_DOWN;
                    lastTouchX = x;
                    lastTouchY = y;
                } else {
                    touchMode = TOUCH_MODE_IDLE;
                }
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    case TOUCH_MODE_IDLE:
                        // Didn't target the thumb, treat normally.
                        break;

                    case TOUCH_MODE_DOWN: {
                        final float moveX = ev.getX();
                        final float moveY = ev.getY();
                        // Movement past the slop on either axis starts a drag; the down point is
                        // moved here so ACTION_UP measures from the drag start.
                        if (Math.abs(moveX - lastTouchX) > touchSlop ||
                                Math.abs(moveY - lastTouchY) > touchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            lastTouchX = moveX;
                            downX = moveX;
                            downY = moveY;
                            lastTouchY = moveY;
                            return true;
                        }
                        break;
                    }

                    case TOUCH_MODE_DRAGGING: {
                        final float moveX = ev.getX();
                        final float dx = moveX - lastTouchX;
                        // Clamps the thumb between its two resting positions: with range 45,
                        // position 40 and dx +10 it stops at 45.
                        float newPos = Math.max(thumbLeftInset,
                                Math.min(
                                        thumbPosition + dx,
                                        getThumbScrollRange()
                                )
                        );
                        // When clamped at an end lastTouchX is not updated, so dx keeps growing
                        // from the last applied point until the finger comes back.
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            lastTouchX = moveX;
                            thumbWidth = computeThumbWidth(thumbPosition);
                            thumbAlpha = computeThumbAlpha(thumbPosition);
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A drag cancelled while an animation is running only goes idle; otherwise
                // finishTouch snaps back to the current state.
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    if (animating) {
                        touchMode = TOUCH_MODE_IDLE;
                        return true;
                    }
                    finishTouch(ev);
                    return true;
                } else {
                    touchMode = TOUCH_MODE_IDLE;
                    // Clears the tracker so that the next gesture's velocity is not mixed with
                    // this one.
                    velocityTracker.clear();
                }
                break;
            case MotionEvent.ACTION_UP: {
                final float upX = ev.getX();
                final float upY = ev.getY();
                final float dx = Math.abs(upX - downX);
                final float dy = Math.abs(upY - downY);
                final float deltaTime = ev.getEventTime() - ev.getDownTime();
                // Read before touchMode is reset, from where the thumb was left by the drag.
                final boolean newState = getTargetCheckedState();
                setPressed(false);
                touchMode = TOUCH_MODE_IDLE;
                // Small movement in both axes within tapTimeout counts as a tap; performClick is
                // called directly if the click cannot be posted.
                if (dy < touchSlop && dx < touchSlop && deltaTime < tapTimeout) {
                    if (pendingClick == null) {
                        pendingClick = new ClickRunnable();
                    }
                    if (!post(pendingClick)) {
                        performClick();
                    }
                } else {
                    // Offset from the left rest position: strictly between the ends it animates
                    // the rest of the way, for example thumbPosition 30 with inset 10 and travel
                    // 35 animates from 20; at an end it commits at once.
                    int offset = (int) (thumbPosition - thumbLeftInset);
                    if (offset > 0 && offset < thumbTravel) {
                        thumbAnimator.animateTo(newState, offset);
                    } else {
                        setCheckedInternal(newState);
                    }
                }
                return true;
            }
        }
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        final boolean oldState = isChecked();
        // Current offset of the thumb from the left rest: the full travel when checked, 0
        // otherwise.
        int pos = oldState ? thumbTravel : 0;
        // The animation starts before super.performClick, so animating is already true and the
        // toggle inside CompoundButton.performClick reaches the guarded setChecked and is dropped;
        // the new state is committed from onAnimationEnd.
        thumbAnimator.animateTo(!oldState, pos);
        return super.performClick();
    }


    @Override
    public void setChecked(boolean checked) {
        // Calls are ignored while animating; otherwise the base state, thumb position and fading
        // alpha are updated together.
        if (!animating) {
            super.setChecked(checked);
            setThumbPosition(isChecked());
            thumbAlpha = isChecked() ? 255 : 0;
            invalidate();
        }
    }

    public void setSwitchMinWidth(int pixels) {
        switchMinWidth = pixels;
        requestLayout();
    }

    public void setSwitchPadding(int pixels) {
        switchPadding = pixels;
        requestLayout();
    }

    public void setThumbDrawable(Drawable thumb) {
        thumbDrawable = thumb;
        requestLayout();

    }

    public void setThumbResource(int resId) {
        setThumbDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setTrackDrawable(Drawable track) {
        trackDrawable = track;
        requestLayout();
    }

    public void setTrackResource(int resId) {
        setTrackDrawable(getContext().getResources().getDrawable(resId));
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets the thumb and track drawables invalidate this view, for example when they animate.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }

    /**
     * Posted from ACTION_UP so that the click runs from the message queue after touch handling
     * returns.
     */
    private final class ClickRunnable implements Runnable {
        @Override
        public void run() {
            performClick();
        }
    }

    /**
     * Drives thumbPosition from a ValueAnimator through PositionHolder, commits the target state
     * when it ends, and commits it at once if the view is detached mid-animation.
     */
    private class ThumbAnimator implements Animator.AnimatorListener,
            ValueAnimator.AnimatorUpdateListener, View.OnAttachStateChangeListener {
        private static final long DURATION_MS = 160; //ms
        private static final int NO_OFFSET = 0;
        private long duration = DURATION_MS;
        private boolean targetChecked;
        private PositionHolder positionHolder;
        private ValueAnimator animator;
        private boolean cancelled;

        private ThumbAnimator() {
        }

        /**
         * Ignored while animating. The start value is mirrored when heading to the unchecked side,
         * so the animated value always rises to thumbTravel and PositionHolder mirrors it back:
         * unchecking from offset 35 with travel 35 animates 0 to 35, stored as 35 down to 0.
         */
        private void animateTo(boolean checked, int startPosition) {
            if (!animating) {
                targetChecked = checked;
                ensureAnimator();
                int pos = startPosition;
                if (isRtl()) {
                    if (checked) {
                        pos = thumbTravel - pos;
                    }
                } else if (!checked) {
                    pos = thumbTravel - pos;
                }
                PropertyValuesHolder holder = PropertyValuesHolder.ofInt("position",
                        pos, NO_OFFSET + thumbTravel);
                positionHolder.setPosition(pos);
                // Replaces the values set in ensureAnimator, so each run uses the current
                // thumbTravel.
                animator.setValues(holder);
                animating = true;
                animator.start();
            }
        }

        public void ensureAnimator() {
            if (animator == null) {
                positionHolder = new PositionHolder(NO_OFFSET);
                // ObjectAnimator finds setPosition and getPosition on PositionHolder by reflection
                // from the property name "position".
                animator = ObjectAnimator.ofInt(positionHolder, "position",
                        new int[]{positionHolder.getPosition(), NO_OFFSET + thumbTravel})
                        .setDuration(duration);
                animator.addUpdateListener(this);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addListener(this);
            }
        }

        /**
         * Requires ensureAnimator to have run; end() jumps to the final value and calls
         * onAnimationEnd.
         */
        public void endAnimation() {
            cancelled = true;
            animator.end();
        }

        public boolean isTargetChecked() {
            return targetChecked;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // If the state already matches the target, the animation is finished; otherwise the
            // change is posted with animating still true.
            if (isTargetChecked() == isChecked()) {
                animating = false;
            } else {
                setCheckedDelayed(isTargetChecked());
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            cancelled = false;
            animating = true;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Clamped to 0..thumbTravel and then moved past the left inset to give thumbPosition.
            int pos = positionHolder.getPosition();
            if (pos < 0) {
                pos = 0;
            }
            if (pos > thumbTravel) {
                pos = thumbTravel;
            }
            thumbPosition = thumbLeftInset + pos;
            thumbWidth = computeThumbWidth(thumbPosition);
            thumbAlpha = computeThumbAlpha(thumbPosition);
            invalidate();
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // animating is cleared first, because setChecked ignores calls while it is true.
            if (animating) {
                animating = false;
                setChecked(isTargetChecked());
            }
        }

        public void setTargetChecked(boolean targetChecked) {
            this.targetChecked = targetChecked;
        }

        /**
         * Target object for the "position" property. When the left-to-right target is unchecked it
         * stores thumbTravel minus the value, so a rising animated value moves the thumb left.
         */
        private class PositionHolder {
            private int position;

            public PositionHolder(int position) {
                this.position = position;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                if (isRtl()) {
                    if (targetChecked) {
                        this.position = thumbTravel - position;
                    } else {
                        this.position = position;
                    }
                } else {
                    if (targetChecked) {
                        this.position = position;
                    } else {
                        this.position = thumbTravel - position;
                    }
                }
            }
        }
    }
}
