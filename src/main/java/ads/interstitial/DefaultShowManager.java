package ads.interstitial;

import android.app.Activity;

import app.ads2.ActionCallback;

/**
 * Stands in when no splash interstitial is registered or ads are off: runs every callback at once.
 */
public class DefaultShowManager implements InterstitialShowManager {
    @Override
    public void setAdUnitId(String screen) {
    }

    @Override
    public void loadInterWithCallback(ActionCallback onDone) {
        onDone.run();
    }

    @Override
    public void showInterOnActivity(Activity activity, ActionCallback afterShowCallback) {
        afterShowCallback.run();
    }

    @Override
    public boolean isAdShowing() {
        return false;
    }
}
