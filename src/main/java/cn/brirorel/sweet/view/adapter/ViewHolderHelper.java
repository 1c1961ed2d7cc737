/*
 * get either builds a helper, whose constructor inflates the row and stores the helper as that
 * row's tag, or fetches it back from a recycled row's tag and updates its position. Setters look
 * views up through findView, which remembers each findViewById result by id, so repeated binds of
 * a reused row skip the tree search; each setter returns the helper for chaining. The position -1
 * stands for unknown and makes getPosition throw. The helper's own tag field is separate from the
 * row's tag, which stays taken by the helper itself.
 */
package cn.brirorel.sweet.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

// Inflates a list item and caches its child views by id.
public class ViewHolderHelper {

    private final Context context;
    private int position;
    private final SparseArray<View> views;
    private View convertView;
    Object tag; 
    /**
     * Inflates without attaching to parent, leaving that to the list; get later casts this tag
     * back, so callers should leave the row's tag untouched.
     */
    protected ViewHolderHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * Without a position the helper gets -1, so getPosition throws on it.
     */
    public static ViewHolderHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return get(context, convertView, parent, layoutId, -1);
    }
    static ViewHolderHelper get(Context context, View convertView, ViewGroup parent, int layoutId,
                                int position) {
        ViewHolderHelper helper;
        if (convertView == null) {
            helper = new ViewHolderHelper(context, parent, layoutId, position);
        } else {
            helper = (ViewHolderHelper) convertView.getTag();
            // A reused row keeps its cached child views, since they belong to the same inflated
            // tree; only the position changes.
            helper.position = position;
        }
        return helper;
    }
    /**
     * The caller picks T; a view of another type fails with ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) findView(viewId);
    }

    public ViewHolderHelper setText2(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolderHelper setText(int viewId, String value) {
        return setText2(viewId, value);
    }

    public ViewHolderHelper setImageResource2(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }
    public ViewHolderHelper setBackgroundColor2(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }
    public ViewHolderHelper setBackgroundRes(int viewId,int backgroundRes){
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }
    public ViewHolderHelper setTextColor2(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Resolves the color resource through the stored context, unlike setTextColor2, which takes a
     * color value.
     */
    public ViewHolderHelper setTextColorRes(int viewId, int textColorRes) {
        TextView view = findView(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolderHelper setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }
    public ViewHolderHelper setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * From API 11 View.setAlpha is used; earlier, an AlphaAnimation with equal start and end, zero
     * duration and fill-after applies the alpha at once and keeps it.
     */
    public ViewHolderHelper setAlpha2(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * False hides with GONE, so the view also gives up its space in the layout.
     */
    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolderHelper linkify(int viewId) {
        TextView view = findView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * OR-ing in SUBPIXEL_TEXT_FLAG keeps the paint flags already set.
     */
    public ViewHolderHelper setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public ViewHolderHelper setTypefaceAll(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolderHelper setProgress2(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max: with max
     * 100, progress 150 then max 200 would leave 100, while this order gives 150.
     */
    public ViewHolderHelper setProgressMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public ViewHolderHelper setMax2(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolderHelper setRating2(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * Max goes first because RatingBar turns a rating into progress using the current max, so the
     * rating is converted against the new max rather than the old one.
     */
    public ViewHolderHelper setRatingMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ViewHolderHelper setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolderHelper setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewHolderHelper setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public ViewHolderHelper setTag2(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolderHelper setTagKeyed(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * The view must implement Checkable, or the cast throws ClassCastException.
     */
    public ViewHolderHelper setChecked2(int viewId, boolean checked) {
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolderHelper setAdapter2(int viewId, Adapter adapter) {
        AdapterView view = findView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        if (position == -1) throw new IllegalStateException("Use BaseAdapterHelper constructor "
                + "with position if you need to retrieve the position.");
        return position;
    }
    /**
     * A missing id is stored as null, so the next call searches the tree again instead of using
     * the cache.
     */
    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
	public Object getTag() {
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}
}
