package cn.brirorel.sweet.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder that binds a model object to its views.
 */
public abstract class BindingViewHolder<T> extends RecyclerView.ViewHolder {

    public BindingViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Fills this holder's views from the given model.
     */
    public abstract void bind(T model);

}
