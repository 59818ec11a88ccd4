// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.StandInFullScreenAd;

/** A full-screen ad that grants a reward once the user has watched it. */
public class RewardedAd extends StandInFullScreenAd {

    private RewardedAd(@NonNull String adUnitId, @NonNull ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    /** Loads an ad for the unit; the answer comes to {@code loadCallback} on the main thread. */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull RewardedAdLoadCallback loadCallback) {
        load(adUnitId, adRequest, loadCallback, RewardedAd::new);
    }

    /** Shows the ad; {@code listener} is told of the reward before the ad is dismissed. */
    public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener) {
        present(activity, () -> listener.onUserEarnedReward(new RewardItem() {}));
    }
}
