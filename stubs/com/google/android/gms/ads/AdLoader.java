// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.internal.StandInAdServer;
import com.google.android.gms.ads.internal.StandInNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads for one unit; the loaded ad goes to the native-ad listener, failures to the {@link AdListener}. */
public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private final NativeAdOptions options;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
        this.options = builder.options;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        LoadAdError error = StandInAdServer.check(adUnitId, adRequest);
        StandInAdServer.post(() -> {
            if (error != null || nativeListener == null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error != null ? error : new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                            "No ad format was requested.", StandInAdServer.ERROR_DOMAIN, null, null));
                }
                return;
            }
            nativeListener.onNativeAdLoaded(new StandInNativeAd(context, adUnitId, options, StandInAdServer.respond(), adListener));
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;
        private NativeAdOptions options = new NativeAdOptions.Builder().build();

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.adUnitId = adUnitId;
        }

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            this.adListener = listener;
            return this;
        }

        @NonNull
        public Builder withNativeAdOptions(@NonNull NativeAdOptions options) {
            this.options = options;
            return this;
        }

        @NonNull
        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
