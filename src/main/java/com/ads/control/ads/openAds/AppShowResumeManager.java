/*
 * Shows an app-open ad when the app returns to the foreground, with a loading dialog over the
 * current activity while a fresh ad loads. An ON_START event reaches onResume, which runs a chain
 * of guards and then calls loadAndShowResumeAd with the activity most recently started or resumed.
 * That method either shows an already available ad through showAdIfAvailable, or starts a load and
 * posts a timeout on the shared handler, and the first of load success, load failure or timeout
 * decides the outcome. The shared flags timedOut and callbackEnabled decide whether a late result
 * may still show the ad or notify fullScreenCallback.
 */
package com.ads.control.ads.openAds;

import app.dialogs.LoadingDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import tracking.AnalyticsTracker;

import config.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

import filter.AdActivityFilter;

public class AppShowResumeManager extends AppResumeManager {
    /**
     * Loading dialog shown over the tracked activity while an ad loads; null until one is created
     * and again after a successful dismiss.
     */
    Dialog resumeDialog = null;
    /**
     * Set by onLoadTimeout and cleared at the start of each attempt; a load that completes after
     * it is set stores the ad but does not show it, and a late failure is ignored.
     */
    private boolean timedOut = false;
    /**
     * Only the load timeout is posted here, so removeCallbacksAndMessages(null) cancels exactly
     * that pending timeout.
     */
    private final Handler handler = new Handler();

    public void showAdIfAvailable() {
        // Each early exit in this method reports a dismissal to fullScreenCallback while callbacks
        // are enabled, so the caller gets a completion signal even when no ad is shown, and it
        // also closes any loading dialog.
        if (currentActivity == null || AdActivityFilter.getInstance().isExcluded(AppShowResumeManager.this.currentActivity.get())) {
            if (fullScreenCallback != null && callbackEnabled) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            dismissDialog();
            return;
        }

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        Log.d("AppShowResumeManager", "showAdIfAvailable: " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        // The ad is shown only while the whole process is at least STARTED; if the app went to the
        // background during loading, the result is reported as a dismissal.
        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Log.d("AppShowResumeManager", "showAdIfAvailable: return");
            if (fullScreenCallback != null && callbackEnabled) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            dismissDialog();
            return;
        }
        // The else branch reports a dismissal (when callbacks are enabled) and closes the dialog.
        if (!isShowingAd && !AdManager.getInstance().isAdShowing() && isAdAvailable()) {
            Log.d("AppShowResumeManager", "Will show ad ");
            showLoadedAd();
        } else {
            if (fullScreenCallback != null && callbackEnabled) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            dismissDialog();
        }
    }

