/*
 * Adapts a list of items for a ListView. It can add one extra row after the data that shows a
 * centered loading spinner. getCount adds that row when showFooter is on, and getItemViewType
 * marks it as type 1. getView passes data rows to the subclass's createView and then bindView, and
 * builds the footer itself. Each mutator changes the internal list and then calls
 * notifyDataSetChanged so the list redraws.
 */
package cn.brirorel.sweet.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * List Adapter
 *
 */
public abstract class ArrayListAdapter<T, H extends ViewHolderHelper> extends BaseAdapter {

    protected static final String tag = ArrayListAdapter.class.getSimpleName();

    protected final List<T> items;

    protected final Context context;

    protected final int layoutId;

    /**
     * When true, one extra row after the data shows a spinner; change it through setShowFooter so
     * the list refreshes.
     */
    protected boolean showFooter = false;

    public ArrayListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public ArrayListAdapter(Context context, int layoutId, List<T> items) {
        // Copies the caller's list, so later changes to that list don't reach the adapter; a null
        // list starts empty.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // With 3 items and the footer on, the count is 4, and position 3 is the footer.
        return (showFooter ? 1 : 0) + items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the data size belong to the footer, so the footer row yields null.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the row slot, not the item.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a data row and type 1 the footer; with two types reported, ListView never
        // hands a footer view to a data row or the reverse.
        return position >= items.size() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        if (getItemViewType(position) == 0) {
            // The subclass builds or reuses the holder, and the holder is tagged with the item
            // before bindView fills it.
            H holder = createView(position, convertView, parent);
            T item = getItem(position);
            holder.setTag(item);

            bindView(holder, position, item);
            view = holder.getConvertView();
        } else {
            view = createFooterView(convertView, parent);
        }
        return view;
    }

    private View createFooterView(View view, ViewGroup parent) {
        // A non-null convertView here came from a type 1 row, so it is already the spinner layout
        // and is returned as is.
        if (view == null) {
            FrameLayout layout = new FrameLayout(context);
            layout.setForegroundGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(context));
            view = layout;
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // The footer row is disabled, so it can't be clicked or selected.
        return position < items.size();
    }

    protected abstract H createView(int position, View convertView, ViewGroup parent);

    /**
     * bind view
     */
    protected abstract void bindView(H holder, int position, T item);

    public void add(T item) {
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * 添加item项
     *
     * @param items
     */
    public void addAll(List<T> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void replace(T oldItem, T newItem) {
        // indexOf matches by equals and takes the first match; an absent oldItem gives -1, which
        // the list's set rejects with an exception.
        final int pos = items.indexOf(oldItem);
        set(pos, newItem);
    }

    /**
     * 设置item
     *
     * @param position
     * @param item
     */
    public void set(int position, T item) {
        this.items.set(position, item);
        this.notifyDataSetChanged();
    }

    /**
     * 移除item
     *
     * @param item
     */
    public void remove(T item) {
        // Removes only the first equal item, and refreshes even when nothing was removed.
        this.items.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * 移除item
     *
     * @param position
     */
    public void removeAt(int position) {
        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * 替换全部item
     *
     */
    public void replaceAll(List<T> list) {
        // Clearing runs first, so list must not be the adapter's own list from getItems, or it
        // would be emptied before addAll copies it.
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        replaceAll(list);
    }

    public void setItems(List<T> list) {
        replaceAll(list);
    }

    public boolean contains(T item) {
        return items.contains(item);
    }

    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public void setShowFooter(boolean showFooter) {
        // Refreshes only when the flag actually changes.
        if (showFooter != this.showFooter) {
            this.showFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list; changes made through it skip notifyDataSetChanged, so the
     * caller must refresh the adapter.
     */
    public List<T> getItems() {
        return items;
    }
}
