/*
 * Loads and shows an app open ad when the app returns to the foreground, using the state kept in
 * AppResumeManager. Activity callbacks store the latest started or resumed activity in
 * currentActivity and call fetchAd on resume. Process ON_STOP also fetches, so an ad is usually
 * ready before the next return. On process ON_START, onResume runs a chain of guards and then
 * showAdIfAvailable. That method either starts a fetch when no fresh ad is held, or shows a
 * LoadingDialog and shows the ad 800 ms later. LoadResumeAdCallback then reports the ad's
 * full-screen events and clears or refetches the ad.
 */
package com.ads.control.ads.openAds;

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

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

import app.dialogs.LoadingDialog;
import config.AdConfig;
import filter.AdActivityFilter;

public class AppLoadResumeManager extends AppResumeManager {

    /**
     * Runs 800 ms after the loading dialog appears, so the ad is shown on whatever activity
     * currentActivity holds at that moment, which may differ from the activity owning the dialog.
     * If appOpenAd was cleared meanwhile, no ad is shown but the dialog is still dismissed, unless
     * its activity has been destroyed; an exception from dismiss is only printed.
     */
    private void showAdAndDismissDialog(Activity activity, final Dialog dismiss) {
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.setFullScreenContentCallback(new LoadResumeAdCallback(this, activity));
            appOpenAd.show(currentActivity.get());
            AnalyticsTracker.logEvent(application, "on_resume","openAd","ad_show",adUnitId,"","","");
        }
        if (!activity.isDestroyed() && dismiss != null && dismiss.isShowing()) {
            Log.d("AppLoadResumeManager", "dismiss dialog loading ad open: ");
            try {
                dismiss.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showLoadingDialogThenAd() {
        // Returns unless the process is at least STARTED, so no dialog is opened while the app is
        // in the background.
        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) || currentActivity == null)
            return;
        Activity activity = currentActivity.get();
        if (activity == null)
            return;
        Dialog loadingDialog = null;
        try {
            loadingDialog = new LoadingDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the dialog could not be created, loadingDialog stays null and the ad is still
        // scheduled with nothing to dismiss. If show() throws, the caller's dismissed callback
        // stands in for the ad and the method returns without scheduling it; only an exception
        // thrown by that callback lets scheduling go on.
        if (loadingDialog != null) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                try {
                    if (fullScreenCallback != null && callbackEnabled) {
                        fullScreenCallback.onAdDismissedFullScreenContent();
                    }
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        final Dialog finalLoadingDialog = loadingDialog;
        // The Handler is bound to the calling thread's looper, and the 800 ms delay is how long
        // the loading dialog stays up before the ad.
        new Handler().postDelayed(
                () -> showAdAndDismissDialog(activity, finalLoadingDialog),
                800);
    }

    @Override
    public boolean isAdAvailable() {
        // With loadTimeMillis still 0 the window check fails, so the ad counts as available only
        // after a load stamped it less than four hours ago.
        boolean dateVerify = isWithinHours(loadTimeMillis, 4);
        Log.d("AppLoadResumeManager", "isAdAvailable: " + dateVerify + " " + (appOpenAd != null));
        return appOpenAd != null && dateVerify;
    }

    public void fetchAd() {
        Log.d("AppLoadResumeManager", "fetchAd");
        // Allows one load at a time: it returns when a fresh ad is already held or a load is in
        // flight, and also when the current activity is excluded by AdActivityFilter.
        if (isAdAvailable() || isLoading) {
            return;
        }
        if (currentActivity != null && AdActivityFilter.getInstance().isExcluded(currentActivity.get())) {
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        Log.d("AppLoadResumeManager", "onAppOpenAdLoaded");
                        // Storing the ad and stamping loadTimeMillis together start the four-hour
                        // freshness window that isAdAvailable checks.
                        appOpenAd = ad;
                        // Each paid event logs a plain event and the revenue value, tagged with
                        // the mediation adapter class that served the ad.
                        ad.setOnPaidEventListener(adValue ->{
                            AnalyticsTracker.logEvent(application, "on_resume","openAd","ad_paid",adUnitId,"","","");
                            AnalyticsTracker.logPaidAdImpression(application.getApplicationContext(), adValue, adUnitId, ad.getResponseInfo().getMediationAdapterClassName(), AdConfig.APP_OPEN);
                        });
                        isLoading = false;
                        loadTimeMillis = System.currentTimeMillis();
                        AnalyticsTracker.logEvent(application, "on_resume","openAd","ad_load_success",adUnitId,"","","");

                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing isLoading on failure lets the next resume or stop start a new
                        // attempt, since fetchAd refuses to run while it is set.
                        isLoading = false;
                        Log.d("AppLoadResumeManager", "onAppOpenAdFailedToLoad message " + loadAdError.getMessage());
                        AnalyticsTracker.logEvent(application, "on_resume","openAd","ad_load_fail",adUnitId,"","","");

                    }

                };

        AdRequest request = createAdRequest();
        // Set just before the load call and cleared in both load callbacks, so a second fetchAd
        // during the load returns early.
        isLoading = true;
        AnalyticsTracker.logEvent(application, "on_resume","openAd","ad_start_load",adUnitId,"","","");
        AppOpenAd.load(application, adUnitId, request, loadCallback);
    }

    /**
     * Each early exit where no ad will appear because the activity is missing or excluded, or the
     * app is not started, fires the caller's dismissed callback when one is set and enabled. A
     * missing ad only triggers a fetch and returns without that callback, and an ad already on
     * screen returns silently.
     */
    public void showAdIfAvailable() {
        if (currentActivity == null || AdActivityFilter.getInstance().isExcluded(currentActivity.get())) {
            if (fullScreenCallback != null && callbackEnabled) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            return;
        }

        Log.d("AppLoadResumeManager", "showAdIfAvailable: " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Log.d("AppLoadResumeManager", "showAdIfAvailable: return");
            if (fullScreenCallback != null && callbackEnabled) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            return;
        }
        // If an app open ad is already showing, do not show the ad again.
        if (isShowingAd || AdManager.getInstance().isAdShowing()) {
            // A full-screen ad reported by AdManager also blocks the resume ad, not only one shown
            // by this manager.
            return;
        }
        // If the app open ad is not available yet, load it.
        if (!isAdAvailable()) {
            if (!isLoading) {
                Log.d("AppLoadResumeManager", "Ad is not ready");
                fetchAd();
            }
            return;
        }
        Log.d("AppLoadResumeManager", "Will show ad ");

        showLoadingDialogThenAd();
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        // Bound to process ON_START, so it runs when the app comes to the foreground. The guards
        // run in order, and disableNextResume is consumed only when reached, so skipNextResume
        // suppresses exactly one start that gets past the earlier guards.
        if (!appResumeEnabled) {
            Log.d("AppLoadResumeManager", "onResume: app resume is disabled");
            return;
        }
        if (interstitialShowing) {
            Log.d("AppLoadResumeManager", "onResume: interstitial is showing");
            return;
        }
        if (disableNextResume) {
            Log.d("AppLoadResumeManager", "onResume:ad resume disable ad by action");
            disableNextResume = false;
            return;
        }
        // With at least one class listed, a null currentActivity also stops the ad here; with an
        // empty list the loop is skipped.
        for (Class<? extends Activity> clazz : disabledActivities) {
            if (currentActivity == null || clazz.getName().equals(currentActivity.get().getClass().getName())) {
                Log.d("AppLoadResumeManager", "onStart: activity is disabled");
                return;
            }
        }
        // Activities implementing ResumeBlockable can veto the ad at run time through
        // shouldBlockResume.
        if (currentActivity != null && (currentActivity.get() instanceof ResumeBlockable) && (((ResumeBlockable) currentActivity.get()).shouldBlockResume())) {
            Log.d("AppLoadResumeManager", "onStart: activity is disabled");
            return;
        }
        // When the splash activity is in front, the resume ad is not shown.
        if (splashActivityClass != null && currentActivity != null && splashActivityClass.getName().equals(currentActivity.get().getClass().getName())) {
            Log.d("AppLoadResumeManager", "onStart: load and show splash ads");
            return;
        }
        if (currentActivity != null) {
            Log.d("AppLoadResumeManager", "onStart: show resume ads :" + currentActivity.get().getClass().getName());
        }
        showAdIfAvailable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d("AppLoadResumeManager", "onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d("AppLoadResumeManager", "onStop: app stop");
        // Fetching as the app goes to the background lets an ad load before the next ON_START.
        fetchAd();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Started and resumed both overwrite currentActivity, so it tracks the latest foreground
        // activity; the weak reference does not keep that activity from being collected.
        currentActivity = new WeakReference<>(activity);
        Log.d("AppLoadResumeManager", "onActivityStarted: "+currentActivity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = new WeakReference<>(activity);
        Log.d("AppLoadResumeManager", "onActivityResumed: "+currentActivity);
        // Every resume starts a fetch except that of the ad's own AdActivity, and of the splash
        // activity when one is set; fetchAd ignores the call while an ad is fresh or loading.
        if (splashActivityClass == null) {
            if (!activity.getClass().getName().equals(AdActivity.class.getName())) {
                Log.d("AppLoadResumeManager", "onActivityResumed 1: with " + activity.getClass().getName());
                fetchAd();
            }
        } else {
            if (!activity.getClass().getName().equals(splashActivityClass.getName()) && !activity.getClass().getName().equals(AdActivity.class.getName())) {
                Log.d("AppLoadResumeManager", "onActivityResumed 2: with " + activity.getClass().getName());
                fetchAd();
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only when the activity held in currentActivity is destroyed.
        if (currentActivity != null && currentActivity.get() == activity) {
            // Compared by identity, so destroying an older activity after a newer one has started
            // does not clear the newer reference.
            currentActivity = null;
            Log.d("AppLoadResumeManager", "onActivityDestroyed: null");
        }
    }

}
