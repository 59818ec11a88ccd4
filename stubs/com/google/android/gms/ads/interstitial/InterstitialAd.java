// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.StandInFullScreenAd;

/** A full-screen interstitial ad. */
public class InterstitialAd extends StandInFullScreenAd {

    private InterstitialAd(@NonNull String adUnitId, @NonNull ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    /** Loads an ad for the unit; the answer comes to {@code loadCallback} on the main thread. */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        load(adUnitId, adRequest, loadCallback, InterstitialAd::new);
    }

    public void show(@NonNull Activity activity) {
        present(activity, null);
    }
}
