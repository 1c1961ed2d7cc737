package cn.brirorel.sweet.view.adapter;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.support.v7.widget.RecyclerView;

/**
 * Provides a {@link RecyclerView.Adapter} implementation against a {@link Cursor} data set.
 * <p>
 * Subclasses should implement {@link #bindCursor} to update the UI at the appropriate position.
 *
 * @param <VH> The {@link RecyclerView.ViewHolder} type used by this adapter.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Index of the _id column in the current cursor, or -1 while no cursor is set. getItemId reads
     * row ids from this column.
     */
    private int rowIdColumn;

    private DataSetObserver observer;

    private Cursor cursor;

    /**
     * False when no cursor is set or after the cursor reports invalidation. getItemCount then
     * reports 0 rows.
     */
    private boolean dataValid;

    /**
     * Bound to the main looper, so a refresh posted from swapCursor on any thread reaches the
     * RecyclerView on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates a new adapter with the given {@link Cursor}, or {@code null} if you wish to set the
     * {@code Cursor} later with {@link #swapCursor(Cursor, CursorCallback)}.
     *
     * @param cursor The {@code Cursor} data set from which this adapter will retrieve its data, or
     *               {@code null}.
     */
    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
        this.dataValid = cursor != null;
        // getColumnIndex gives -1 when the cursor has no _id column.
        this.rowIdColumn = dataValid ? this.cursor.getColumnIndex("_id") : -1;
        // The observer is created even without a cursor, so swapCursor can register it on the
        // first real one.
        this.observer = new CursorObserver();
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(observer);
        }
    }

    public CursorRecyclerAdapter() {
        this(null);
    }

    /**
     * Gets the {@link Cursor} underlying this adapter's data set.
     * @return The {@code Cursor} underlying this adapter's data set, or {@code null} if none has
     *         been set yet.
     */
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when the data is invalid or the cursor cannot move to the position.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        } else {
            return 0;
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Stable ids are always on, whatever the argument, because each row carries its _id.
        super.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The cursor is passed without being moved. bindCursor must move it to position itself,
        // and the cursor is null when none is set.
        bindCursor(holder, cursor, position);
    }

    /**
     * Sets the cursor thats details should be bound to the views.
     * The value is nullable to handle "empty" views but should typically not be null.
     *
     * @param holder   The {@link RecyclerView.ViewHolder} which should be bound to the data.
     * @param cursor   The {@link Cursor} from which the details should be extracted.
     * @param position The current position in the {@link RecyclerView}.
     */
    public abstract void bindCursor(VH holder, Cursor cursor, int position);

    /**
     * DataSetObserver used to refresh the UI when the Cursor's underlying data set changes.
     */
    private class CursorObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // Fresh content marks the data valid again and redraws every row.
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            // After invalidation the adapter shows zero rows until the cursor changes again or is
            // swapped.
            dataValid = false;
            notifyDataSetChanged();
        }
    }

    /**
     * A Runnable to be executed to ensure the UI is updated after swapping the {@link Cursor}
     * within {@link CursorRecyclerAdapter#swapCursor}.
     */
    public interface CursorCallback extends Runnable {
    }

    /**
     * Swap in a new {@link Cursor}, returning the old {@link Cursor}. The old {@code Cursor} is
     * not closed.
     *
     * @param newCursor The new {@code Cursor} to be used, or {@code null}.
     * @param callback  The optional {@link CursorCallback} to run after swapping in the
     *                  new {@link Cursor}. If {@code null}, a full data set refresh is posted
     *                  to the main thread instead.
     * @return The old {@link Cursor}, or {@code null} if {@code newCursor} is equivalent to the old
     * {@code Cursor} object.
     */
    public Cursor swapCursor(Cursor newCursor, CursorCallback callback) {
        // Swapping in the same cursor changes nothing and returns null, so a caller that closes
        // the returned cursor never closes the one in use.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        // Unregistering first keeps later changes in the old cursor from refreshing this adapter.
        if (oldCursor != null && observer != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (cursor != null) {
            if (observer != null) {
                cursor.registerDataSetObserver(observer);
            }
            // The new cursor must have an _id column. Otherwise this throws
            // IllegalArgumentException after the cursor has already been stored.
            rowIdColumn = newCursor.getColumnIndexOrThrow(BaseColumns._ID);
            dataValid = true;
            // notify the observers about the new cursor
            postCallback(callback);
        } else {
            rowIdColumn = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            postCallback(callback);
        }
        return oldCursor;
    }

    private void postCallback(CursorCallback callback) {
        // A callback runs synchronously on the calling thread, after the new cursor is stored.
        // Without one, a full refresh is posted and runs later on the main thread.
        if (callback != null) {
            callback.run();
        } else {
            mainHandler.post(new RefreshRunnable(this));
        }
    }

    /**
     * @param position The item which changed.
     * @return A {@link CursorCallback} to be passed as the second parameter to
     * {@link #swapCursor(Cursor, CursorCallback)}.
     */
    public CursorCallback deferItemChange(int position) {
        // The defer methods only capture their arguments. Nothing is notified until swapCursor
        // runs the returned callback.
        return new ItemChangeRunnable(this, position);
    }

    /**
     * @param firstPosition The first position which changed.
     * @param count         The number of positions which changed.
     * @return A {@link CursorCallback} to be passed as the second parameter to
     * {@link #swapCursor(Cursor, CursorCallback)}.
     */
    public CursorCallback deferRangeChange(int firstPosition, int count) {
        return new RangeChangeRunnable(this, firstPosition, count);
    }

    /**
     * @param position The item which was removed.
     * @return A {@link CursorCallback} to be passed as the second parameter to
     * {@link #swapCursor(Cursor, CursorCallback)}.
     */
    public CursorCallback deferItemRemove(int position) {
        return new ItemRemoveRunnable(this, position);
    }

    /**
     * @param firstPosition The index of the first newly created item.
     * @param count         The number of items that were created.
     * @return A {@link CursorCallback} to be passed as the second parameter to
     * {@link #swapCursor(Cursor, CursorCallback)}.
     */
    public CursorCallback deferRangeInsert(int firstPosition, int count) {
        return new RangeInsertRunnable(this, firstPosition, count);
    }

    /**
     * @param position The item which was inserted.
     * @return A {@link CursorCallback} to be passed as the second parameter to
     * {@link #swapCursor(Cursor, CursorCallback)}.
     */
    public CursorCallback deferItemInsert(final int position) {
        return new ItemInsertRunnable(this, position);
    }

    /**
     * @param firstPosition The first position which was removed.
     * @param count         The number of positions which were removed.
     * @return A {@link CursorCallback} to be passed as the second parameter to
     * {@link #swapCursor(Cursor, CursorCallback)}.
     */
    public CursorCallback deferRangeRemove(int firstPosition, int count) {
        return new RangeRemoveRunnable(this, firstPosition, count);
    }

    /**
     * @param from The index of the item which was moved.
     * @param to   The index to which the item was moved.
     * @return A {@link CursorCallback} to be passed as the second parameter to
     * {@link #swapCursor(Cursor, CursorCallback)}.
     */
    public CursorCallback deferRangeMove(int from, int to) {
        return new RangeMoveRunnable(this, from, to);
    }
}
