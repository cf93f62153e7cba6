package com.ralbetec.ccc.ui.base.widget.wheel.base;

/**
 * Items shown by a {@link WheelView}.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
