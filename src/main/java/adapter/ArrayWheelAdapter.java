/*
 * Serves a wheel picker's items from the given list, treating a null list as empty: the count is
 * 0, lookups return null and indexOf returns -1.
 */
package adapter;

import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelAdapter;

import java.util.List;

/**
 * A {@link WheelAdapter} over a list; each item is shown by its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside 0 to size-1, such as 5 on a five-item list, returns null instead of
        // throwing.
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int indexOf(T item) {
        return items == null ? -1 : items.indexOf(item);
    }
}
