package app.ads;

import app.ads2.AdToggleListener;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A no-op ad presenter used when ads should not be shown.
 *
 * <p>All {@code showAd} overloads hide the container immediately and invoke
 * any provided callback with {@code false} to signal no ad is visible.</p>
 */
public class AdHidingPresenter implements AdPresenter {
    /**
     * Does nothing here; only the showAd overloads touch the container.
     */
    @Override
    public void showIn(FrameLayout container) {
    }

    /**
     * No ad to set up.
     */
    @Override
    public void onAdRequest(android.content.Context context, String screen, String adUnit) {
    }

    @Override
    public void showAd(Activity activity, FrameLayout container, String flavorRef, String modeRef, AdToggleListener onAdOpenClose) {
        // The container is hidden before the callback runs, so the callback already sees it GONE.
        container.setVisibility(View.GONE);
        // A null callback is skipped. Otherwise it receives false before showAd returns, not
        // later.
        if (onAdOpenClose != null) {
            notifyCallback(onAdOpenClose);
        }
    }

    /**
     * Immediately invokes the callback with {@code false} to signal that no ad is visible.
     */
    private static void notifyCallback(AdToggleListener callback) {
        callback.onToggle(false);
    }

    @Override
    public void showAdWithExtra(Activity activity, FrameLayout container, String refOne, String refTwo, String refThree, AdToggleListener onAdOpenClose) {
        // Same behaviour as showAd: the string keys are ignored.
        container.setVisibility(View.GONE);
        if (onAdOpenClose != null) {
            notifyExtraCallback(onAdOpenClose);
        }
    }

    /**
     * Immediately invokes the callback with {@code false} to signal that no ad is visible.
     */
    private static void notifyExtraCallback(AdToggleListener callback) {
        callback.onToggle(false);
    }

}
