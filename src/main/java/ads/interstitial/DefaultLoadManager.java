package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import app.ads2.ActionCallback;

/**
 * Stands in when no interstitial is registered or ads are off: loads nothing, shows nothing and
 * runs every callback at once so the screen goes on.
 */
public class DefaultLoadManager implements InterstitialLoadManager {
    @Override
    public void init(Context context, String adUnitId, String configKey) {
    }

    @Override
    public void setAdUnitId(String screen) {
    }

    @Override
    public boolean isNativeFullAfterInter() {
        return false;
    }

    @Override
    public void showInterWithCallback(Activity activity, boolean force, ActionCallback afterShowCallback) {
        afterShowCallback.run();
    }

    @Override
    public void forceLoadInter(ActionCallback onDone) {
        if (onDone != null) onDone.run();
    }

    @Override
    public void loadInter(ActionCallback onDone) {
        if (onDone != null) onDone.run();
    }

    @Override
    public void showInterOnce(Activity activity, String screen, ActionCallback afterShowCallback) {
        afterShowCallback.run();
    }

    @Override
    public void startConfigLoad() {
    }

    @Override
    public void disableInterShowOneTime() {
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isAdShowing() {
        return false;
    }
}
