/*
 * An interstitial with no ad behind it. It is never ready, has no ad data, and reports zero
 * duration and zero last-shown time. load completes at once. showInterstitial routes through
 * InterstitialAdHelper to showAdOnClose, which shows nothing and calls the close listener right
 * away.
 */
package app.ads.display;

import app.ads2.ActionCallback;
import app.ads2.AdToggleListener;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public final class NullAdController implements InterstitialAd2 {

    @Override
    public void showInterstitial(Activity activity, AdToggleListener onAdsClose, boolean shouldReload) {
        InterstitialAdHelper.showInterstitial(this, activity, onAdsClose, shouldReload);
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getLastShownTime() {
        // Zero is the interface's value for a never-shown ad.
        return 0;
    }

    @Override
    public void load(ActionCallback onLoadDone) {
        Intrinsics.checkNotNullParameter(onLoadDone, "onLoadDone");
        onLoadDone.run();
    }

    @Override
    public void preload(Activity activity) {
        // Only the argument is validated, and nothing is loaded or kept.
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public Object getAdData() {
        return null;
    }

    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void showAdOnClose(Activity activity, AdToggleListener onAdsClose, boolean shouldReload, boolean isStayView) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onAdsClose, "onAdsClose");
        // Both boolean flags are ignored, and the listener gets true synchronously before this
        // method returns.
        onAdsClose.onToggle(true);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdRequest(android.content.Context context, String screen, String adUnit) {
    }

}
