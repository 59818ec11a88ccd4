/*
 * Maps a history entry to its own ratio plus its parent's, for the average in
 * AdsScreenRecorder.canShowAds. It also writes each entry's ads and ratio to the debug log.
 */
package app.ads.check;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import ads.DebugLog;

final class RatioLogMapper extends Lambda implements Function1 {
    public static final RatioLogMapper INSTANCE = new RatioLogMapper();

    RatioLogMapper() {
        super(1);
    }

    public final Float logRatioWithParent(ScreenRecord it) {
        Intrinsics.checkNotNullParameter(it, "it");

        DebugLog.logDebug("AdsScreenRecorder", "canShowAds: " + it.getAds() + " " + it.getRatio());
        float ratio = it.getRatio();
        ScreenRecord parent = it.getParent();
        // Adds one level only: the parent's ratio covers the parent's own ads, not its parent's.
        float parentRatio = parent != null ? parent.getRatio() : 0.0F;
        return ratio + parentRatio;
    }


    @Override
    public Object invoke(Object p1) {
        return this.logRatioWithParent((ScreenRecord) p1);
    }
}
