/*
 * Gives ArrayListAdapter subclasses row holders from ViewHolderHelper.get, so each row is inflated
 * from layoutId once and then reused with its cached child views and current position.
 */
package cn.brirorel.sweet.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SimpleListAdapter<T> extends ArrayListAdapter<T, ViewHolderHelper> {

	public SimpleListAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	public SimpleListAdapter(Context context, int layoutId, List<T> items) {
		super(context, layoutId, items);
	}

	@Override
	protected ViewHolderHelper createView(int position, View view, ViewGroup parent) {
		return ViewHolderHelper.get(context, view, parent, layoutId, position);
	}

}
