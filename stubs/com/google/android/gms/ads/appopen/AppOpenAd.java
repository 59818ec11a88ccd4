// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.StandInFullScreenAd;

/** A full-screen ad shown when the app opens or comes back to the foreground. */
public class AppOpenAd extends StandInFullScreenAd {

    private AppOpenAd(@NonNull String adUnitId, @NonNull ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    /** Loads an ad for the unit; the answer comes to {@code loadCallback} on the main thread. */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        load(adUnitId, adRequest, loadCallback, AppOpenAd::new);
    }

    public void show(@NonNull Activity activity) {
        present(activity, null);
    }

    /** Told the result of an app open ad's load. */
    public abstract static class AppOpenAdLoadCallback extends com.google.android.gms.ads.AdLoadCallback<AppOpenAd> {
    }
}
