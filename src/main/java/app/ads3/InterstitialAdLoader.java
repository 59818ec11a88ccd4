/*
 * Loads an interstitial by walking a list of ad unit ids as a waterfall. load chooses the list and
 * starts loadNext at index 0. Each failed request advances through loadFrom to the next index, and
 * the first success is wrapped and handed to the caller. The caller receives null once the list
 * runs out. Each attempt's start, success and failure is logged as an event, and success and
 * failure also go to logcat.
 */
package app.ads3;

import ads.AdRegistry;
import ads.AppConfig;
import ads.extensions.CallbackHolder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dmobin.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;
import java.util.Optional;

public class InterstitialAdLoader implements AdLoader2 {
    private final List adUnitIds;
    private final String configKey;
    private final Context context;
    private String placement = "";
    public InterstitialAdLoader(Context context, List adUnitIds, String configKey) {
        this.adUnitIds = adUnitIds;
        this.context = context;
        this.configKey = configKey;
    }

    /**
     * Failure continuation for attempt index: moves on to index plus one in the same list.
     */
    private void loadFrom(int index, List arr, AdCallback callback) {
        loadNext(index + 1, arr, callback);
    }

    private static void notifyLoaded(InterstitialAd ad, AdCallback callback) {
        callback.onLoaded(new InterstitialAdWrapper(ad));
    }

    /**
     * Delivers the wrapped interstitial only if the holder still has the caller's callback, then
     * releases the holder.
     */
    private void onAdLoaded(String adUnitId, CallbackHolder callbackHolder, InterstitialAd ad) {
        Log.d("InterFloorsAdLoader", "loadAd: loaded");

        logEvent("ad_load_success", adUnitId);

        Optional.ofNullable((AdCallback) callbackHolder.get())
                .ifPresent(callback -> notifyLoaded(ad, callback));

        callbackHolder.release();
    }

    /**
     * Moves the waterfall on by running the held runnable, if there is one, then releases it.
     */
    private void onAdFailed(String adUnitId, CallbackHolder nextHolder) {
        Log.d("InterFloorsAdLoader", "loadAd: load failed");
        logEvent("ad_load_failed", adUnitId);

        Optional.ofNullable((Runnable) nextHolder.get())
                .ifPresent(Runnable::run);

        nextHolder.release();
    }

    private void loadNext(int index, List arr, AdCallback callback) {
        // An index at or past the size, or an empty list, ends with null. Example: a single id
        // that fails goes to index 0, then index 1 ends here.
        if (index >= arr.size()) {
            callback.onLoaded(null);
            return;
        }

        final String adUnitId = (String) arr.get(index);

        logEvent("ad_start_load", adUnitId);

        // Per-attempt holders: the failure path only reads nextHolder, and the success path only
        // reads callbackHolder.
        CallbackHolder nextHolder = new CallbackHolder((Runnable) () -> loadFrom(index, arr, callback));
        CallbackHolder callbackHolder = new CallbackHolder(callback);

        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                InterstitialAdLoader.this.onAdLoaded(adUnitId, callbackHolder, ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                onAdFailed(adUnitId, nextHolder);
            }
        });
    }

    /**
     * The second parameter is logged as the ad unit id; the placement slot takes the field set by
     * setPlacement.
     */
    private void logEvent(String eventName, String placement) {
        EventFactory.newEvent()
                .placement(this.placement)
                .eventName(eventName)
                .adUnitId(placement)
                .adType("interstitial")
                .log(context);
    }

    @Override
    public void setPlacement(String str) {
        this.placement = str;
    }

    @Override
    public void load(AdCallback callback) {
        List arr = adUnitIds;
        // In release mode with a config key, a non-empty remote value starting with ca-app-pub
        // replaces the constructor list with that single id; debug mode always uses the
        // constructor list.
        if (!AdRegistry.getInstance().isDebugMode() && !TextUtils.isEmpty(configKey)) {
            final String value = AppConfig.getInstance().getString(configKey);
            if (!TextUtils.isEmpty(value) && value.startsWith("ca-app-pub")) {
                arr = InterstitialListFactory.create(value);
            }
        }
        loadNext(0, arr, callback);
    }
}
