/*
 * Serves as the base Application that sets up remote config, tracking and every ad manager at
 * process start. onCreate initializes AppConfig with explicit Firebase options or with defaults,
 * then initializes AdTracker, falling back on any exception. It then calls configureAds, which
 * fills the AdRegistry singleton with managers, each given a unit id from a subclass getter and a
 * name made of getAdPrefix() plus a fixed suffix. Afterwards the class registers itself for
 * process and activity lifecycle events and forwards them to the registry's resume manager.
 * getResources applies the locale stored through setLocale.
 */
package com.norravo.common.launcher.ads.common;

import tracking.AdTracker;

import ads.AdRegistry;
import ads.AppConfigLoader;
import ads.extensions.AppInitializer;
import ads.extensions.LanguageApplication;
import ads.template.style.AdPosition;
import ads.template.style.AdPlacement;
import ads.show.AdShower;
import ads.reward.RewardAdManager;
import ads.nativebanner.NativeBannerAd;
import ads.nativebanner.NativeFullScreenAd;

import app.util.BasicInterManager;
import app.util.InterLoadManagerImpl;
import app.ads3.OpenAdsManager;
import app.ads3.OpenOrInterstitialAdsManager;
import app.ads3.ResumeAdsManager;
import app.ads.check.AdsScreenRecorder;

import com.google.firebase.FirebaseOptions;

