/*
 * Callback created by deferItemChange; when swapCursor runs it, the adapter refreshes only the row
 * at position.
 */
package cn.brirorel.sweet.view.adapter;

class ItemChangeRunnable implements CursorRecyclerAdapter.CursorCallback {
    final CursorRecyclerAdapter adapter;
    final int position;
    ItemChangeRunnable(CursorRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void run() {
        adapter.notifyItemChanged(position);
    }
}
