/*
 * Lays out one content child filling the padded area, plus a circle view centred above it that
 * follows the user's pull. Touch handling runs only while the layout is enabled, not already
 * loading, and the child cannot scroll further up. The pull distance is halved, mapped to the
 * circle's top in moveSpinner, and on release finishSpinner picks an animation. The circle's top
 * lives in currentTargetOffsetTop, which onLayout reuses, and each animation starts from the top
 * saved in from. setLoading moves the same circle from code.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import cn.brirorel.sweet.drawable.SpinningDrawable;
import cn.brirorel.sweet.util.ResourceUtils;

/**
 * Pull-down loading over a single scrolling child: once the child is at its top, pulling shows a
 * spinning circle, and letting go past the trigger distance asks the listener for more items.
 */
public class SwipeLoadLayout extends ViewGroup {

    public interface OnLoadListener {
        void onLoadMore(SwipeLoadLayout layout);
    }

    /**
     * Finger travel is multiplied by this, so a 200 px pull counts as 100 px of overscroll.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Both dp values become pixels in the constructor; at density 2 the circle is 80 px across and
     * the trigger distance is 128 px.
     */
    private static final int CIRCLE_DIAMETER_DP = 40;
    private static final int SPINNER_OFFSET_DP = 64;
    private static final int ANIMATE_TO_TRIGGER_DURATION = 200;
    private static final int ANIMATE_TO_START_DURATION = 200;
    private static final int SCALE_DOWN_DURATION = 150;

