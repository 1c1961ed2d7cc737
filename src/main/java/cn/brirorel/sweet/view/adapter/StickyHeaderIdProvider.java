/*
 * Contract for getting a sticky-header group id for a position or an item.
 */
package cn.brirorel.sweet.view.adapter;

public interface StickyHeaderIdProvider<T> {

    int getHeaderId(int position);

    int getItemHeaderId(int position, T item);
}
