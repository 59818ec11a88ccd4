/*
 * Loads an app open ad by trying a list of ad unit ids in order, as a waterfall. load picks the
 * list, either the constructor's list or a one-id list from remote config, and passes it to
 * loadNext, which requests one id at a time. On failure, a stored runnable moves to the next
 * index; on success, the ad is wrapped and handed to the caller. The start, success and failure of
 * each attempt are logged as events tagged with the current placement.
 */
package app.ads3;

import ads.AdRegistry;
import ads.AppConfig;
import ads.extensions.CallbackHolder;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.LoadAdError;
import com.dmobin.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.List;
import java.util.Optional;

public class AppOpenAdLoader implements AdLoader2 {
    private final List adUnitIds;
    private final String configKey;
    private final Context context;
    private String placement = "";

    public AppOpenAdLoader(Context context, List adUnitIds, String configKey) {
        this.context = context;
        this.adUnitIds = adUnitIds;
        this.configKey = configKey;
    }

    /**
     * Runs as the failure continuation of attempt index, so the next id in the same list is tried.
     */
    private void loadFrom(int index, List adUnitIds, AdCallback callback) {
        loadNext(index + 1, adUnitIds, callback);
    }

    private static void notifyLoaded(AppOpenAd ad, AdCallback callback) {
        callback.onLoaded(new AppOpenAdWrapper(ad));
    }

    /**
     * Reads the caller's callback from the holder and delivers the wrapped ad only if the callback
     * is still present, then releases the holder.
     */
    private void onAdLoaded(String adUnitId, CallbackHolder callbackHolder, AppOpenAd ad) {
        logEvent("ad_load_success", adUnitId);

        Optional.ofNullable((AdCallback) callbackHolder.get())
                .ifPresent(callback -> notifyLoaded(ad, callback));

        callbackHolder.release();
    }

    /**
     * Runs the held advance-to-next runnable, if it is still there, so the waterfall moves on,
     * then releases the holder.
     */
    private void onAdFailed(String adUnitId, CallbackHolder nextHolder) {
        logEvent("ad_load_failed", adUnitId);

        Optional.ofNullable((Runnable) nextHolder.get())
                .ifPresent(Runnable::run);

        nextHolder.release();
    }

    private void loadNext(int index, List adUnitIds, AdCallback callback) {

        // At or past the end of the list, including an empty list, the caller gets null. Example:
        // two ids that both fail go 0, then 1, then index 2 ends here.
        if (index >= adUnitIds.size()) {
            callback.onLoaded(null);
            return;
        }

        final String adUnitId = (String) adUnitIds.get(index);

        logEvent("ad_start_load", adUnitId);

        // Each attempt gets its own holders: the failure path reads only nextHolder and the
        // success path reads only callbackHolder.
        CallbackHolder nextHolder = new CallbackHolder((Runnable) () -> loadFrom(index, adUnitIds, callback));
        CallbackHolder callbackHolder = new CallbackHolder(callback);

        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenAdLoader.this.onAdLoaded(adUnitId, callbackHolder, ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                onAdFailed(adUnitId, nextHolder);
            }
        });
    }

    /**
     * The second argument is recorded as the ad unit id, while the placement field set by
     * setPlacement fills the placement slot.
     */
    private void logEvent(String eventName, String placement) {
        EventFactory.newEvent()
                .placement(this.placement)
                .eventName(eventName)
                .adUnitId(placement)
                .adType("openAd")
                .log(context);
    }

    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public void load(AdCallback callback) {
        List arr = adUnitIds;
        // Outside debug mode, a non-empty remote value under configKey that starts with ca-app-pub
        // replaces the whole list with just that id; otherwise the constructor list is used.
        if (!AdRegistry.getInstance().isDebugMode() && !TextUtils.isEmpty(configKey)) {
            final String value = AppConfig.getInstance().getString(configKey);
            if (!TextUtils.isEmpty(value) && value.startsWith("ca-app-pub")) {
                arr = AppOpenListFactory.create(value);
            }
        }
        loadNext(0, arr, callback);
    }
}
