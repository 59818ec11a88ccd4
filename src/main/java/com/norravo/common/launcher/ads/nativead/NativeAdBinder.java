package com.norravo.common.launcher.ads.nativead;

import androidx.appcompat.app.A_2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.function.Consumer;

/**
 * The consumed value is passed to A_2.a and otherwise unused. Each call repopulates nativeAdView
 * from the same nativeAd, with null as the third argument.
 */
public final class NativeAdBinder implements Consumer {
    public final NativeAd nativeAd;
    public final NativeAdView nativeAdView;

    public NativeAdBinder(NativeAdView nativeAdView, NativeAd nativeAd) {
        this.nativeAdView = nativeAdView;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void accept(Object obj) {
        NativeAdView nativeAdView = this.nativeAdView;
        NativeAd nativeAd = this.nativeAd;
        A_2.a(obj);
        NativeHelper.populateNativeAdView(nativeAdView, nativeAd, null);
    }
}
