package com.ralbetec.android.util;

import java.util.Collection;
import java.util.function.Predicate;

/** Collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** True when the collection holds at least one element; false for null. */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** True for null or a collection with no element. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** How many elements match; 0 for a null collection. */
    public static <T> int countMatches(Collection<T> collection, Predicate<T> predicate) {
        if (collection == null) {
            return 0;
        }
        int count = 0;
        for (T item : collection) {
            if (predicate.test(item)) {
                count++;
            }
        }
        return count;
    }
}
