/*
 * Predicate bound to one ad record that matches records with an equal view id.
 * ScreenRecord.addAdRecord uses it to drop the ad that a new one replaces.
 */
package app.ads.check;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class SameViewIdMatcher extends Lambda implements Function1 {
    final AdRecord adsRecord;

    SameViewIdMatcher(AdRecord adsRecord) {
        super(1);
        this.adsRecord = adsRecord;
    }

    public final Boolean matchesViewId(AdRecord it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // areEqual treats two nulls as equal.
        return Intrinsics.areEqual(it.getViewId(), this.adsRecord.getViewId());
    }


    @Override
    public Object invoke(Object p1) {
        return this.matchesViewId((AdRecord) p1);
    }
}
