/*
 * Contract for items that can be selected, deselected and checked, plus a query for whether
 * selection is on.
 */
package cn.brirorel.sweet.view.adapter;

import java.util.List;

public interface SelectionList<T> {
    void select(T item);

    void deselect(T item);

    boolean isSelected(T item);

    boolean isSelectionEnabled();

    List<T> getItems();
}
