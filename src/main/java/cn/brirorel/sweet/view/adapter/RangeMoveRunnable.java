/*
 * Callback created by deferRangeMove; when swapCursor runs it, the adapter is told the row at from
 * moved to to.
 */
package cn.brirorel.sweet.view.adapter;

class RangeMoveRunnable implements CursorRecyclerAdapter.CursorCallback {

    final CursorRecyclerAdapter adapter;
    final int from;
    final int to;

    RangeMoveRunnable(CursorRecyclerAdapter adapter, int from, int to) {
        this.adapter = adapter;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        adapter.notifyItemMoved(from, to);
    }
}
