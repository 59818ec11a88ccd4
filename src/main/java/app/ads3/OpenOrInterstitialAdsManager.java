/*
 * Loads and shows one full-screen ad that may be either an app-open or an interstitial ad, taken
 * from whichever of two loaders yields one. init must run first, since it builds both loaders and
 * stores the context used for event logging. loadAd asks one loader and falls back to the other
 * only when the first returns null, keeping the result in currentAd; a remote config flag picks
 * the order. showOpenAd shows currentAd behind a loading dialog and routes the show, dismiss, fail
 * and click callbacks back here. currentAd is cleared once the ad shows, isShowing is reset on
 * dismissal or failure, and lastShownTime delays the next load.
 */
package app.ads3;

import app.ads.base.AdsManager;
import app.ads.check.AdRecord;
import app.ads.check.AdsScreenRecorder;
import app.ads2.ActionCallback;

import ads.AdRegistry;
import ads.AppConfig;
import ads.extensions.CallbackHolder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.dialogs.LoadingDialog;
import com.norravo.common.launcher.ads.common.AdsExtensionKt;
import com.norravo.common.launcher.ads.common.AdsLogger;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.FullScreenCallback;
import com.dmobin.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Optional;

public class OpenOrInterstitialAdsManager implements AdsManager {

    private Context context;
    /**
     * The single ad held between load and show; set to null on show, dismissal or failure, so
     * isAdReady turns false and the next loadAd fetches a fresh one.
     */
    private AdUnit currentAd = null;
    private AdLoader2 appOpenLoader;
    private AdLoader2 interstitialLoader;
    /**
     * True from the moment showOpenAd hands the ad off until its dismiss or fail callback; a
     * second showOpenAd is refused meanwhile.
     */
    private boolean isShowing = false;
    /**
     * Prevents overlapping loads; set before the first loader starts and cleared only in the final
     * load callback.
     */
    private boolean isLoading = false;
    /**
     * Time of the last show attempt; stays 0 until the first show, so the first interval check
     * passes for any ordinary interval.
     */
    private long lastShownTime = 0;
    private String placement;

    /**
     * Reads currentAd's type to record an interstitial or app-open show before currentAd is
     * cleared, then logs ad_show.
     */
    private void onAdShowed(String adType, String adUnitId) {

        AdsScreenRecorder.INSTANCE.recordAdsShown("interstitial".equals(currentAd.getAdType()) ? AdRecord.InterRecord.INSTANCE : AdRecord.AppOpenRecord.INSTANCE);
        Log.d("OpenOrInterAdsManager", "onAdShowedFullScreenContent.");

        logEvent("ad_show", adType, adUnitId);

        currentAd = null;
    }

    private void onAdClicked(String adType, String adUnitId) {
        logEvent("ad_click", adType, adUnitId);
    }

    private void logEvent(String event, String adType, String adUnitId) {
        logEventWithValue(event, adType, adUnitId, 0, "");
    }

    /**
     * Every event carries the current placement; events without revenue pass value 0 and an empty
     * currency.
     */
    private void logEventWithValue(String event, String adType, String adUnitId, double value, String currency) {
        EventFactory.newEvent()
                .placement(placement)
                .eventName(event)
                .adUnitId(adUnitId)
                .value(value)
                .currency(currency)
                .adType(adType)
                .log(context);
    }

