/*
 * Lists three purchase levels, each with an integer code, and turns a stored code string back into
 * its level, falling back to FREE.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public enum PurchaseTier {
    FREE(0),
    REMOVE_ADS(1),
    PREMIUM(2);

    public static final Companion Companion = new Companion(null);
    private static final kotlin.enums.EnumEntries<PurchaseTier> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * The tier is identified by this explicit number, not by its ordinal, although here the two
     * happen to match (0, 1, 2).
     */
    private final int code;

    PurchaseTier(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    /** Static form of Companion.fromCode for Kotlin callers. */
    public static PurchaseTier fromCode(String value) {
        // Delegates to the companion's fromCode, so both call styles give the same result.
        return Companion.fromCode(value);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Falls back to FREE when the value is missing, not a number or matches no tier
        public final PurchaseTier fromCode(String value) {
            Number parsed;
            // toIntOrNull yields null for text that is not an integer. So "2" gives PREMIUM, while
            // null, "abc" or "5" all end at the FREE return below.
            if (value != null && (parsed = StringsKt.toIntOrNull(value)) != null) {
                int intValue = parsed.intValue();
                // Scans the tiers in declaration order. The codes are distinct, so at most one
                // matches.
                for (PurchaseTier purchaseTier : PurchaseTier.values()) {
                    if (purchaseTier.getCode() == intValue) {
                        return purchaseTier;
                    }
                }
            }
            return PurchaseTier.FREE;
        }
    }
}
