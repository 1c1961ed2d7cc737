/*
 * Posted to the main thread by swapCursor when no callback is given; refreshes every row.
 */
package cn.brirorel.sweet.view.adapter;

class RefreshRunnable implements Runnable {
    final CursorRecyclerAdapter adapter;
    RefreshRunnable(CursorRecyclerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
