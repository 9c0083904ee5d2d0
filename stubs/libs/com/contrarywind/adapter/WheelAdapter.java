// Stand-in for the wheelview library's WheelAdapter (com.contrarywind, not served here): the items a
// WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    /** Position of an item equal to o, or -1. */
    int indexOf(Object o);
}
