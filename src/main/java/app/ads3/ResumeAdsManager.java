/*
 * Shows an app-open or interstitial ad when the app returns to the foreground, driven by activity
 * lifecycle callbacks and onMoveToForeground. Start and resume track currentActivity, skipping
 * excluded class names, and a resume also preloads an app-open ad; pause and stop clear the
 * tracked activity. On foreground, either the splash-resume path (a full-screen
 * ResumeSplashDialog, a load raced against a timeout, then a show) or the direct path shows the
 * held ad through showAdIfAvailable. The shared fields currentAd, isLoading, isShowing,
 * lastLoadedTime and lastShownTime control loading, four-hour expiry and the minimum gap between
 * shows. init must run first to build the loaders and set the context.
 */
package app.ads3;

import app.ads.base.ResumeAdsContract;
import app.ads.check.AdRecord;
import app.ads.check.AdsScreenRecorder;
import app.ads.check.ScreenAdsKt;
import app.ads2.ActionCallback;

import ads.AdRegistry;
import ads.AppConfig;
import ads.DebugLog;
import ads.extensions.CallbackHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elsanor.zentenix.phone.ios.R;

import app.dialogs.LoadingDialog;
import com.norravo.common.launcher.ads.common.AdsLogger;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.FullScreenCallback;
import com.dmobin.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResumeAdsManager implements ResumeAdsContract {

    private Activity currentActivity;
    /**
     * One-shot flag consumed by the next onMoveToForeground, which then returns without showing
     * anything.
     */
    private boolean skipNextResume;
    /**
     * Fully qualified activity class names on which resume ads are neither preloaded nor shown.
     */
    private final Set excludedActivities = new HashSet<>();

    private Context context;
    private AdUnit currentAd = null;
    private AdLoader2 appOpenLoader = null;
    private AdLoader2 interstitialLoader = null;

    private boolean isLoading = false;
    private boolean isShowing = false;
    private long lastLoadedTime = 0;
    private long lastShownTime = 0;
    /**
     * Layout that ResumeSplashDialog inflates; replaceable through setSplashLayoutRes.
     */
    private int splashLayoutRes = R.layout.resume_splash_default;
    /**
     * isLoadedWithin turns this into 4 × 3600 × 1000 = 14,400,000 ms.
     */
    private final static int RESUME_AD_EXPIRY_TIME = 4; // 4 hours


    @Override
    public void skipNextResume() {
        skipNextResume = true;
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Pause and stop clear currentActivity, so onMoveToForeground has nothing to show on until an
     * activity starts or resumes again.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Class cls = activity.getClass();
        // Preloads an app-open ad on each eligible resume, except in splash-resume mode, which
        // loads on foreground instead.
        if (!excludedActivities.contains(cls.getName()) && isResumeAdsEnabled() && !useSplashResume()) {
            currentActivity = activity;
            loadAd(false, null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Class cls = activity.getClass();
        if (excludedActivities.contains(cls.getName())) {
            return;
        }
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        currentActivity = null;
    }


    @Override
    public void setSplashLayoutRes(int splashLayoutRes) {
        this.splashLayoutRes = splashLayoutRes;
    }

    /**
     * Does nothing when the holder yields no activity by the time the delayed post runs.
     */
    private void showAdOnActivity(CallbackHolder<Activity> activityHolder) {
        Optional.ofNullable(activityHolder.get()).ifPresent(activity -> showLoadedAd(activityHolder, activity));
    }

    private void showLoadedAd(CallbackHolder<Activity> activityHolder, Activity activity) {
        currentAd.show(activity);
        activityHolder.release();
    }

    /**
     * Splash-resume flow: shows a full-screen splash, then either shows a ready ad at once or
     * starts a load raced against a timeout; whichever side runs first shows the ad or dismisses
     * the splash, and the other side does nothing.
     */
    private void loadAndShowResumeAds(Activity activity) {
        Log.d("ResumeAdsManagerImpl", "loadAndShowResumeAds: ");
        trackSplashResume(true, "start_load");
        if (isShowing) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is already showing.");
            return;
        }

        if (!isShowIntervalPassed()) {
            Log.d("ResumeAdsManagerImpl", "The app open ad smaller time open interval.");
            return;
        }

        // Stays null if the splash cannot be shown; showAdIfAvailable then shows its own loading
        // dialog instead.
        Dialog adLoadingDialog = null;

        try {
            adLoadingDialog = new ResumeSplashDialog(activity, splashLayoutRes);
            adLoadingDialog.setCancelable(false);
            adLoadingDialog.show();
            AdsUtil.dismissOnDestroy(activity, adLoadingDialog);
        } catch (Exception e) {
            Log.e("ResumeAdsManagerImpl", "showAdIfAvailable: ", e);
            adLoadingDialog = null;
        }

        // isAdReady(true) accepts an interstitial too, because this path may show either type.
        if (!isAdReady(true)) {
            CallbackHolder<Activity> activityHolder = new CallbackHolder<>(activity);
            CallbackHolder<Dialog> dialogHolder = new CallbackHolder<>(adLoadingDialog);
            Handler handler = new Handler();
            // Shared between the load callback and the timeout; whichever runs first sets it, so
            // the show is attempted only once.
            AtomicBoolean isShowingAds = new AtomicBoolean(false);
            // Timeout from config, 10 s by default; e.g. a load that completes after 12 s finds
            // the flag already set by the timeout and does nothing.
            long intervalTime = AppConfig.getInstance().getLong("splash_resume_delay_time_interval", 10000L);
            handler.postDelayed(() -> onTimeout(isShowingAds, activityHolder, dialogHolder), intervalTime);
            // When inter_splash_resume_enable is also on, the interstitial loader is used;
            // otherwise the app-open loader is used.
            loadAd(isSplashResumeEnabled(), () -> onShowStart(isShowingAds, handler, activityHolder, dialogHolder));
        } else {
            trackSplashResume(true, "start_show_available");
            showAdIfAvailable(activity, true, false, adLoadingDialog);
        }
    }

    private void onShowStart(AtomicBoolean isShowingAds, Handler handler, CallbackHolder<Activity> activityHolder, CallbackHolder<Dialog> dialogHolder) {
        if (!isShowingAds.get()) {
            trackSplashResume(true, "start_show");
            isShowingAds.set(true);
            // Cancels the pending timeout because the load finished first; this handler is created
            // per call, so nothing else is removed.
            handler.removeCallbacksAndMessages(null);
            showAdIfAvailable(activityHolder.get(), true, false, dialogHolder.get());
            dialogHolder.release();
            activityHolder.release();
        }
    }

    /**
     * The timeout won: it shows whatever is ready now, and showAdIfAvailable dismisses the splash
     * if nothing is ready; the later load still stores its ad for a future resume.
     */
    private void onTimeout(AtomicBoolean isShowingAds, CallbackHolder<Activity> activityHolder, CallbackHolder<Dialog> dialogHolder) {
        if (!isShowingAds.get()) {
            trackSplashResume(true, "timeout");

            isShowingAds.set(true);
            showAdIfAvailable(activityHolder.get(), true, false, dialogHolder.get());
            dialogHolder.release();
            activityHolder.release();
        }
    }


    private boolean isResumeAdsEnabled() {
        return !AppConfig.getInstance().getBoolean("disable_ads_resume");
    }

    private boolean isSplashResumeEnabled() {
        return useSplashResume() && AppConfig.getInstance().getBoolean("inter_splash_resume_enable");
    }

    private void trackSplashResume(boolean isSplash, String action) {
        if (!AppConfig.getInstance().getBoolean("track_splash_resume")) {
            return;
        }
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("action_type", isSplash ? "splash" : "normal");
            bundle.putString("action_name", action);
            FirebaseAnalytics.getInstance(context).logEvent("track_splash_resume", bundle);
            DebugLog.logDebug("ResumeAdsManagerImpl", () -> "trackSplashResume: " + bundle);
        } catch (Exception e) {
            Log.w("ResumeAdsManagerImpl", "trackSplashResumeDialog: ", e);
        }
    }

    private boolean useSplashResume() {
        return AppConfig.getInstance().getBoolean("use_splash_resume");
    }


    /**
     * Compares the age of the last load with time hours in ms; e.g. loaded 5 h ago with time 4
     * gives 18,000,000 ≥ 14,400,000, so the ad counts as expired.
     */
    private boolean isLoadedWithin(long time) {
        return (System.currentTimeMillis() - lastLoadedTime) < (time * 3600 * 1000);
    }

    private boolean isShowIntervalPassed() {
        // Minimum gap between shows from config, 30 s by default, measured from the last show
        // attempt.
        long interval = AppConfig.getInstance().getLong("time_interval_app_resume", 30_000L);
        return Math.abs(System.currentTimeMillis() - lastShownTime) >= interval;
    }

    /**
     * Replaces the excluded set rather than adding to it; entries are compared with activity class
     * names.
     */
    public void setExcludedActivities(Set activities) {
        excludedActivities.clear();
        excludedActivities.addAll(activities);
    }

    /**
     * Builds both loaders with placement fixed to resume; until this runs, loadAd finds no loader
     * and only runs the callback.
     */
    public void init(Context context, String defaultAppId, String adUnitIdSplash, String adUnitIdOpen, String adUnitIdInter) {
        this.context = context;
        interstitialLoader = new InterstitialAdLoader(context, SingletonListBuilder.wrap(adUnitIdSplash), adUnitIdInter);
        interstitialLoader.setPlacement("resume");
        appOpenLoader = new AppOpenAdLoader(this.context, SingletonListMaker.wrap(defaultAppId), adUnitIdOpen);
        appOpenLoader.setPlacement("resume");
    }

    // An interstitial only counts as ready when the splash flow may show it
    public boolean isAdReady(boolean isSplash) {
        // An ad is valid when one is held and was loaded under four hours ago; e.g. an
        // interstitial loaded 1 h ago counts only for the splash flow, while an app-open ad counts
        // for either flow.
        boolean isValidAd = currentAd != null && isLoadedWithin(RESUME_AD_EXPIRY_TIME);
        if (isValidAd && currentAd.getAdType().equals("interstitial")) {
            return isSplash;
        }
        return isValidAd;
    }


    public void loadAd(boolean isSplash, ActionCallback callback) {
        DebugLog.logDebug("ResumeAdsManagerImpl", "loadAd: start");
        // A ready ad or a load in flight both run the callback at once; a caller arriving during a
        // load is not told when that load finishes.
        if (isAdReady(isSplash)) {
            DebugLog.logDebug("ResumeAdsManagerImpl", "loadAd: already loaded");
            Optional.ofNullable(callback).ifPresent(ActionCallback::run);
            return;
        }

        if (isLoading) {
            DebugLog.logDebug("ResumeAdsManagerImpl", "loadAd: already loading");
            Optional.ofNullable(callback).ifPresent(ActionCallback::run);
            return;
        }
        isLoading = true;
        AdLoader2 adLoader = isSplash ? interstitialLoader : appOpenLoader;
        if (adLoader != null) {
            // The holder lets onAdLoaded run the callback once and then release it.
            CallbackHolder<ActionCallback> holder = new CallbackHolder<>(callback);
            adLoader.load((ad) -> onAdLoaded(holder, ad));
        } else {
            Optional.ofNullable(callback).ifPresent(ActionCallback::run);
        }
    }

    /**
     * Stores the loader result as it is and stamps lastLoadedTime; a null result leaves isAdReady
     * false, so a later call loads again.
     */
    private void onAdLoaded(CallbackHolder<ActionCallback> callbackHolder, Object ad) {
        currentAd = (AdUnit) ad;
        isLoading = false;

        lastLoadedTime = System.currentTimeMillis();
        Log.d("ResumeAdsManagerImpl", "onAdLoaded.");
        Optional.ofNullable(callbackHolder.get()).ifPresent(ActionCallback::run);
        callbackHolder.release();
    }

    /**
     * Every refusal dismisses the passed splash dialog so it does not stay on screen;
     * canShowSplash allows interstitials, and shouldReloadNext starts an app-open reload after a
     * refusal or dismissal.
     */
    public void showAdIfAvailable(Activity activity, boolean canShowSplash, boolean shouldReloadNext, Dialog resumeSplashDialog) {
        Context context = activity.getApplicationContext();
        if (isShowing) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is already showing.");
            Optional.ofNullable(resumeSplashDialog).ifPresent(AdsUtil::safeDismissDialog);
            return;
        }

        if (!isAdReady(canShowSplash)) {
            Log.d("ResumeAdsManagerImpl", "The app open ad is not ready yet.");

            if (isResumeAdsEnabled() && shouldReloadNext) {
                trackSplashResume(false, "start_load_from_show");
                loadAd(false, null);
            }
            Optional.ofNullable(resumeSplashDialog).ifPresent(AdsUtil::safeDismissDialog);
            return;
        }

        if (!isShowIntervalPassed()) {
            Log.d("ResumeAdsManagerImpl", "The app open ad smaller time open interval.");
            Optional.ofNullable(resumeSplashDialog).ifPresent(AdsUtil::safeDismissDialog);
            return;
        }


        if (!canShowSplash && currentAd.getAdType().equals("interstitial")) {
            Log.d("ResumeAdsManagerImpl", "showAdIfAvailable: cannot show inter");
            if (isResumeAdsEnabled() && shouldReloadNext) {
                trackSplashResume(false, "start_load_from_not_match_type_config");
                loadAd(false, null);
            }
            Optional.ofNullable(resumeSplashDialog).ifPresent(AdsUtil::safeDismissDialog);
            return;
        }

        // Reuses the splash dialog when one is given; otherwise a non-cancelable loading dialog is
        // shown, or none if showing it fails.
        CallbackHolder<Dialog> adDialogHolder = new CallbackHolder<>(resumeSplashDialog);
        if (resumeSplashDialog == null) {
            Log.d("ResumeAdsManagerImpl", "Will show ad.");
            LoadingDialog adLoadingDialog = null;
            try {
                adLoadingDialog = new LoadingDialog(activity);
                adLoadingDialog.setCancelable(false);
                adLoadingDialog.show();
                AdsUtil.dismissOnDestroy(activity, adLoadingDialog);
            } catch (Exception e) {
                Log.e("ResumeAdsManagerImpl", "showAdIfAvailable: ", e);
                adLoadingDialog = null;
            }
            adDialogHolder.set(adLoadingDialog);
        }
        CallbackHolder<Activity> activityHolder = new CallbackHolder<>(activity);
        // Unit id and type are captured before the show because onAdDismissed and onAdFailedToShow
        // may clear currentAd.
        String adUnitId = currentAd.getAdUnitId();
        String adType = currentAd.getAdType();

        // !canShowSplash reaches onAdShowed as the normal-resume flag used for tracking.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenCallback(
                () -> onAdDismissed(shouldReloadNext, adDialogHolder),
                adError -> onAdFailedToShow(adType, adUnitId, adDialogHolder, (AdError) adError),
                () -> onAdShowed(adDialogHolder, adType, adUnitId, !canShowSplash),
                () -> onAdClicked(adType, adUnitId)
        );
        currentAd.setFullScreenContentCallback(fullScreenContentCallback);
        // Marked showing and timestamped before the delayed show, so another foreground event
        // within the next 200 ms is refused.
        isShowing = true;
        lastShownTime = System.currentTimeMillis();

        // Setting up the paid listener is best effort; exceptions are ignored so the show still
        // goes ahead.
        try {
            String source = AdsLogger.getResponseAdapterName(currentAd);
            ResponseInfo info = currentAd.getResponseInfo();
            currentAd.setOnPaidEventListener(adValue -> onAdPaid(context, adUnitId, source, info, adType, adValue));
        } catch (Exception ignored) {
        }

        // The show runs 200 ms later on this thread's looper, and only if the holder still yields
        // the activity.
        new Handler().postDelayed(() -> showAdOnActivity(activityHolder), 200);
    }

    private void onAdPaid(Context context, String adUnitId, String source, ResponseInfo info, String adType, AdValue adValue) {
        AdsLogger.logPaidAdEvent(context, adValue.getValueMicros(), adValue.getPrecisionType(), adUnitId, source, adType, "resume", AdsLogger.getAdSourceName(info));
        logResumeEventWithValue("ad_paid", adType, adUnitId, adValue.getValueMicros(), adValue.getCurrencyCode());
    }

    private void onAdClicked(String adType, String adUnitId) {
        logResumeEvent("ad_click", adType, adUnitId);
    }

    /**
     * Unless dismiss_resume_ads_dialog_after_show is on, the splash or loading dialog closes as
     * soon as the ad appears; otherwise it waits for dismissal or failure.
     */
    private void onAdShowed(CallbackHolder<Dialog> adDialogHolder, String adType, String adUnitId, boolean isNormalResume) {
        AdsScreenRecorder.INSTANCE.recordAdsShown(AdRecord.ResumeRecord.INSTANCE);

        Log.d("ResumeAdsManagerImpl", "onAdShowedFullScreenContent.");
        boolean shouldClosedOnShowed = !AppConfig.getInstance().getBoolean("dismiss_resume_ads_dialog_after_show");
        if (shouldClosedOnShowed) {
            AdsUtil.safeDismissDialog(adDialogHolder.get());
            adDialogHolder.release();
        }

        logResumeEvent("ad_show", adType, adUnitId);
        trackSplashResume(!isNormalResume, "impressed");
    }

    /**
     * Clears the ad, optionally reloads an app-open ad, calls disableInterShowOneTime on the
     * registry's default loader on every dismissal, then closes the dialog.
     */
    private void onAdDismissed(boolean shouldReloadNext, CallbackHolder<Dialog> dialogHolder) {
        currentAd = null;
        isShowing = false;

        Log.d("ResumeAdsManagerImpl", "onAdDismissedFullScreenContent.");
        if (isResumeAdsEnabled() && shouldReloadNext) {
            trackSplashResume(false, "start_reload");
            loadAd(false, null);
        }

        AdRegistry.getInstance().getDefaultLoadAd().disableInterShowOneTime();

        AdsUtil.safeDismissDialog(dialogHolder.get());
        dialogHolder.release();
    }

    private void onAdFailedToShow(String adType, String adUnitId, CallbackHolder<Dialog> dialogHolder, AdError adError) {
        // A failure whose message mentions the app not being in the foreground keeps the ad for a
        // later foreground; any other failure discards it.
        if (!adError.getMessage().contains("app is not in foreground")) {
            currentAd = null;
        }
        isShowing = false;
        Log.d("ResumeAdsManagerImpl", "onAdFailedToShowFullScreenContent: " + adError.getMessage());

        logResumeEvent("ad_show_failed", adType, adUnitId);
        AdsUtil.safeDismissDialog(dialogHolder.get());
        dialogHolder.release();
    }

    private void logResumeEvent(String event, String adType, String adUnitId) {
        logResumeEventWithValue(event, adType, adUnitId, 0, "");
    }

    /**
     * Placement is fixed to resume for every event logged here.
     */
    private void logResumeEventWithValue(String event, String adType, String adUnitId, double value, String currency) {
        EventFactory.newEvent()
                .placement("resume")
                .eventName(event)
                .adUnitId(adUnitId)
                .currency(currency)
                .value(value)
                .adType(adType)
                .log(context);
    }

    /**
     * A show happens only when an activity is tracked, the registry reports no ready ad, the
     * process is at least STARTED, the activity is not excluded and, when the check is enabled,
     * the screen recorder allows a resume ad.
     */
    @Override
    public void onMoveToForeground() {
        Log.d("ResumeAdsManagerImpl", "onMoveToForeground: ");
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        if (currentActivity != null && !AdRegistry.getInstance().hasReadyAd() && !skipNextResume &&
                ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) &&
                !excludedActivities.contains(currentActivity.getClass().getName()) &&
                ((!ScreenAdsKt.shouldCheckResumeRecord() || AdsScreenRecorder.INSTANCE.canShowAds(1.0F, "resume", "resume")))
        ) {
            // Splash mode shows the splash and loads on demand; otherwise only an already loaded
            // app-open ad can show, with no reload afterwards.
            if (useSplashResume()) {
                loadAndShowResumeAds(currentActivity);
                return;
            }
            trackSplashResume(false, "start_show");
            showAdIfAvailable(currentActivity, false, false, null);
        }
    }
}
