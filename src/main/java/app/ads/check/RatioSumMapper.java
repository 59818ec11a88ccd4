/*
 * Gives the same own-plus-parent sum as RatioLogMapper without logging.
 * AdsScreenRecorder.canShowAdsForRecord uses it over the four newest entries.
 */
package app.ads.check;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class RatioSumMapper extends Lambda implements Function1 {
    public static final RatioSumMapper INSTANCE = new RatioSumMapper();

    RatioSumMapper() {
        super(1);
    }

    public final Float sumRatioWithParent(ScreenRecord it) {
        Intrinsics.checkNotNullParameter(it, "it");
        float ratio = it.getRatio();
        ScreenRecord parent = it.getParent();
        // An entry without a parent maps to its own ratio. For example, 0.15 with a 0.3 parent
        // maps to 0.45.
        float parentRatio = parent != null ? parent.getRatio() : 0.0F;
        return ratio + parentRatio;
    }


    @Override
    public Object invoke(Object screenRecord) {
        return this.sumRatioWithParent((ScreenRecord) screenRecord);
    }
}
