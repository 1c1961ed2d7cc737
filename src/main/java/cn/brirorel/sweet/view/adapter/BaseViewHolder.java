package cn.brirorel.sweet.view.adapter;

import android.view.View;

/**
 * A {@link RecyclerHolder} under the name some adapters use.
 */
public class BaseViewHolder extends RecyclerHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