    /**
     * Replaces any existing dialog with a new one on the tracked activity. Returns false only if
     * creating or showing the dialog throws; with no tracked activity it returns true without
     * creating a dialog, so the load still proceeds.
     */
    private boolean showLoadingDialog() {
        try {
            dismissDialog();

            if (currentActivity == null) return true;
            resumeDialog = new LoadingDialog(currentActivity.get());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            resumeDialog.show();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void dismissDialog() {
        // The reference is reset only after a visible dialog is dismissed; a dialog that is not
        // showing keeps its reference until showLoadingDialog replaces it.
        if (resumeDialog != null && resumeDialog.isShowing()) {
            try {
                resumeDialog.dismiss();
                resumeDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when the posted timeout fires before onAdLoaded or onAdFailedToLoad cancels it.
     */
    private void onLoadTimeout() {
        Log.d("AppShowResumeManager", "loadAndShowResumeAds: timeout");
        timedOut = true;
        // Callbacks are turned off before the dismissal below, so no later ad event of this
        // attempt notifies fullScreenCallback again; the dismissal itself is reported whatever the
        // flag was.
        callbackEnabled = false;
        dismissDialog();
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdDismissedFullScreenContent();
        }
    }

    private void loadAndShowResumeAd(@NonNull final Activity activity) {
        // Each new attempt resets both flags, so a timeout from a previous attempt does not block
        // this one.
        timedOut = false;
        callbackEnabled = true;
        if (AdActivityFilter.getInstance().isExcluded(activity)) {
            if (fullScreenCallback != null && callbackEnabled) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            return;
        }

        if (isAdAvailable()) {
            // Ad already available
            handler.removeCallbacksAndMessages(null);
            showAdIfAvailable();
            return;
        }

        // If the dialog cannot be shown, the attempt ends here without a load and without
        // notifying fullScreenCallback.
        if (!showLoadingDialog()) {
            Log.i("AppShowResumeManager", "loadAndShowResumeAds: cannot show dialog");
            dismissDialog();
            return;
        }


        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    private void onPaidEvent(AppOpenAd ad, AdValue adValue) {
                        AnalyticsTracker.logEvent(application, "show_resume", "openAd", "ad_paid", adUnitId, "", "", "");
                        AnalyticsTracker.logPaidAdImpression(application, adValue, adUnitId,
                                ad.getResponseInfo().getMediationAdapterClassName(), AdConfig.APP_OPEN);
                    }

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        Log.d("AppShowResumeManager", "onAdLoaded: ");
                        AnalyticsTracker.logEvent(application, "show_resume", "openAd", "ad_load_success", adUnitId, "", "", "");
                        // Cancels the timeout so it cannot fire after the ad has arrived.
                        handler.removeCallbacksAndMessages(null);
                        appOpenAd = ad;
                        ad.setOnPaidEventListener(adValue ->
                                onPaidEvent(ad, adValue));
                        // The ad and its load time are stored even after a timeout, so a late ad
                        // stays in appOpenAd for a later attempt.
                        loadTimeMillis = System.currentTimeMillis();
                        if (!timedOut) showAdIfAvailable();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("AppShowResumeManager", "onAdFailedToLoad: resume");
                        AnalyticsTracker.logEvent(application, "show_resume", "openAd", "ad_load_fail", adUnitId, "", "", "");
                        // After a timeout, onLoadTimeout has already closed the dialog and
                        // reported a dismissal, so nothing more is done.
                        if (timedOut) {
                            Log.e("AppShowResumeManager", "onAdFailedToLoad: splash timeout");
                            return;
                        }
                        handler.removeCallbacksAndMessages(null);
                        dismissDialog();

                        if (fullScreenCallback != null && callbackEnabled) {
                            fullScreenCallback.onAdDismissedFullScreenContent();
                            // Cleared after the first report so the dismissal reaches
                            // fullScreenCallback once per attempt.
                            callbackEnabled = false;
                        }
                    }
                };
        AdRequest request = createAdRequest();
        AnalyticsTracker.logEvent(application, "show_resume", "openAd", "ad_start_load", adUnitId, "", "", "");
        AppOpenAd.load(application, adUnitId, request, loadCallback);

        // The timeout is posted after the load call, and any earlier pending timeout is removed
        // first, so only one is queued at a time.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::onLoadTimeout, loadTimeoutMillis);

    }

    private void showLoadedAd() {
        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            dismissDialog();
            return;
        }
        // If there is no live activity, it returns without closing the dialog or notifying
        // fullScreenCallback.
        if (currentActivity == null) {
            return;
        }
        final Activity activity = currentActivity.get();
        if (activity == null) {
            return;
        }
        if (appOpenAd == null) {
            dismissDialog();
            return;
        }
        // The content callback is attached before show so every full-screen event of this ad goes
        // through it.
        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dropping the ad and resetting isShowingAd lets the next onResume get
                        // past its isShowingAd guard and start a new attempt.
                        appOpenAd = null;
                        if (fullScreenCallback != null && callbackEnabled) {
                            fullScreenCallback.onAdDismissedFullScreenContent();
                            callbackEnabled = false;
                        }
                        isShowingAd = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        AnalyticsTracker.logEvent(application, "show_resume", "openAd", "ad_show_fail", adUnitId, "", "", "");
                        if (fullScreenCallback != null && callbackEnabled) {
                            fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (fullScreenCallback != null && callbackEnabled) {
                            fullScreenCallback.onAdShowedFullScreenContent();
                        }
                        // Marks the ad as on screen so onResume skips while it shows; clearing
                        // appOpenAd makes showLoadedAd return early if called again for the same
                        // ad.
                        isShowingAd = true;
                        appOpenAd = null;
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AnalyticsTracker.logEvent(application, "show_resume", "openAd", "ad_click", adUnitId, "", "", "");
                        AnalyticsTracker.logAdClick(activity, adUnitId);
                        // Clicks are forwarded even after callbackEnabled has been cleared.
                        if (fullScreenCallback != null) {
                            fullScreenCallback.onAdClicked();
                        }
                    }
                });
        appOpenAd.show(activity);
        AnalyticsTracker.logEvent(application, "show_resume", "openAd", "ad_show", adUnitId, "", "", "");
        // The dialog is closed right after show is requested, not when the ad actually appears.
        dismissDialog();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both started and resumed activities replace the weak reference, so it follows the latest
        // foreground activity without keeping it alive.
        currentActivity = new WeakReference<>(activity);
        Log.d("AppShowResumeManager", "onActivityStarted: " + currentActivity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only when the activity held in currentActivity is destroyed.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
            Log.d("AppShowResumeManager", "onActivityDestroyed: null");
        }
    }


    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = new WeakReference<>(activity);
        Log.d("AppShowResumeManager", "onActivityResumed: " + currentActivity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }


    /**
     * Called by AppShowResumeManager_LifecycleAdapter on an ON_START event; the guards below run
     * in order and any of them ends the attempt without notifying fullScreenCallback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        if (!appResumeEnabled) {
            Log.d("AppShowResumeManager", "onResume: app resume is disabled");
            return;
        }

        if (interstitialShowing) {
            Log.d("AppShowResumeManager", "onResume: interstitial is showing");
            return;
        }


        // The flag covers exactly one resume and is consumed here.
        if (disableNextResume) {
            Log.d("AppShowResumeManager", "onResume:ad resume disable ad by action");
            disableNextResume = false;
            return;
        }

        // With a non-empty list, a null currentActivity also ends here; an empty list skips this
        // check entirely.
        for (Class aClass : disabledActivities) {
            if (currentActivity == null || (currentActivity.get() != null
                    && aClass.getName().equals(currentActivity.get().getClass().getName()))) {
                Log.d("AppShowResumeManager", "onStart: activity is disabled");
                return;
            }
        }

        // An activity can block the ad at runtime by implementing ResumeBlockable and returning
        // true from shouldBlockResume.
        if (this.currentActivity != null && this.currentActivity.get() instanceof ResumeBlockable) {
            if (((ResumeBlockable) this.currentActivity.get()).shouldBlockResume()) {
                Log.d("AppShowResumeManager", "onStart: activity is disabled");
                return;
            }
        }


        // Resume ads are skipped while the splash activity is the tracked one.
        if (splashActivityClass != null && currentActivity != null && splashActivityClass.getName().equals(currentActivity.get().getClass().getName())) {
            Log.d("AppShowResumeManager", "onStart: load and show splash ads");
            return;
        }

        if (isShowingAd) {
            Log.d("AppShowResumeManager", "onResume: skip by showing ads");
            return;
        }

        // Reached only when every guard passes and the tracked activity is still alive.
        if (this.currentActivity != null && this.currentActivity.get() != null) {
            Log.d("AppShowResumeManager", "onStart: show resume ads :" + this.currentActivity.get().getClass().getName());
            loadAndShowResumeAd(this.currentActivity.get());
        }
    }
}
