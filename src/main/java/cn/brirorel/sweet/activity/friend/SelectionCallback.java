/*
 * Callback notified with a row position when a list item changes.
 */
package cn.brirorel.sweet.activity.friend;

public interface SelectionCallback {
    void onItemChanged(int position);
}
