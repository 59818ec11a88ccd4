package app.ads.base;

import android.app.Activity;

import app.ads2.ActionCallback;

/**
 * Stands in when no splash ad manager is registered or ads are off: runs every callback at once.
 */
public class DefaultAdsManager implements AdsManager {
    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void setPlacement(String placement) {
    }

    @Override
    public void loadAd(ActionCallback callback) {
        callback.run();
    }

    @Override
    public void showAd(Activity activity, ActionCallback callback) {
        callback.run();
    }
}
