/*
 * Base RecyclerView adapter that keeps a list of items and inflates each row from one fixed
 * layout, or from a layout a StickyHeaderIdProvider picks per view type. Each bound holder goes
 * with its item to the subclass's convert. Each row view gets this adapter as its click listener,
 * and binding stores the row's position in the view tag, which onClick reads back for the
 * OnItemClickListener. Every mutator edits the list and then calls notifyDataSetChanged, so the
 * whole list is redrawn.
 */
package cn.brirorel.sweet.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, H extends RecyclerHolder>
        extends RecyclerView.Adapter<RecyclerHolder> implements View.OnClickListener {

    protected final static String TAG = BaseRecyclerAdapter.class.getSimpleName();

    /**
     * Live backing list; getItems returns this same list, so edits made through that reference
     * skip notifyDataSetChanged.
     */
    protected final List<T> items;
    protected final Context context;
    private OnItemClickListener onItemClickListener = null;
    protected StickyHeaderIdProvider<T> multiTypeSupport;
    protected int layoutId;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps the caller's list as given, or a new empty one for null, so both sides see each
     * other's changes; the provider-based constructor copies the list instead.
     */
    protected BaseRecyclerAdapter(Context context, int layoutId, List<T> items) {
        this.items = (items == null) ? new ArrayList<T>() : items;
        this.context = context;
        this.layoutId = layoutId;
    }

    protected BaseRecyclerAdapter(Context context, StickyHeaderIdProvider<T> multiTypeSupport, List<T> items) {
        this.context = context;
        this.items = (items == null) ? new ArrayList<T>() : new ArrayList<T>(items);
        this.multiTypeSupport = multiTypeSupport;
    }

    public List<T> getItems() {
        return items;
    }

    protected BaseRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    protected BaseRecyclerAdapter(Context context, StickyHeaderIdProvider<T> multiTypeSupport) {
        this(context, multiTypeSupport, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Positions at or past the end give null rather than throwing; a negative position still goes
     * to List.get.
     */
    public T getItem(int postion) {
        return (postion >= items.size()) ? null : items.get(postion);
    }

    @Override
    public int getItemViewType(int position) {
        // With a provider, its value for the item becomes the view type, which onCreateViewHolder
        // passes to getHeaderId to pick the layout; without one every row shares the default type
        // 0.
        return multiTypeSupport != null
                ? multiTypeSupport.getItemHeaderId(position, getItem(position))
                : super.getItemViewType(position);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (multiTypeSupport != null){
            int layout = multiTypeSupport.getHeaderId(viewType);
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        view.setOnClickListener(this);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // The tag is refreshed on every bind because a recycled view may now show another
        // position; onClick reads it back as an Integer.
        holder.itemView.setTag(position);
        convert((H) holder, getItem(position));
    }

    protected abstract void convert(H helper, T item);

    @Override
    public void onClick(View v) {
        // 用户点击监听
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 点击回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    public void add(T elem) {
        items.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        items.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * Works on the first equal element; if oldT is absent, indexOf gives -1 and that index goes to
     * set unchanged.
     */
    public void replace(T oldT, T newT) {
        set(items.indexOf(oldT), newT);
    }

    public void set(int index, T elem) {
        items.set(index, elem);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        items.remove(elem);
        notifyDataSetChanged();
    }

    public void removeAt(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Clears before copying, so the adapter ends up holding exactly the elements of elem in their
     * order.
     */
    public void setAll(List<T> elem) {
        items.clear();
        items.addAll(elem);
        notifyDataSetChanged();
    }

    public void setItems(List<T> elem) {
        setAll(elem);
    }

    public void addDataObserver(RecyclerView.AdapterDataObserver observer) {
        registerAdapterDataObserver(observer);
    }

    public boolean contains(T elem) {
        return items.contains(elem);
    }

    /**
     * Clear data list
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
