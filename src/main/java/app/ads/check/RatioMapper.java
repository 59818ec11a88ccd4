/*
 * Maps an ad record to its ratio, so that ScreenRecord.getRatio can sum a screen's ads through
 * sumOfFloats.
 */
package app.ads.check;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class RatioMapper extends Lambda implements Function1 {
    public static final RatioMapper INSTANCE = new RatioMapper();

    RatioMapper() {
        super(1);
    }

    public final Float getRatio(AdRecord it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getRatio();
    }


    @Override
    public Object invoke(Object p1) {
        return this.getRatio((AdRecord) p1);
    }
}