import com.elsanor.zentenix.phone.ios.R;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.norravo.common.launcher.ads.banner.BannerAdsManagerImpl;
import com.norravo.common.launcher.ads.nativead.CachedNativeAdManager;
import com.norravo.common.launcher.ads.nativead.NativeAdController;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public abstract class BaseAdsApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver, LanguageApplication {
    /**
     * Written only by the process lifecycle handlers below and read through isForeground.
     */
    private boolean foreground;
    private Locale locale;
    private final String defaultAdId = "";
    private final String secondaryNativeId = "";
    private final String fullscreenNativeId = "";
    private final int retryCount = 3;
    /**
     * 3,600,000 ms is one hour, used by getTimeoutMs as the release fetch timeout.
     */
    private final long timeoutMs = 3600000L;
    private final String adPrefix = "";
    /**
     * Supplies the placement and screen names that configureAds passes to the managers.
     */
    private final AdLogger adConfig = new AdLogger();

    private void configureAds(AdRegistry adManager) {
        // AdsLogger.logPaidAdEvent reads this flag back from the registry to decide whether to
        // rethrow logging failures.
        adManager.setDebugMode(isDebugMode());
        adManager.setConsentManager(new AdShower(this));
        BannerAdsManagerImpl bannerAdsManagerImpl = new BannerAdsManagerImpl();
        // The three banner managers differ only in id and name. The collapsible banner becomes the
        // show policy, the regular banner the default load policy and the splash banner the start
        // policy.
        bannerAdsManagerImpl.onAdRequest(getApplicationContext(), getCollapsibleBannerAdId(), getAdPrefix() + "collap_banner_id");
        adManager.setShowPolicy(bannerAdsManagerImpl);
        BannerAdsManagerImpl bannerAdsManagerImpl2 = new BannerAdsManagerImpl();
        bannerAdsManagerImpl2.onAdRequest(getApplicationContext(), getBannerAdId(), getAdPrefix() + "banner_id");
        adManager.setDefaultLoadPolicy(bannerAdsManagerImpl2);
        BannerAdsManagerImpl bannerAdsManagerImpl3 = new BannerAdsManagerImpl();
        bannerAdsManagerImpl3.onAdRequest(this, getSplashBannerAdId(), getAdPrefix() + "splash_banner_id");
        adManager.setStartPolicy(bannerAdsManagerImpl3);
        InterLoadManagerImpl interLoadManagerImpl = new InterLoadManagerImpl(true, false, true);
        interLoadManagerImpl.init(getApplicationContext(), getInAppInterAdId(), getAdPrefix() + "in_app_inter_id");
        adManager.setDefaultLoadAd(interLoadManagerImpl);
        InterLoadManagerImpl interLoadManagerImpl2 = new InterLoadManagerImpl(false, true);
        interLoadManagerImpl2.init(getApplicationContext(), getStartInterAdId(), getAdPrefix() + "start_inter_id");
        // The start interstitial also receives the start-inter unit name from the AdLogger config.
        interLoadManagerImpl2.setAdUnitId(getAdConfig().getStartInterAdUnitId());
        adManager.setDefaultStartAd(interLoadManagerImpl2);
        // The open-ad manager is registered only with a non-empty splash open id, but the
        // open-or-interstitial manager below is always registered, even when that id is empty.
        if (getSplashOpenAdId().length() > 0) {
            OpenAdsManager openAdsManager = new OpenAdsManager();
            openAdsManager.init(getApplicationContext(), getSplashOpenAdId(), getAdPrefix() + "splash_open_id");
            openAdsManager.setPlacement(getAdConfig().getSplashAdUnitId());
            adManager.setOpenAdsManager(openAdsManager);
        }
        OpenOrInterstitialAdsManager openOrInterstitialAdsManager = new OpenOrInterstitialAdsManager();
        openOrInterstitialAdsManager.init(getApplicationContext(), getSplashOpenAdId(), getSplashInterAdId(), getAdPrefix() + "splash_open_id", getAdPrefix() + "splash_inter_id");
        openOrInterstitialAdsManager.setPlacement(getAdConfig().getSplashAdUnitId());
        adManager.setOpenOrInterAdsManager(openOrInterstitialAdsManager);
        BasicInterManager basicInterManagerImpl = new BasicInterManager();
        basicInterManagerImpl.init(getApplicationContext(), getSplashInterAdId(), getAdPrefix() + "splash_inter_id");
        basicInterManagerImpl.setAdUnitId(getAdConfig().getSplashAdUnitId());
        // The splash interstitial manager is registered as the default show ad.
        adManager.setDefaultShowAd(basicInterManagerImpl);
        // Registered only with a non-empty resume id. Its second id comes from
        // getSplashResumeAdId, which defaults to the splash interstitial id, and the activities in
        // getExcludedActivities are passed to it.
        if (getResumeOpenAdId().length() > 0) {
            ResumeAdsManager resumeAdsManager = new ResumeAdsManager();
            resumeAdsManager.init(getApplicationContext(), getResumeOpenAdId(), getSplashResumeAdId(), getAdPrefix() + "resume_id", getAdPrefix() + "inter_resume_splash_id");
            resumeAdsManager.setExcludedActivities(getExcludedActivities());
            adManager.setResumeAdsManager(resumeAdsManager);
        }
        // The same choice position is applied to every cached native manager except the fullscreen
        // one.
        AdPosition adPosition = AdPosition.RIGHT;
        CachedNativeAdManager cachedNativeAdImpl = new CachedNativeAdManager();
        cachedNativeAdImpl.init(getApplicationContext(), getStartPageNativeId(), getAdPrefix() + "start_page_native_id");
        cachedNativeAdImpl.setRefreshInterval(-1L);
        cachedNativeAdImpl.setScreen(getAdConfig().getStartPageAdUnitId());
        cachedNativeAdImpl.setChoicePosition(adPosition);
        adManager.putBannerAd("start-page", cachedNativeAdImpl);
        CachedNativeAdManager cachedNativeAdImpl2 = new CachedNativeAdManager();
        Context applicationContext = getApplicationContext();
        String secondaryNativeId = getSecondaryNativeId();
        // An empty secondary id falls back to the start-page native id; the default getter returns
        // the empty field, so without an override both start-page slots use the same unit.
        if (secondaryNativeId.length() == 0) {
            secondaryNativeId = getStartPageNativeId();
        }
        cachedNativeAdImpl2.init(applicationContext, secondaryNativeId, getAdPrefix() + "start_page_native_id_2");
        cachedNativeAdImpl2.setRefreshInterval(-1L);
        cachedNativeAdImpl2.setScreen(getAdConfig().getStartPageSecondAdUnitId());
        cachedNativeAdImpl2.setChoicePosition(adPosition);
        adManager.putBannerAd("start-page-second", cachedNativeAdImpl2);
        // Declared as AdPlacement, this manager receives no choice position, and its screen is the
        // fixed "start_page_full" instead of a config value.
        AdPlacement cachedNativeAdImpl3 = new CachedNativeAdManager();
        Context applicationContext2 = getApplicationContext();
        String fullscreenNativeId = getFullscreenNativeId();
        // Uses the same empty-id fallback to the start-page native id as the secondary slot.
        if (fullscreenNativeId.length() == 0) {
            fullscreenNativeId = getStartPageNativeId();
        }
        cachedNativeAdImpl3.init(applicationContext2, fullscreenNativeId, getAdPrefix() + "start_page_native_id_fullscreen");
        cachedNativeAdImpl3.setRefreshInterval(-1L);
        cachedNativeAdImpl3.setScreen("start_page_full");
        adManager.putBannerAd("start-page-full", cachedNativeAdImpl3);
        CachedNativeAdManager cachedNativeAdImpl4 = new CachedNativeAdManager();
        cachedNativeAdImpl4.init(getApplicationContext(), getStartLanguageNativeId(), getAdPrefix() + "start_language_native_id");
        cachedNativeAdImpl4.setRefreshInterval(-1L);
        cachedNativeAdImpl4.setScreen(getAdConfig().getStartLanguageAdUnitId());
        cachedNativeAdImpl4.setChoicePosition(adPosition);
        adManager.putBannerAd("start-language", cachedNativeAdImpl4);
        CachedNativeAdManager cachedNativeAdImpl5 = new CachedNativeAdManager();
        // Reuses the first start-language id and name; only the screen name from the config
        // differs.
        cachedNativeAdImpl5.init(getApplicationContext(), getStartLanguageNativeId(), getAdPrefix() + "start_language_native_id");
        cachedNativeAdImpl5.setRefreshInterval(-1L);
        cachedNativeAdImpl5.setScreen(getAdConfig().getStartLanguageSecondAdUnitId());
        cachedNativeAdImpl5.setChoicePosition(adPosition);
        adManager.putBannerAd("start-language-second", cachedNativeAdImpl5);
        NativeAdController nativeAdController = new NativeAdController();
        Context applicationContext3 = getApplicationContext();
        nativeAdController.setAdIds(applicationContext3, getNativeAdId(), getAdPrefix() + "in_app_native_id");
        // The in-app native controller becomes the registry's general ad loader.
        adManager.setAdLoader(nativeAdController);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, "bottom", true);
        nativeBannerAd.onAdRequest(this, getStartLanguageBannerId(), getAdPrefix() + "start_language_native_banner_id");
        nativeBannerAd.onMessage(getAdConfig().getStartLanguageAdUnitId());
        // Goes into the native-ad map, so it does not clash with the "start-language" entry put
        // into the banner-ad map above.
        adManager.putNativeAd("start-language", nativeBannerAd);
        NativeBannerAd nativeBannerAd2 = new NativeBannerAd(this, "bottom", false);
        // Both ids default to getNativeAdId() unless the subclass overrides getNativeBannerAdId or
        // getNativeDefaultId.
        nativeBannerAd2.configure(this, getNativeBannerAdId(), getNativeDefaultId(), getAdPrefix() + "native_id_banner_default");
        adManager.setNativeAd(nativeBannerAd2);
        NativeFullScreenAd nativeFullScreenAd = new NativeFullScreenAd("native_full_inapp", this, null);
        nativeFullScreenAd.onAdRequest(this, getNativeInappFullId(), getAdPrefix() + "native_inapp_full_id");
        adManager.setNativeFullAd(nativeFullScreenAd);
        CachedNativeAdManager cachedNativeAdImpl6 = new CachedNativeAdManager();
        cachedNativeAdImpl6.init(this, getNativeSplashAdId(), getAdPrefix() + "native_splash_id");
        cachedNativeAdImpl6.setRefreshInterval(-1L);
        cachedNativeAdImpl6.setScreen(getAdConfig().getSplashAdUnitId());
        cachedNativeAdImpl6.setChoicePosition(adPosition);
        adManager.putBannerAd("native_splash", cachedNativeAdImpl6);
        // The reward manager is created only with a non-empty rewarded id, and it receives the
        // subclass's getRewardCount() together with a fixed counter name.
        if (getRewardedAdId().length() > 0) {
            RewardAdManager rewardAdManager = new RewardAdManager(getRewardCount(), "daily_show_reward_time_count");
            Context applicationContext4 = getApplicationContext();
            rewardAdManager.init(applicationContext4, getRewardedAdId(), getAdPrefix() + "reward_id");
            adManager.setRewardManager(rewardAdManager);
        }
    }

    public String getAdPrefix() {
        return this.adPrefix;
    }

    protected abstract String getBannerAdId();

    protected abstract String getCollapsibleBannerAdId();

    protected abstract Set getExcludedActivities();

    protected String getFullscreenNativeId() {
        return this.fullscreenNativeId;
    }

    protected abstract String getInAppInterAdId();

    protected abstract String getNativeAdId();

    /**
     * Several defaults chain to getNativeAdId(), so a subclass that overrides only getNativeAdId
     * drives the banner, default, fullscreen, splash and start-language banner native slots.
     */
    protected String getNativeBannerAdId() {
        return getNativeAdId();
    }

    protected String getNativeDefaultId() {
        return getNativeAdId();
    }

    protected String getNativeInappFullId() {
        return getNativeAdId();
    }

    protected String getNativeSplashAdId() {
        return getNativeAdId();
    }

    protected abstract String getResumeOpenAdId();

    protected abstract int getRewardCount();

    protected abstract String getRewardedAdId();

    protected String getSecondaryNativeId() {
        return this.secondaryNativeId;
    }

    protected String getSplashBannerAdId() {
        return getBannerAdId();
    }

    protected abstract String getSplashInterAdId();

    protected abstract String getSplashOpenAdId();

    /**
     * Defaults to the splash interstitial id and is passed to the resume manager as its second
     * unit.
     */
    protected String getSplashResumeAdId() {
        return getSplashInterAdId();
    }

    protected abstract String getStartInterAdId();

    protected abstract String getStartLanguageNativeId();

    /**
     * Chains through getNativeBannerAdId, so overriding that method also changes the
     * start-language banner.
     */
    protected String getStartLanguageBannerId() {
        return getNativeBannerAdId();
    }

    protected abstract String getStartPageNativeId();

    protected abstract boolean isAdsEnabled();

    protected abstract boolean isDebugMode();

    /**
     * True from the process ON_START to ON_STOP; it stays false until the first ON_START after
     * registration in onCreate.
     */
    public final boolean isForeground() {
        return this.foreground;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void moveToBackground() {
        this.foreground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void moveToForeground() {
        this.foreground = true;
        // The flag is set before the resume manager is told, so isForeground already returns true
        // if the manager reads it during this call.
        AdRegistry.getInstance().getResumeAdsManager().onMoveToForeground();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        // Each activity callback that has a body only forwards to the resume manager; create,
        // destroy and save-state are ignored.
        AdRegistry.getInstance().getResumeAdsManager().onActivityPaused(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        AdRegistry.getInstance().getResumeAdsManager().onActivityResumed(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        AdRegistry.getInstance().getResumeAdsManager().onActivityStarted(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        AdRegistry.getInstance().getResumeAdsManager().onActivityStopped(activity);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // The screen recorder gets the application context before any config or ad setup.
        AdsScreenRecorder.INSTANCE.setContext(this);
        try {
            String string = getString(R.string.fb_project_id);
            // Without a project id the config is initialized with the default options.
            if (!Objects.equals(string, "none") && string.length() != 0) {
                FirebaseOptions build = new FirebaseOptions.Builder().setProjectId(string).setApplicationId(getString(R.string.fb_app_id)).setApiKey(getString(R.string.fb_api_key)).setStorageBucket(getString(R.string.fb_storage_bucket)).setGcmSenderId(getString(R.string.fb_gcm_sender_id)).build();
                // Debug builds wait 60,000 ms (one minute), while release builds use
                // getTimeoutMs(), one hour unless a subclass overrides it.
                long fetchTimeoutMs = 60000;
                if (!isDebugMode()) {
                    fetchTimeoutMs = getTimeoutMs();
                }
                AppConfigLoader.initAppConfigWithOptions(this, build, fetchTimeoutMs);
            } else {
                long fetchTimeoutMs = 60000;
                if (!isDebugMode()) {
                    fetchTimeoutMs = getTimeoutMs();
                }
                AppConfigLoader.initAppConfig(this, fetchTimeoutMs);
            }
            // Any exception from config or tracker initialization falls through to
            // initializeFallback, and the steps after this block still run either way.
            AdTracker.getInstance().initialize(this, false);
        } catch (Exception unused) {
            AdTracker.getInstance().initializeFallback(this);
        }
        // The ads-enabled flag is set whether initialization succeeded or not.
        AdTracker.getInstance().setAdsEnabled(isAdsEnabled());
        AdRegistry adManagerProvider = AdRegistry.getInstance();
        configureAds(adManagerProvider);
        // The process observer and activity callbacks are registered only after configureAds, so
        // the forwarded events reach a filled registry.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(this);
        // The locale is read last, so getResources calls made earlier in onCreate return the
        // resources unchanged.
        this.locale = AppInitializer.getAppLocale(this);
    }

    @Override // ads.extensions.LanguageApplication
    public void setLocale(Locale locale) {
        // Only stores the value; the next getResources call applies it.
        this.locale = locale;
    }

    protected long getTimeoutMs() {
        return this.timeoutMs;
    }

    public AdLogger getAdConfig() {
        return this.adConfig;
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Resources getResources() {
        Resources res = super.getResources();
        Locale locale = this.locale;
        // With a stored locale of French and a configuration whose first locale is English, the
        // configuration is switched to French in place; a matching locale, an empty list or no
        // stored locale returns the resources unchanged.
        if (locale != null) {
            LocaleList locales = res.getConfiguration().getLocales();
            if (!locales.isEmpty()) {
                if (!Objects.equals(locales.get(0), locale)) {
                    DisplayMetrics dm = res.getDisplayMetrics();
                    Configuration conf = res.getConfiguration();
                    conf.setLocale(locale);
                    // updateConfiguration changes the shared Resources object itself, so later
                    // calls find the locales equal and skip the update.
                    res.updateConfiguration(conf, dm);
                }
                return res;
            }
            return res;
        }
        return res;
    }
}
