// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.FullScreenAdState;
import com.google.android.gms.ads.internal.StandInAdServer;

/** A full-screen ad that grants a reward once the user has watched it. */
public abstract class RewardedAd {

    /** Loads an ad for the unit; the answer comes to {@code loadCallback} on the main thread. */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull RewardedAdLoadCallback loadCallback) {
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

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(@Nullable OnPaidEventListener listener);

    /** Shows the ad; {@code listener} is told of the reward before the ad is dismissed. */
    public abstract void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener);

    private static final class Served extends RewardedAd {
        private final FullScreenAdState state;
        private final RewardItem reward;

        Served(FullScreenAdState state) {
            this.state = state;
            // The ad unit's reward: one unit.
            this.reward = new Reward(1, "reward");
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

        @Nullable
        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return state.getCallback();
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
        public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener) {
            state.show(activity, () -> listener.onUserEarnedReward(reward));
        }
    }

    private static final class Reward implements RewardItem {
        private final int amount;
        private final String type;

        Reward(int amount, String type) {
            this.amount = amount;
            this.type = type;
        }

        @Override
        public int getAmount() {
            return amount;
        }

        @NonNull
        @Override
        public String getType() {
            return type;
        }
    }
}
