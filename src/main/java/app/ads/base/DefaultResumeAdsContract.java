package app.ads.base;

import android.app.Activity;

/**
 * Stands in when no resume ad is registered or ads are off: shows nothing.
 */
public class DefaultResumeAdsContract implements ResumeAdsContract {
    @Override
    public void skipNextResume() {
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void setSplashLayoutRes(int splashLayoutRes) {
    }

    @Override
    public void onMoveToForeground() {
    }
}
