// Stand-in for Google Play services' common utilities (com.google.android.gms.common.util), which no registry here serves.
package com.google.android.gms.common.util;

import androidx.annotation.Nullable;

import java.util.Collection;

/** Collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {}

    /** True for a null or empty collection. */
    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
