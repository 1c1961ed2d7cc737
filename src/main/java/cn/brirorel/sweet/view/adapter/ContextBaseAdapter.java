/*
 * Fixes the holder type of BaseRecyclerAdapter to RecyclerHolder and forwards its constructors,
 * which take either one layout id or a StickyHeaderIdProvider, each with an optional item list.
 */
package cn.brirorel.sweet.view.adapter;

import android.content.Context;

import java.util.List;

public abstract class ContextBaseAdapter<T> extends BaseRecyclerAdapter<T, RecyclerHolder> {

	public ContextBaseAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	public ContextBaseAdapter(Context context, int layoutId, List<T> items) {
		super(context, layoutId, items);
	}

	protected ContextBaseAdapter(Context context, StickyHeaderIdProvider<T> multiTypeSupport) {
		super(context, multiTypeSupport);
	}

	protected ContextBaseAdapter(Context context, StickyHeaderIdProvider<T> multiTypeSupport, List<T> items) {
		super(context, multiTypeSupport, items);
	}

}
