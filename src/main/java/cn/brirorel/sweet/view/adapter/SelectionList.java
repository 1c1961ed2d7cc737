package cn.brirorel.sweet.view.adapter;

import java.util.List;

/**
 * Holds the selected items. getItems returns them as a List.
 */
public interface SelectionList<T> {
    void add(T item);

    void remove(T item);

    boolean contains(T item);

    boolean isEmpty();

    List<T> getItems();
}
