package app.ads.base;

import android.app.Activity;

import app.ads2.AdReadyCheck;

/**
 * The ad shown when the app comes back to the foreground (ResumeAdsManager), fed with the
 * activity callbacks. {@link #isReady()} tells whether its ad is on screen now.
 */
public interface ResumeAdsContract extends AdReadyCheck {
    /** The next return to the foreground shows no ad (the user left through the app itself). */
    void skipNextResume();

    boolean isShowing();

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    void setSplashLayoutRes(int splashLayoutRes);

    void onMoveToForeground();

    @Override
    default boolean isReady() {
        return isShowing();
    }
}
