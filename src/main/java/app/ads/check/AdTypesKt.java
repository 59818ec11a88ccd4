package app.ads.check;

import B5.S_2;

import O5.Intrinsics;

public abstract class AdTypesKt {
    /**
     * True only for the five full-screen singletons. Native and banner records count as inline
     * whatever their ratio.
     */
    public static final boolean isFullScreenAd(AdRecord $this$isFullScreenAd) {
        Intrinsics.checkNotNullParameter($this$isFullScreenAd, "<this>");
        AdRecord[] fullScreenRecords = new AdRecord[]{
                AdRecord.InterRecord.INSTANCE,
                AdRecord.ResumeRecord.INSTANCE,
                AdRecord.AppOpenRecord.INSTANCE,
                AdRecord.NativeFullRecord.INSTANCE,
                AdRecord.RewardRecord.INSTANCE
        };
        return S_2.f(fullScreenRecords).contains($this$isFullScreenAd);
    }
}
