/*
 * Holds the state and setup shared by the app-resume ad managers and picks which one to create.
 * getInstance builds a single instance on its first call, choosing AppShowResumeManager or
 * AppLoadResumeManager from preferShowResume, so setPreferShowResume only has an effect before
 * that first call. init must run before any lifecycle event reaches the manager, since it
 * registers the instance for activity callbacks and process lifecycle events and stores the ad
 * unit id.
 */
package com.ads.control.ads.openAds;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AppResumeManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static volatile AppResumeManager instance;
    private static boolean preferShowResume = false;
    protected Application application;
    protected WeakReference<Activity> currentActivity;
    protected FullScreenContentCallback fullScreenCallback;
    protected AppOpenAd appOpenAd = null;
    protected boolean isShowingAd = false;
    protected long loadTimeMillis = 0L;
    protected String adUnitId;
    protected boolean appResumeEnabled = true;
    protected boolean interstitialShowing = false;
    protected Class<? extends Activity> splashActivityClass;
    protected boolean callbackEnabled = false;
    protected boolean disableNextResume = false;
    protected boolean isLoading = false;
    protected long loadTimeoutMillis = 2000;
    protected final List<Class<? extends Activity>> disabledActivities = new ArrayList<>();

    protected AppResumeManager() {
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; later calls return it
     * whatever preferShowResume now holds.
     */
    public static synchronized AppResumeManager getInstance() {
        if (instance == null) {
            if (preferShowResume) {
                instance = new AppShowResumeManager();
            } else {
                instance = new AppLoadResumeManager();
            }

        }
        return instance;
    }

    public static void setPreferShowResume(boolean preferShowResume) {
        AppResumeManager.preferShowResume = preferShowResume;
    }

    /**
     * Sets a one-shot flag that the next ON_START reaching that check consumes instead of showing
     * an ad.
     */
    public void skipNextResume() {
        disableNextResume = true;
    }

    /**
     * Classes are matched by name against currentActivity in onResume; adding the same class twice
     * just adds another matching entry.
     */
    public void disableResumeForActivity(Class<? extends Activity> clazz) {
        Log.d("AppResumeManager", "disableAppResumeWithActivity: " + clazz.getName());
        disabledActivities.add(clazz);
    }

    protected AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void init(Application application, String adId) {
        // Resets any skip requested before init, so the first foreground start after init is not
        // suppressed.
        disableNextResume = false;
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adUnitId = adId;
    }

    public boolean isAdAvailable() {
        boolean dateVerify = isWithinHours(loadTimeMillis, 4);
        Log.d("AppResumeManager", "isAdAvailable: " + dateVerify + " " + (appOpenAd != null));
        return appOpenAd != null && dateVerify;
    }

    public void setInterstitialShowing(boolean set) {
        interstitialShowing = set;
    }

    public void setSplashActivity(Class<? extends Activity> activityClass) {
        splashActivityClass = activityClass;
    }

    protected boolean isWithinHours(long time, long limitHours) {
        // True when time lies less than limitHours before now. With limitHours 4 the window is
        // 14,400,000 ms, so a load 3 hours ago passes and one 5 hours ago fails; a time in the
        // future gives a negative difference and also passes.
        long dateDifference = System.currentTimeMillis() - time;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * limitHours));
    }

}
