package com.belrebex.component.util;

import com.belrebex.component.helpers.CollectionUtils;

import java.util.Collection;

/** The contacts and calendar code name CollectionUtils' empty checks under this name. */
public class CollectionsUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return CollectionUtils.isNotEmpty(collection);
    }
}
