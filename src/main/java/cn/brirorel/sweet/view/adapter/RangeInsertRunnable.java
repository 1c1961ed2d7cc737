/*
 * Callback created by deferRangeInsert; when swapCursor runs it, count new rows are reported
 * starting at firstPosition, so later rows shift down.
 */
package cn.brirorel.sweet.view.adapter;

class RangeInsertRunnable implements CursorRecyclerAdapter.CursorCallback {
    final CursorRecyclerAdapter adapter;
    final int firstPosition;
    final int count;
    RangeInsertRunnable(CursorRecyclerAdapter adapter, int firstPosition, int count) {
        this.adapter = adapter;
        this.firstPosition = firstPosition;
        this.count = count;
    }
    @Override
    public void run() {
        adapter.notifyItemRangeInserted(firstPosition, count);
    }
}
