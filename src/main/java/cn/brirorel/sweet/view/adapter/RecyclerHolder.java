package cn.brirorel.sweet.view.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Holder that caches child views by id. Its setters return this for chaining. itemView never
 * changes, so the cache stays valid across rebinds.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Views indexed with their IDs
     */
    private SparseArray<View> views;

    public RecyclerHolder(View view) {
        super(view);
        views = new SparseArray<View>();
    }

    /**
     * The cast is unchecked. A wrong type throws ClassCastException where the result is assigned.
     */
    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Returns the view with the given id.
     *
     * @param viewId The view id.
     * @return The view.
     */
    public <T extends View> T getView(int viewId) {
        // T is inferred from the assignment target.
        return findView(viewId);
    }

    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param value  The text to put in the text view.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setText3(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId     The view id.
     * @param imageResId The image resource id.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setImageResource3(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Will set background color of a view.
     *
     * @param viewId The view id.
     * @param color  A color, not a resource id.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setBackgroundColor3(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }


    /**
     * Will set background of a view.
     *
     * @param viewId The view id.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Will set text color of a TextView.
     *
     * @param viewId    The view id.
     * @param textColor The text color (not a resource id).
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setTextColor3(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public RecyclerHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = findView(viewId);
        // The color resource is resolved through the view's own resources on every call.
        view.setTextColor(view.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Will set the image of an ImageView from a drawable.
     *
     * @param viewId   The view id.
     * @param drawable The image drawable.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setImageDrawable3(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * Add an action to set the image of an image view. Can be called multiple times.
     *
     * @param viewId The view id.
     * @param bitmap The image to set.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setImageBitmap3(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Will add a value for Alpha to an AlphaAnimation on a view
     *
     * @param viewId The view id.
     * @param value  The alpha value.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setAlpha3(int viewId, float value) {
        // View.setAlpha exists from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0); // Make animation instant
            alpha.setFillAfter(true); // Tell it to persist after the animation ends
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * Set a view visibility to VISIBLE (true) or GONE (false).
     *
     * @param viewId  The view id.
     * @param visible True for VISIBLE, false for GONE.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // GONE, not INVISIBLE, so a hidden view takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Add links into a TextView.
     *
     * @param viewId The id of the TextView to linkify.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder linkify(int viewId) {
        TextView view = findView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Apply the typeface to the given viewId, and enable subpixel rendering.
     */
    public RecyclerHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        // OR-ing keeps the existing paint flags.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Apply the typeface to all the given viewIds, and enable subpixel rendering.
     */
    public RecyclerHolder setTypefaceAll(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * Sets the progress of a ProgressBar.
     *
     * @param viewId   The view id.
     * @param progress The progress.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setProgress3(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Sets the progress and max of a ProgressBar.
     *
     * @param viewId   The view id.
     * @param progress The progress.
     * @param max      The max value of a ProgressBar.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setProgressMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // Max is set before progress, so the progress is not clamped to the old max.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * Sets the range of the ProgressBar to 0...max.
     *
     * @param viewId The view id.
     * @param max    The max value of a ProgressBar.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setMax3(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * Sets the rating (the number of stars filled) of a RatingBar.
     *
     * @param viewId The view id.
     * @param rating The rating.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setRating3(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * Sets the rating (the number of stars filled) and max of a RatingBar.
     *
     * @param viewId The view id.
     * @param rating The rating.
     * @param max    The range of the RatingBar to 0...max.
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setRatingMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        // Max is set before the rating, so the rating is not clamped to the old max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * Sets the on click listener of the view.
     *
     * @param viewId   The view id.
     * @param listener The on click listener;
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setOnClickListener3(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        // Using the item root's id replaces the click listener BaseRecyclerAdapter sets on every
        // row.
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the on touch listener of the view.
     *
     * @param viewId   The view id.
     * @param listener The on touch listener;
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setOnTouchListener3(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * Sets the on long click listener of the view.
     *
     * @param viewId   The view id.
     * @param listener The on long click listener;
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setOnLongClickListener3(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Sets the tag of the view.
     *
     * @param viewId The view id.
     * @param tag    The tag;
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setTag4(int viewId, Object tag) {
        View view = findView(viewId);
        // Using the item root's id overwrites the position tag that BaseRecyclerAdapter.onClick
        // reads.
        view.setTag(tag);
        return this;
    }

    /**
     * Sets the tag of the view.
     *
     * @param viewId The view id.
     * @param key    The key of tag;
     * @param tag    The tag;
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setTagKeyed(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * Sets the checked status of a checkable.
     *
     * @param viewId  The view id.
     * @param checked The checked status;
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setChecked3(int viewId, boolean checked) {
        // Throws ClassCastException if the view does not implement Checkable.
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * Sets the adapter of a adapter view.
     *
     * @param viewId  The view id.
     * @param adapter The adapter;
     * @return The RecyclerHolder for chaining.
     */
    public RecyclerHolder setAdapter3(int viewId, Adapter adapter) {
        AdapterView view = findView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /**
     * Returns itemView, which is the same view for the holder's whole life.
     */
    public View getConvertView() {
        return this.itemView;
    }

    /**
     * Retrieve the TextView corresponding to the viewId
     *
     * @param viewId Id of the TextView
     * @return the TextView associated to the viewId
     */
    public TextView getTextView(int viewId) {
        // Throws ClassCastException if the view is not a TextView.
        return findView(viewId);
    }

    /**
     * Retrieve the Button corresponding to the viewId
     *
     * @param viewId Id of the Button
     * @return the Button associated to the viewId
     */
    public Button getButton(int viewId) {
        // Throws ClassCastException if the view is not a Button.
        return findView(viewId);
    }

    /**
     * Retrieve the ImageView corresponding to the viewId
     *
     * @param viewId Id of the ImageView
     * @return the imageView associated to the viewId
     */
    public ImageView getImageView(int viewId) {
        // Throws ClassCastException if the view is not an ImageView.
        return findView(viewId);
    }


}
