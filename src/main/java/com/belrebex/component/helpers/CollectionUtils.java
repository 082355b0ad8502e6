/*
 * Null-tolerant helpers for lists, collections and maps, where a null argument counts as empty, so
 * callers need no null checks of their own. The comparisons settle the empty cases first and only
 * then compare contents. Several methods are plain aliases of isEmpty.
 */
package com.belrebex.component.helpers;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean contains(Collection<?> collection, Object item) {
        return collection != null && collection.contains(item);
    }

    /** Same elements in the same order. */
    public static boolean isSame(List<?> a, List<?> b) {
        // A null list and an empty one count as the same; one empty and one not never do.
        if (isEmpty(a) || isEmpty(b)) {
            return isEmpty(a) && isEmpty(b);
        }
        return a.equals(b);
    }

    /** Same elements, each as often, in any order. */
    public static boolean isSameContent(Collection<?> a, Collection<?> b) {
        if (isEmpty(a) || isEmpty(b)) {
            return isEmpty(a) && isEmpty(b);
        }
        // Sizes must match first, so once every element of b has used up a count, no count can be
        // left over.
        if (a.size() != b.size()) {
            return false;
        }
        Map<Object, Integer> counts = new HashMap<>();
        for (Object o : a) {
            counts.merge(o, 1, Integer::sum);
        }
        // Each element of b uses up one count: [a,a,b] against [a,b,b] gives counts a=2, b=1, and
        // the second b finds 0, so the result is false.
        for (Object o : b) {
            Integer n = counts.get(o);
            if (n == null || n == 0) {
                return false;
            }
            counts.put(o, n - 1);
        }
        return true;
    }

    /** Takes the item at from out and puts it back at to. */
    public static <T> void move(List<T> list, int from, int to) {
        if (list == null || from == to) {
            return;
        }
        // Both indices are List indices, and to is read after the removal has shifted later
        // elements: [A,B,C] with from 0, to 2 becomes [B,C,A].
        list.add(to, list.remove(from));
    }

    public static void swap(List<?> list, int i, int j) {
        if (list == null) {
            return;
        }
        Collections.swap(list, i, j);
    }

    public static int[] toArray(List<Integer> list) {
        if (list == null) {
            return new int[0];
        }
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            // Unboxing needs every element to be non-null.
            array[i] = list.get(i);
        }
        return array;
    }
}