    /**
     * The content child: found lazily by ensureTarget and then kept, and null until some child
     * other than the circle exists.
     */
    private View target;
    private final int touchSlop;
    private final int circleDiameter;
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);
    /**
     * The drag is measured from this Y; once a drag starts in onInterceptTouchEvent it is moved
     * down by the touch slop.
     */
    private float initialMotionY;
    private boolean beingDragged;
    private OnLoadListener loadListener;

    /**
     * Package-visible state that other classes of this package can reach. Here, refreshing becomes
     * true through a trigger release or setLoading(true) and false through setLoading(false) or a
     * release short of the trigger.
     */
    boolean refreshing;
    /**
     * True when the user's release started the load and false when setLoading did; this class only
     * writes it.
     */
    boolean notifyListener;
    /**
     * Adapts dispatchLoad to SwipeRefreshLayout's refresh callback type.
     */
    SwipeRefreshLayout.OnRefreshListener listener = this::dispatchLoad;
    final SpinningDrawable progressDrawable;
    final CircleLoadingView circleView;
    /**
     * The circle's top in this layout's coordinates; starts at -circleDiameter, just above the top
     * edge.
     */
    int currentTargetOffsetTop;
    /**
     * When true, setLoading moves the circle to spinnerFinalOffset itself instead of that distance
     * measured from the hidden start.
     */
    boolean usingCustomStart;
    float spinnerFinalOffset;
    int originalOffsetTop;
    /**
     * The circle's top when the running animation began; moveToTarget and moveToStart interpolate
     * from it.
     */
    int from;
    /**
     * When true, pulling grows the circle with the drag percentage and reset shrinks it instead of
     * moving it back.
     */
    boolean scale;
    /**
     * Last drag percentage written by moveSpinner, from 0 to 1.
     */
    float startingScale;

    private final Animation.AnimationListener refreshListener = new SwipeLoadAnimationListener(this);

    public SwipeLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The distance a finger must travel before a move counts as a drag, scaled for this
        // device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // ViewGroups skip their own drawing by default; this turns it back on.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        circleDiameter = (int) (CIRCLE_DIAMETER_DP * density);
        spinnerFinalOffset = SPINNER_OFFSET_DP * density;
        circleView = new CircleLoadingView(context, 0xFFFAFAFA);
        progressDrawable = ResourceUtils.createSpinningDrawable();
        circleView.setImageDrawable(progressDrawable);
        // Hidden until a drag starts or loading is shown.
        circleView.setVisibility(View.GONE);
        addView(circleView);
        // With an 80 px circle both become -80, so the circle's bottom edge meets the layout's
        // top.
        originalOffsetTop = currentTargetOffsetTop = -circleDiameter;
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    final void dispatchLoad() {
        if (loadListener != null) {
            loadListener.onLoadMore(this);
        }
    }

    /**
     * true shows the spinning circle without telling the listener; false hides it.
     */
    public void setLoading(boolean loading) {
        // Acts only on a change: a second setLoading(true) while loading, or setLoading(false)
        // while idle, does nothing.
        if (loading && refreshing != loading) {
            refreshing = true;
            notifyListener = false;
            from = currentTargetOffsetTop;
            // From the default start of -80 with a 128 px trigger distance, the circle ends at 128
            // - 80 = 48 px below the top; with a custom start it ends at 128.
            int endTarget = (int) (usingCustomStart ? spinnerFinalOffset
                    : spinnerFinalOffset - Math.abs(originalOffsetTop));
            circleView.setVisibility(View.VISIBLE);
            // Full size at once, because an earlier pull or hide may have left the circle scaled
            // down.
            setAnimationProgress(1f);
            Animation animation = new SwipeLoadOffsetAnimation(this, endTarget);
            animation.setDuration(ANIMATE_TO_TRIGGER_DURATION);
            animation.setInterpolator(interpolator);
            circleView.setAnimationListener(refreshListener);
            // Clears whatever animation is still running on the circle before the new one starts.
            circleView.clearAnimation();
            circleView.startAnimation(animation);
        } else if (!loading && refreshing) {
            refreshing = false;
            startScaleDownAnimation(refreshListener);
        }
    }

    public boolean isLoading() {
        return refreshing;
    }

    /**
     * Returns the circle to idle: stops the spinning drawable, hides the circle, then scales it to
     * zero or moves it back to originalOffsetTop, depending on scale.
     */
    void reset() {
        circleView.clearAnimation();
        progressDrawable.stop();
        circleView.setVisibility(View.GONE);
        if (scale) {
            setAnimationProgress(0f);
        } else {
            setTargetOffsetTopAndBottom(originalOffsetTop - currentTargetOffsetTop, true);
        }
        // Reads the real top afterwards, so the stored offset matches the view even when only the
        // scale changed.
        currentTargetOffsetTop = circleView.getTop();
    }

    void setAnimationProgress(float progress) {
        circleView.setScaleX(progress);
        circleView.setScaleY(progress);
    }

    void startScaleDownAnimation(Animation.AnimationListener animationListener) {
        Animation animation = new SwipeLoadProgressAnimation(this);
        animation.setDuration(SCALE_DOWN_DURATION);
        circleView.setAnimationListener(animationListener);
        circleView.clearAnimation();
        circleView.startAnimation(animation);
    }

    /**
     * Moves the circle from where the animation started toward the given top.
     */
    void moveToTarget(int offset, float interpolatedTime) {
        // Linear between from and offset: from -80 toward 48 at time 0.5 gives -80 + 64 = -16.
        int targetTop = from + (int) ((offset - from) * interpolatedTime);
        // offsetTopAndBottom shifts by a difference, so the wanted top is turned into a delta from
        // the current top.
        setTargetOffsetTopAndBottom(targetTop - circleView.getTop(), false);
    }

    void moveToStart(float interpolatedTime) {
        // Same interpolation toward originalOffsetTop; at time 1 the circle is back at its hidden
        // start.
        int targetTop = from + (int) ((originalOffsetTop - from) * interpolatedTime);
        setTargetOffsetTopAndBottom(targetTop - circleView.getTop(), false);
    }

    void setTargetOffsetTopAndBottom(int offset, boolean requiresUpdate) {
        // Raises the circle above the content child before every move.
        circleView.bringToFront();
        ViewCompat.offsetTopAndBottom(circleView, offset);
        // Stored so the next onLayout puts the circle where it was moved instead of snapping it
        // back.
        currentTargetOffsetTop = circleView.getTop();
        if (requiresUpdate) {
            // Callers that do not ask for an update skip the explicit redraw.
            invalidate();
        }
    }

    private void ensureTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The circle was added in the constructor, so the first other child in index order
                // becomes the target; any later children are ignored.
                if (child != circleView) {
                    target = child;
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (target != null) {
            // The content child gets exactly the layout's size minus padding.
            target.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        // The circle is always measured at exactly the circle diameter in both directions.
        circleView.measure(MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleDiameter, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        ensureTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(),
                    getMeasuredHeight() - getPaddingBottom());
        }
        int circleWidth = circleView.getMeasuredWidth();
        // Centred horizontally; its top comes from currentTargetOffsetTop, not from a fixed place.
        circleView.layout(width / 2 - circleWidth / 2, currentTargetOffsetTop,
                width / 2 + circleWidth / 2, currentTargetOffsetTop + circleView.getMeasuredHeight());
    }

    private boolean canChildScrollUp() {
        // canScrollVertically(-1) is true while the child can still scroll toward its top; then
        // the pull belongs to the child.
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // While disabled, loading or not at the top, nothing is intercepted and the child keeps
        // every event.
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop starts a drag; moving up never does.
                if (!beingDragged && ev.getY() - initialMotionY > touchSlop) {
                    beingDragged = true;
                    // Moving the start point down by the slop makes the pull distance start from
                    // zero where the drag began, so the circle does not jump.
                    initialMotionY += touchSlop;
                    circleView.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Once this returns true, the rest of the gesture leaves the child and comes to
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialMotionY = ev.getY();
                // Claiming the down event keeps the later events of this gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A finger 100 px below the start gives 50 px of overscroll.
                float overscrollTop = (ev.getY() - initialMotionY) * DRAG_RATE;
                // The halved distance is compared with the slop here, so without an earlier
                // intercept the finger must travel twice the slop before the circle shows.
                if (beingDragged || overscrollTop > touchSlop) {
                    beingDragged = true;
                    circleView.setVisibility(View.VISIBLE);
                    moveSpinner(overscrollTop);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float overscrollTop = (ev.getY() - initialMotionY) * DRAG_RATE;
                if (beingDragged) {
                    // Only a gesture that became a drag finishes; a tap or short move ends without
                    // any animation.
                    finishSpinner(overscrollTop);
                }
                beingDragged = false;
                return false;
            }
        }
        return true;
    }

    private void moveSpinner(float overscrollTop) {
        // Pull as a fraction of the trigger distance, capped at 1: 64 px of overscroll over 128 px
        // gives 0.5.
        float dragPercent = Math.min(1f, Math.abs(overscrollTop / spinnerFinalOffset));
        float extraOS = Math.abs(overscrollTop) - spinnerFinalOffset;
        // Up to the trigger the circle follows the pull one to one, then at half speed for up to
        // twice the trigger distance. With start -80 and trigger 128, 64 px gives -16 and 300 px
        // gives -80 + 128 + 172 / 2 = 134. The top never passes -80 + 128 + 128 = 176.
        int targetY = originalOffsetTop + (int) (spinnerFinalOffset * dragPercent
                + Math.max(0f, Math.min(extraOS, spinnerFinalOffset * 2) / 2));
        startingScale = dragPercent;
        // Without scale the circle stays full size while it moves.
        setAnimationProgress(scale ? dragPercent : 1f);
        setTargetOffsetTopAndBottom(targetY - currentTargetOffsetTop, true);
    }

    private void finishSpinner(float overscrollTop) {
        // The halved pull must exceed the trigger distance, so more than 256 px of finger travel
        // at a 128 px trigger.
        if (overscrollTop > spinnerFinalOffset) {
            refreshing = true;
            // Marks a user-started load, unlike setLoading, which clears this flag.
            notifyListener = true;
            from = currentTargetOffsetTop;
            Animation animation = new SwipeLoadPositionAnimation(this);
            animation.setDuration(ANIMATE_TO_TRIGGER_DURATION);
            animation.setInterpolator(interpolator);
            circleView.setAnimationListener(refreshListener);
            circleView.clearAnimation();
            circleView.startAnimation(animation);
        } else {
            refreshing = false;
            from = currentTargetOffsetTop;
            // Both the animation that runs and whether a reset listener is attached depend on
            // scale.
            Animation animation = scale ? new SwipeLoadRevertAnimation(this) : new SwipeLoadScaleAnimation(this);
            animation.setDuration(ANIMATE_TO_START_DURATION);
            animation.setInterpolator(interpolator);
            circleView.setAnimationListener(scale ? null : new SwipeLoadResetListener(this));
            circleView.clearAnimation();
            circleView.startAnimation(animation);
        }
    }
}
