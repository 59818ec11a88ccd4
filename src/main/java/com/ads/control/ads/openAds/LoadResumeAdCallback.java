/*
 * Passes the full-screen events of a shown app open ad back into AppLoadResumeManager's fields and
 * on to the caller's callback. It writes the manager's fields directly: appOpenAd is cleared once
 * the ad shows or is dismissed, and a new fetch starts on dismissal. The caller's callback gets
 * events only while callbackEnabled is set, except clicks, which are passed on whenever a callback
 * exists.
 */
package com.ads.control.ads.openAds;

import android.app.Activity;

import androidx.annotation.NonNull;

import tracking.AnalyticsTracker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class LoadResumeAdCallback extends FullScreenContentCallback {

    final AppLoadResumeManager resumeManager;
    final Activity activity;

    LoadResumeAdCallback(AppLoadResumeManager appLoadResumeManager, Activity activity) {
        this.resumeManager = appLoadResumeManager;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        resumeManager.appOpenAd = null;
        if (resumeManager.fullScreenCallback != null && resumeManager.callbackEnabled) {
            resumeManager.fullScreenCallback.onAdDismissedFullScreenContent();
            // Cleared after the first dismissal, so later ads do not report to this caller until
            // the flag is set again.
            resumeManager.callbackEnabled = false;
        }
        resumeManager.isShowingAd = false;
        // isShowingAd is cleared before the fetch, so the next start can show the ad this fetch
        // loads.
        resumeManager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        AnalyticsTracker.logEvent(resumeManager.application, "on_resume","openAd","ad_show_fail",resumeManager.adUnitId,"","","");
        if (resumeManager.fullScreenCallback != null && resumeManager.callbackEnabled) {
            resumeManager.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (resumeManager.fullScreenCallback != null && resumeManager.callbackEnabled) {
            resumeManager.fullScreenCallback.onAdShowedFullScreenContent();
        }
        resumeManager.isShowingAd = true;
        // Dropping the ad as soon as it shows makes isAdAvailable false while it is on screen, so
        // the fetch after dismissal is not skipped.
        resumeManager.appOpenAd = null;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AnalyticsTracker.logEvent(resumeManager.application, "on_resume","openAd","ad_click",resumeManager.adUnitId,"","","");
        AnalyticsTracker.logAdClick(activity, resumeManager.adUnitId);
        if (resumeManager.fullScreenCallback != null) {
            resumeManager.fullScreenCallback.onAdClicked();
        }
    }
}
