// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.internal;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.function.BiFunction;

/**
 * The base of the full-screen ads (app open, interstitial, rewarded): how one is loaded, and
 * what a loaded one holds (unit, response, the callbacks the app set) and how it is
 * shown: once only, in the SDK's order of events (showed, impression and paid value, the reward
 * for a rewarded ad, then dismissed), each posted to the main looper. The callbacks are read when
 * each event runs, as the SDK does, so a callback set or cleared meanwhile is honoured.
 */
public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private volatile FullScreenContentCallback callback;
    private volatile OnPaidEventListener paidListener;
    private boolean shown;

    protected StandInFullScreenAd(@NonNull String adUnitId, @NonNull ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    /** Loads an ad for the unit; the answer, made by {@code make}, comes to {@code loadCallback} on the main thread. */
    protected static <T> void load(@NonNull String adUnitId, @NonNull AdRequest adRequest, @NonNull AdLoadCallback<T> loadCallback,
                                   @NonNull BiFunction<String, ResponseInfo, T> make) {
        LoadAdError error = StandInAdServer.check(adUnitId, adRequest);
        StandInAdServer.post(() -> {
            if (error != null) loadCallback.onAdFailedToLoad(error);
            else loadCallback.onAdLoaded(make.apply(adUnitId, StandInAdServer.respond()));
        });
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @NonNull
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Nullable
    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    /** Shows the ad; {@code reward} (for a rewarded ad) runs after the impression and before dismissal. */
    protected void present(@Nullable Activity activity, @Nullable Runnable reward) {
        synchronized (this) {
            if (shown) {
                fail(FullScreenContentCallback.ERROR_CODE_AD_REUSED, "The ad has already been shown.");
                return;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                fail(FullScreenContentCallback.ERROR_CODE_APP_NOT_FOREGROUND, "The ad can not be shown when app is not in foreground.");
                return;
            }
            shown = true;
        }
        StandInAdServer.post(() -> {
            FullScreenContentCallback cb = callback;
            if (cb != null) cb.onAdShowedFullScreenContent();
        });
        StandInAdServer.post(() -> {
            FullScreenContentCallback cb = callback;
            if (cb != null) cb.onAdImpression();
            OnPaidEventListener paid = paidListener;
            if (paid != null) paid.onPaidEvent(StandInAdServer.impressionValue());
        });
        if (reward != null) StandInAdServer.post(reward);
        StandInAdServer.post(() -> {
            FullScreenContentCallback cb = callback;
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }

    private void fail(int code, String message) {
        StandInAdServer.post(() -> {
            FullScreenContentCallback cb = callback;
            if (cb != null) cb.onAdFailedToShowFullScreenContent(StandInAdServer.showError(code, message));
        });
    }
}
