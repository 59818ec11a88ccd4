package com.norravo.common.launcher.ads.nativead;

import ads.template.style.TemplateStyle;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.function.Consumer;

/**
 * The consumed value is the template style. Each call repopulates nativeAdView from the same
 * nativeAd with that style.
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
        NativeHelper.bindNativeAdView(nativeAd, nativeAdView, (TemplateStyle) obj);
    }
}
