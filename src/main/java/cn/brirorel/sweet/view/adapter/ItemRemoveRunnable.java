/*
 * Callback created by deferItemRemove; when swapCursor runs it, the adapter is told the row at
 * position was removed.
 */
package cn.brirorel.sweet.view.adapter;

class ItemRemoveRunnable implements CursorRecyclerAdapter.CursorCallback {
    final CursorRecyclerAdapter adapter;
    final int position;
    ItemRemoveRunnable(CursorRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void run() {
        adapter.notifyItemRemoved(position);
    }
}
