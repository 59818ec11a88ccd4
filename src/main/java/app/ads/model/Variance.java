/*
 * Three variance kinds. entries is built once from values() when the class initialises.
 */
package app.ads.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Variance {
    INVARIANT,
    IN,
    OUT;

    private static final EnumEntries entries;

    static {
        Variance[] values = values();
        entries = EnumEntriesKt.enumEntries(values);
    }
}
