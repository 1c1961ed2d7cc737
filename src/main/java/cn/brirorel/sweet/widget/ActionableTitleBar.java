/*
 * Inflates a fixed layout into this FrameLayout and keeps its three text views: a left action, a
 * title and a right action. Each setter writes to exactly one of them. The right action can show
 * text, a start-side icon or both. Click handling is attached per view, and the left action can be
 * wired to the activity's back navigation.
 */
package cn.brirorel.sweet.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brirorel.sweet.R;

/**
 * A title bar with a left action (back by default), a centred title and a right action that shows
 * text, an icon or both.
 */
public class ActionableTitleBar extends FrameLayout {
    private final TextView leftActionView;
    private final TextView titleView;
    private final TextView rightActionView;

    public ActionableTitleBar(Context context) {
        this(context, null);
    }

    public ActionableTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this bar and findViewById
        // below can find them; a layout missing one of these ids leaves that field null.
        LayoutInflater.from(context).inflate(R.layout.view_actionable_title_bar, this, true);
        leftActionView = (TextView) findViewById(R.id.actionable_bar_left_action);
        titleView = (TextView) findViewById(R.id.action_title);
        rightActionView = (TextView) findViewById(R.id.actionable_bar_right_action);
    }

    /**
     * Static step that does the back navigation: it calls onBackPressed on the given activity and
     * ignores the clicked view.
     */
    static void onActivityClick(Activity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * The left action then goes back in the activity.
     */
    public void setActivityBackAction(Activity activity) {
        // A view keeps one click listener, so this replaces any listener set earlier through
        // setLeftActionClickListener, and a later call to that method replaces this one.
        leftActionView.setOnClickListener(ActivityClickListener.create(activity));
    }

    public void setLeftActionClickListener(View.OnClickListener listener) {
        leftActionView.setOnClickListener(listener);
    }

    public void setRightActiOnClickListener(View.OnClickListener listener) {
        rightActionView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void setLeftActionText(CharSequence text) {
        leftActionView.setText(text);
    }

    public void setLeftActionText(@StringRes int resId) {
        leftActionView.setText(resId);
    }

    public void setRightActionText(CharSequence text) {
        rightActionView.setText(text);
    }

    public void setRightActionText(@StringRes int resId) {
        rightActionView.setText(resId);
    }

    public void setRightActionDrawable(@DrawableRes int resId) {
        // Resolves the resource with the view's own context, then hands the Drawable to the other
        // overload.
        setRightActionDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setRightActionDrawable(Drawable drawable) {
        // Places the drawable at the start (left) of the text at its intrinsic size and clears any
        // top, right or bottom drawables; passing null removes the icon.
        rightActionView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Hands out the view itself, so callers can change what the setters do not cover, such as
     * visibility.
     */
    public View getRightActionView() {
        return rightActionView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
