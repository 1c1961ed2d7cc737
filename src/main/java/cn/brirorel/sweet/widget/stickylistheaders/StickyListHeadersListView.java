/*
 * Adds getHeaderHeight to the library's sticky-header list: it asks the adapter for the header of
 * the first visible row and measures it at the list's width.
 */
package cn.brirorel.sweet.widget.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The list with sticky section headers of the se.emilsjolander.stickylistheaders library.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The height of the header of the first visible row, measured at the list's width.
     */
    public int getHeaderHeight() {
        StickyListHeadersAdapter adapter = getAdapter();
        // With no adapter or no rows there is no header to measure, so the height is 0.
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        // Header views added to the list come before adapter rows, so they are subtracted, then
        // the result is clamped to a real row: first visible 0 with one header view gives -1,
        // which becomes row 0.
        int position = Math.min(adapter.getCount() - 1,
                Math.max(0, getFirstVisiblePosition() - getHeaderViewsCount()));
        // No convert view is passed, so the adapter builds a fresh header on every call.
        View header = adapter.getHeaderView(position, null, this);
        // Exact width with unspecified height lets the header take its natural height; before the
        // list is laid out, getWidth is 0.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return header.getMeasuredHeight();
    }
}
