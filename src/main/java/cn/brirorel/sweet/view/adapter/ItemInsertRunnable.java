/*
 * Callback created by deferItemInsert; when swapCursor runs it, the adapter is told one row was
 * inserted at position.
 */
package cn.brirorel.sweet.view.adapter;

class ItemInsertRunnable implements CursorRecyclerAdapter.CursorCallback {
    final CursorRecyclerAdapter adapter;
    final int position;
    ItemInsertRunnable(CursorRecyclerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void run() {
        adapter.notifyItemInserted(position);
    }
}
