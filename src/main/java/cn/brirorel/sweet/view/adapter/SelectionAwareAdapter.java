package cn.brirorel.sweet.view.adapter;

import android.content.Context;

import java.util.List;

/**
 * adapter that tells subclasses whether a reused holder now shows a different item
 */
abstract public class SelectionAwareAdapter<T> extends SimpleListAdapter<T> {

    public SelectionAwareAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public SelectionAwareAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    /**
     * this is the final method that concrete adapters must use to do bind logic, in the actual binding logic,
     * subclasses are encouraged to use the changed [boolean] to determine whether to do real binding logic or not
     * for optimization
     */
    @Override
    final protected void bindView(ViewHolderHelper holder, int position, T item) {
        // this is potentially a view reuse.
        // subclass could use this flag to avoid unnecessary change view state.
        boolean changed = holder.tag == null || !holder.tag.equals(item);
        // Stored before the subclass call, so the next bind of this holder compares against this
        // item. Binding item A twice in a row gives changed false the second time, while a new
        // holder or item B gives true.
        holder.tag = item;

        bindView(holder, item, changed);
    }

    protected abstract void bindView(ViewHolderHelper holder, T item, boolean changed);
}