    /**
     * If showing the dialog throws, the exception is logged and the dialog is still returned, so
     * callers must cope with a dialog that never appeared; dismissal is also tied to the
     * activity's destruction.
     */
    private LoadingDialog showAdDialog(Activity activity) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        try {
            loadingDialog.show();
            AdsUtil.dismissOnDestroy(activity, loadingDialog);
        } catch (Exception e) {
            Log.e("OpenOrInterAdsManager", "showAdDialog: e " + e);
        }
        return loadingDialog;
    }

    private boolean isIntervalPassed() {
        // Interval comes from remote config, 30 s by default; e.g. with a show at t=100000 ms, a
        // load at t=120000 ms gives 20000 < 30000 and is refused. Math.abs counts a clock set
        // backwards as elapsed time.
        long interval = AppConfig.getInstance().getLong("time_interval_app_open", 30_000L);
        return Math.abs(System.currentTimeMillis() - lastShownTime) >= interval;
    }

    private void dismissAdDialog(LoadingDialog adLoadingDialog) {
        if (adLoadingDialog != null && adLoadingDialog.isShowing()) {
            try {
                adLoadingDialog.dismiss();
            } catch (Exception e) {
                Log.e("OpenOrInterAdsManager", "dismissAdDialog: e " + e);
            }
        }

    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }


    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public void loadAd(ActionCallback callback) {
        Log.d("OpenOrInterAdsManager", "load ads ");
        // Each early return still runs the callback, so the caller continues even when no load
        // starts.
        if (isAdReady()) {
            callback.run();
            return;
        }

        // No load while the last show is still inside the configured interval.
        if (!isIntervalPassed()) {
            Log.d("OpenOrInterAdsManager", "The app open ad smaller time open interval.");
            callback.run();
            return;
        }

        // An in-flight load is not joined: this caller's callback runs at once, before that load
        // finishes.
        if (isLoading) {
            callback.run();
            return;
        }

        isLoading = true;
        // Start time for the optional load-time metric, captured by the lambda below.
        long loadTimeStart = System.currentTimeMillis();

        // The config flag picks the order: app-open first with interstitial as fallback, or the
        // reverse.
        if (AppConfig.getInstance().getBoolean("load_open_splash_first")) {
            appOpenLoader.setPlacement(placement);
            appOpenLoader.load((AdCallback) ad -> {
                // Null means the first loader found nothing, so the other one is tried; if it also
                // yields null, currentAd keeps its old value and the callback still runs.
                if (ad == null) {
                    interstitialLoader.setPlacement(placement);
                    interstitialLoader.load((AdCallback) inter -> {
                        if (inter != null) {
                            currentAd = inter;
                        }
                        isLoading = false;
                        callback.run();
                    });
                } else {
                    currentAd = (AdUnit) ad;
                    isLoading = false;
                    callback.run();
                }
            });
        } else {
            interstitialLoader.setPlacement(placement);
            interstitialLoader.load((AdCallback) ad -> {
                Log.d("OpenOrInterAdsManager", "load: loaded inter " + ad);
                if (ad == null) {
                    appOpenLoader.setPlacement(placement);
                    appOpenLoader.load((AdCallback) inter -> {
                        Log.d("OpenOrInterAdsManager", "load: loaded open " + inter);
                        if (inter != null) {
                            currentAd = inter;
                        }
                        // Load duration is reported only on the interstitial-then-app-open
                        // fallback path, and only when this flag is on.
                        if (AppConfig.getInstance().getBoolean("check_load_time_ads")) {
                            long duration = System.currentTimeMillis() - loadTimeStart;
                            AdsLogger.logAdLoadTime(context, "app_open", duration);
                        }
                        isLoading = false;
                        callback.run();
                    });
                } else {
                    currentAd = (AdUnit) ad;
                    isLoading = false;
                    callback.run();
                }
            });
        }
    }


    @Override
    public void showAd(Activity activity, ActionCallback callback) {
        Log.d("OpenOrInterAdsManager", "showOpenAds: " + callback);
        // Wraps the activity in a CallbackHolder so that the show path can release the reference
        // once the ad is shown.
        showOpenAd(new CallbackHolder(activity), callback);
    }


    /**
     * Must run before loadAd or showOpenAd; builds the interstitial and app-open loaders, each
     * from a one-element id list plus one further ad unit id.
     */
    public void init(Context context, String defaultAppId, String adUnitIdOpen, String adUnitIdLibOpen, String adUnitIdInter) {
        this.context = context;
        interstitialLoader = new InterstitialAdLoader(context, ObjectListFactory.create(adUnitIdOpen), adUnitIdInter);
        appOpenLoader = new AppOpenAdLoader(this.context, SingletonListFactory.wrap(defaultAppId), adUnitIdLibOpen);
    }

    public void showOpenAd(CallbackHolder activityHolder, ActionCallback dismissCallback) {
        // Gives up and runs the dismiss callback when the held activity is gone or the app is not
        // resumed; the refusals below do the same, so the caller is not left waiting.
        if (activityHolder.get() == null || !AdsExtensionKt.isAppResumed()) {
            Optional.ofNullable(dismissCallback).ifPresent(ActionCallback::run);
            return;
        }

        Context context = ((Activity) activityHolder.get()).getApplicationContext();

        if (isShowing) {
            Log.d("OpenOrInterAdsManager", "The app open ad is already showing.");
            Optional.ofNullable(dismissCallback).ifPresent(ActionCallback::run);
            return;
        }

        if (!isAdReady()) {
            Log.d("OpenOrInterAdsManager", "The app open ad is not ready yet.");
            Optional.ofNullable(dismissCallback).ifPresent(ActionCallback::run);
            return;
        }

        Log.d("OpenOrInterAdsManager", "Will show ad. " + dismissCallback);
        // The loading dialog is shown before the ad and held, so that either the dismiss or the
        // fail callback can close and release it.
        CallbackHolder<LoadingDialog> adDialogHolder = new CallbackHolder<>(showAdDialog((Activity) activityHolder.get()));
        // The ad, type and unit id are captured now because onAdShowed clears currentAd before the
        // dismiss or fail callback arrives.
        AdUnit adUnitCallback = currentAd;
        String adType = currentAd.getAdType();
        String adUnitId = currentAd.getAdUnitId();
        FullScreenContentCallback fullScreenCallback = new FullScreenCallback(
                () -> onAdDismissed(adUnitCallback, dismissCallback, adDialogHolder),
                adError -> onAdFailedToShow(adUnitCallback, dismissCallback, adType, adUnitId, adDialogHolder, (AdError) adError),
                () -> onAdShowed(adType, adUnitId),
                () -> onAdClicked(adType, adUnitId)
        );
        currentAd.setFullScreenContentCallback(fullScreenCallback);
        // Marked showing and timestamped before show is called, so the interval counts from the
        // attempt even if the show fails.
        isShowing = true;
        lastShownTime = System.currentTimeMillis();

        // Setting up the paid listener is best effort; any exception is swallowed so the show
        // still proceeds.
        try {
            String source = AdsLogger.getResponseAdapterName(currentAd);
            if (currentAd.isLoaded()) {
                ResponseInfo info = currentAd.getResponseInfo();
                currentAd.setOnPaidEventListener(adValue -> onPaidEvent(context, adUnitId, source, adType, info, adValue));
            }
        } catch (Exception ignored) {
        }

        // A positive delay defers the show to the main looper; with a delay of zero the ad is
        // shown now and the activity reference is released.
        if (currentAd.getShowDelay() > 0) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> showLoadedAd(activityHolder), currentAd.getShowDelay());
        } else {
            currentAd.show((Activity) activityHolder.get());
            activityHolder.release();
        }
    }

    private void onPaidEvent(Context context, String adType, String adUnitId, String source, ResponseInfo info, AdValue adValue) {
        AdsLogger.logPaidAdEvent(context, adValue.getValueMicros(), adValue.getPrecisionType(), adType, adUnitId, source, placement, AdsLogger.getAdSourceName(info));
        logEventWithValue("ad_paid", AdsLogger.toAdFormat(source), adType, adValue.getValueMicros(), adValue.getCurrencyCode());
    }

    private void showLoadedAd(CallbackHolder activityHolder) {
        currentAd.show((Activity) activityHolder.get());
        activityHolder.release();
    }

    private void onAdFailedToShow(AdUnit adUnitCallback, ActionCallback dismissCallback, String adType, String adUnitId, CallbackHolder<LoadingDialog> adDialogHolder, AdError adError) {
        // Detaches the callback from the captured ad and resets state so a new load may run, then
        // runs the dismiss callback, logs the failure and closes the dialog.
        adUnitCallback.setFullScreenContentCallback(null);
        currentAd = null;
        isShowing = false;
        Log.d("OpenOrInterAdsManager", "onAdFailedToShowFullScreenContent: ");
        Optional.ofNullable(dismissCallback).ifPresent(ActionCallback::run);

        logEvent("ad_show_failed", adType, adUnitId);
        dismissAdDialog(adDialogHolder.get());
        adDialogHolder.release();
    }

    /**
     * Does the same reset as a failed show; in addition, when the utility check reports first-time
     * inters disabled, it calls disableInterShowOneTime on the registry's default loader.
     */
    private void onAdDismissed(AdUnit adUnitCallback, ActionCallback dismissCallback, CallbackHolder<LoadingDialog> adDialogHolder) {
        adUnitCallback.setFullScreenContentCallback(null);
        currentAd = null;
        isShowing = false;

        Log.d("OpenOrInterAdsManager", "onAdDismissedFullScreenContent. " + dismissCallback);
        if (AdsUtil.isInterFirstTimeDisabled()) {
            AdRegistry.getInstance().getDefaultLoadAd().disableInterShowOneTime();
        }

        Optional.ofNullable(dismissCallback).ifPresent(ActionCallback::run);
        dismissAdDialog(adDialogHolder.get());
        adDialogHolder.release();
    }

    /**
     * Ready requires both a held ad and that ad reporting itself as loaded.
     */
    public boolean isAdReady() {
        return currentAd != null && currentAd.isLoaded();
    }

}
