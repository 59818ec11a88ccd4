package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import app.ads2.ActionCallback;
import app.ads2.AdReadyCheck;
import app.ads2.LoadTogetherHelper;

/**
 * Loads and shows interstitials for the in-app and start screens (InterLoadManagerImpl). Load
 * waits through {@link LoadTogetherHelper.Loader#load}; {@link #isReady()} tells whether one of its
 * ads is on screen now.
 */
public interface InterstitialLoadManager extends LoadTogetherHelper.Loader, AdReadyCheck {
    void init(Context context, String adUnitId, String configKey);

    /** The screen (placement) name sent with events and matched against the native-full lists. */
    void setAdUnitId(String screen);

    boolean isNativeFullAfterInter();

    void showInterWithCallback(Activity activity, boolean force, ActionCallback afterShowCallback);

    void forceLoadInter(ActionCallback onDone);

    void loadInter(ActionCallback onDone);

    void showInterOnce(Activity activity, String screen, ActionCallback afterShowCallback);

    void startConfigLoad();

    void disableInterShowOneTime();

    /** True while an interstitial is held, ready to show. */
    boolean isLoaded();

    /** True while one of its interstitials is on screen. */
    boolean isAdShowing();

    @Override
    default void load(ActionCallback callback) {
        loadInter(callback);
    }

    @Override
    default boolean isReady() {
        return isAdShowing();
    }
}
