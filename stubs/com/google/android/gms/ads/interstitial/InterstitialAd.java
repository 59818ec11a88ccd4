// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.FullScreenAdState;
import com.google.android.gms.ads.internal.StandInAdServer;

/** A full-screen interstitial ad. */
public abstract class InterstitialAd {

    /** Loads an ad for the unit; the answer comes to {@code loadCallback} on the main thread. */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        long started = SystemClock.elapsedRealtime();
        LoadAdError error = StandInAdServer.check(adUnitId, adRequest);
        StandInAdServer.post(() -> {
            if (error != null) loadCallback.onAdFailedToLoad(error);
            else loadCallback.onAdLoaded(new Served(new FullScreenAdState(adUnitId, StandInAdServer.respond(started))));
        });
    }

    @NonNull
    public abstract String getAdUnitId();

    @NonNull
    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(@Nullable OnPaidEventListener listener);

    public abstract void show(@NonNull Activity activity);

    private static final class Served extends InterstitialAd {
        private final FullScreenAdState state;

        Served(FullScreenAdState state) {
            this.state = state;
        }

        @NonNull
        @Override
        public String getAdUnitId() {
            return state.getAdUnitId();
        }

        @NonNull
        @Override
        public ResponseInfo getResponseInfo() {
            return state.getResponseInfo();
        }

        @Override
        public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
            state.setCallback(callback);
        }

        @Override
        public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
            state.setPaidListener(listener);
        }

        @Override
        public void show(@NonNull Activity activity) {
            state.show(activity, null);
        }
    }
}
