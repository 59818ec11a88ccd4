package app.ads.base;

import android.app.Activity;

import app.ads2.ActionCallback;
import app.ads2.AdReadyCheck;
import app.ads2.LoadTogetherHelper;

/**
 * A splash full-screen ad (app-open, or app-open-or-interstitial): load, then show with a callback
 * that always runs. {@link #isReady()} tells whether its ad is on screen now.
 */
public interface AdsManager extends LoadTogetherHelper.Loader, AdReadyCheck {
    boolean isShowing();

    /** The screen (placement) name sent with events. */
    void setPlacement(String placement);

    void loadAd(ActionCallback callback);

    void showAd(Activity activity, ActionCallback callback);

    @Override
    default void load(ActionCallback callback) {
        loadAd(callback);
    }

    @Override
    default boolean isReady() {
        return isShowing();
    }
}
