package ads.interstitial;

import android.app.Activity;

import app.ads2.ActionCallback;
import app.ads2.AdReadyCheck;
import app.ads2.LoadTogetherHelper;

/**
 * Loads then shows one interstitial, as the splash does (BasicInterManager).
 */
public interface InterstitialShowManager extends LoadTogetherHelper.Loader, AdReadyCheck {
    void setAdUnitId(String screen);

    void loadInterWithCallback(ActionCallback onDone);

    void showInterOnActivity(Activity activity, ActionCallback afterShowCallback);

    /** True while its interstitial is on screen. */
    boolean isAdShowing();

    @Override
    default void load(ActionCallback callback) {
        loadInterWithCallback(callback);
    }

    @Override
    default boolean isReady() {
        return isAdShowing();
    }
}
