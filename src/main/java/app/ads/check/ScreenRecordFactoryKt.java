/*
 * Wraps a full-screen ad in a parentless history entry named after its type, holding that ad as
 * its only record, for AdsScreenRecorder.recordAdsShown.
 */
package app.ads.check;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ScreenRecordFactoryKt {
    public static final ScreenRecord screenRecordFromAd(AdRecord ads) {
        Intrinsics.checkNotNullParameter(ads, "ads");
        // Mask 2 selects a null parent.
        ScreenRecord record = new ScreenRecord(ads.getType(), (ScreenRecord)null, 2, (DefaultConstructorMarker)null);

        record.addAdRecord(ads);
        return record;
    }
}
