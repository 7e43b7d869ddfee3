package com.prirarix.whistle.common.utils;

import java.util.Collection;

public final class CollectionUtils {

    /** A null collection counts as empty. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
