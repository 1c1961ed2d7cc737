/*
 * Callback created by deferRangeRemove; when swapCursor runs it, count rows starting at
 * firstPosition are reported removed.
 */
package cn.brirorel.sweet.view.adapter;

class RangeRemoveRunnable implements CursorRecyclerAdapter.CursorCallback {
    final CursorRecyclerAdapter adapter;
    final int firstPosition;
    final int count;
    RangeRemoveRunnable(CursorRecyclerAdapter adapter, int firstPosition, int count) {
        this.adapter = adapter;
        this.firstPosition = firstPosition;
        this.count = count;
    }
    @Override
    public void run() {
        adapter.notifyItemRangeRemoved(firstPosition, count);
    }
}
