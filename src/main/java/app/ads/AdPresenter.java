package app.ads;

import app.ads2.AdContainer;
import app.ads2.AdRequestListener;
import app.ads2.AdToggleListener;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Contract for presenting ads into a {@link FrameLayout} container.
 * The shorter overloads pass empty keys and a {@code null} callback on to
 * {@link #showAd} and {@link #showAdWithExtra}.
 */
public interface AdPresenter extends AdRequestListener, AdContainer {
    /**
     * Shows an ad with two string keys and no callback.
     */
    default void showAdWithTwoStrings(Activity activity, FrameLayout container, String flavorRef, String modeRef) {
        // Passes no callback, so showAd implementations must accept a null onAdOpenClose.
        showAd(activity, container, flavorRef, modeRef, null);
    }

    /**
     * Shows an ad using a callback and empty string keys.
     * @param onToggle Callback receiving the open/closed state of the ad.
     */
    default void showAdWithCallback(Activity activity, FrameLayout container, AdToggleListener onToggle) {
        // The only short overload that forwards a callback; both string keys go through as empty
        // strings.
        showAd(activity, container, "", "", onToggle);
    }

    /**
     * Shows an ad using a single string key; the second key is empty.
     */
    default void showAdWithString(Activity activity, FrameLayout container, String ref) {
        // Goes through showAdWithTwoStrings, so it ends in showAd with an empty second key and a
        // null callback.
        showAdWithTwoStrings(activity, container, ref, "");
    }

    /**
     * Shows an ad into the given container with three string keys and an optional callback.
     * @param onToggle Optional callback; may be {@code null}.
     */
    void showAdWithExtra(Activity activity, FrameLayout container, String refOne, String refTwo, String refThree, AdToggleListener onToggle);

    /** Shows an ad into the given container with empty keys. */
    default void showAdDefault(Activity activity, FrameLayout container) {
        // Goes through showAdWithString, so it ends in showAd with two empty keys and a null
        // callback.
        showAdWithString(activity, container, "");
    }

    /**
     * Shows an ad into the given container with three string keys and no callback.
     */
    default void showAdWithExtraString(Activity activity, FrameLayout container, String refOne, String refTwo, String refThree) {
        // Passes no callback, so showAdWithExtra implementations must accept a null onToggle.
        showAdWithExtra(activity, container, refOne, refTwo, refThree, null);
    }

    /**
     * Shows an ad into the given container with two string keys; the third key is empty.
     */
    default void showAdWithStrings(Activity activity, FrameLayout container, String refOne, String refTwo) {
        // Goes through showAdWithExtraString, so it ends in showAdWithExtra with an empty third
        // key and a null callback.
        showAdWithExtraString(activity, container, refOne, refTwo, "");
    }

    /**
     * Shows an ad into the given {@link FrameLayout} container.
     *
     * @param onAdOpenClose Optional callback; may be {@code null}.
     */
    void showAd(Activity activity, FrameLayout container, String flavorRef, String modeRef, AdToggleListener onAdOpenClose);
}
