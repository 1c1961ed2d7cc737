/*
 * Callback created by deferRangeChange; when swapCursor runs it, count rows starting at
 * firstPosition are refreshed, for example 2 and 3 changes rows 2 to 4.
 */
package cn.brirorel.sweet.view.adapter;

class RangeChangeRunnable implements CursorRecyclerAdapter.CursorCallback {
    final CursorRecyclerAdapter adapter;
    final int firstPosition;
    final int count;
    RangeChangeRunnable(CursorRecyclerAdapter adapter, int firstPosition, int count) {
        this.adapter = adapter;
        this.firstPosition = firstPosition;
        this.count = count;
    }
    @Override
    public void run() {
        adapter.notifyItemRangeChanged(firstPosition, count);
    }
}
