/*
 * Decides whether an ad counts as full-screen. AdsScreenRecorder.canShowAdsForRecord uses this to
 * choose between the general average check and the same-screen replacement check.
 */
package app.ads.check;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class AdTypesKt {
    public static final boolean isFullScreenAd(AdRecord adRecord) {
        Intrinsics.checkNotNullParameter(adRecord, "<this>");
        AdRecord[] fullScreenRecords = new AdRecord[]{
                AdRecord.InterRecord.INSTANCE,
                AdRecord.ResumeRecord.INSTANCE,
                AdRecord.AppOpenRecord.INSTANCE,
                AdRecord.NativeFullRecord.INSTANCE,
                AdRecord.RewardRecord.INSTANCE
        };
        // Matching goes through equals, which the singletons inherit from Object. So only those
        // five instances match, and native or banner records never do.
        return CollectionsKt.listOf(fullScreenRecords).contains(adRecord);
    }
}
