package app.ads2;

import A5.J_2;

import O5.s_2;

import app.ads.check.AdsScreenRecorder;
import app.ads.check.ScreenAdsKt;

import ads.AdRegistry;
import ads.DebugLog;
import ads.extensions.AdsUtilsKt;
import ads.extensions.AppInitializer;
import ads.interstitial.InterstitialLoadManager;
import ads.placement.AdPlacement;
import ads.template.style.TemplateStyle;

import N5.a_2;

import c.L_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.u_2;

import java.util.List;
import java.util.Locale;

/**
 * Base screen that preloads interstitials on a fresh create and skips the next resume ad after
 * leaving the app.
 */
public abstract class BaseAdsActivity extends AppCompatActivity implements AdsScreen {
    private Locale appLocale;
    private boolean isAdLoading;
    /**
     * Backs getLastShownTime and setLastShownTime. It starts at 0 for each activity instance.
     */
    private long lastAdgPrecisionTime;

    /**
     * Guards so the ad callback does not finish an activity that is already finishing or
     * destroyed.
     */
    private static final void finishIfActive(BaseAdsActivity this$0) {
        s_2.h(this$0, "this$0");
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            this$0.finish();
        }
    }

    @Override
    public void runIfVisible(a_2 action) {
        AdsScreen.AdsScreenDefaults.runIfVisible(this, action);
    }

    @Override
    public String getAdUnit() {
        return AdsScreen.AdsScreenDefaults.getAdUnit(this);
    }

    @Override
    public long getLastShownTime() {
        return this.lastAdgPrecisionTime;
    }

    /**
     * The ad is shown only while the screen is visible. Once the ad flow runs its callback, this
     * activity finishes itself. force is passed through unchanged.
     */
    public void showInterstitial(final boolean force) {
        runIfVisible(new a_2() {
            @Override
            public Object invoke() {
                invoke_2();
                return J_2.a;
            }

            public final void invoke_2() {
                InterstitialLoadManager interLoadManager = AdRegistry.getInstance().getDefaultLoadAd();
                String screen = BaseAdsActivity.this.getScreenName();
                String adUnit = BaseAdsActivity.this.getAdUnit();
                final BaseAdsActivity baseAdsActivity = BaseAdsActivity.this;
                ActionCallback callback = new ActionCallback() {
                    @Override
                    public final void onActionRun() {
                        BaseAdsActivity.finishIfActive(baseAdsActivity);
                    }
                };
                s_2.g(interLoadManager, "interLoadManager");
                BaseAdsActivity baseAdsActivity2 = BaseAdsActivity.this;
                s_2.g(screen, "screen");
                ScreenAdsKt.showInterWithCheck(interLoadManager, baseAdsActivity2, screen, adUnit, force, callback);
            }
        });
    }

    protected final void setSystemBarStyles(L_2 statusBarStyle, L_2 navigationBarStyle) {
        s_2.h(statusBarStyle, "statusBarStyle");
        s_2.h(navigationBarStyle, "navigationBarStyle");
        AdsUtilsKt.applySystemBarStyles(this, statusBarStyle, navigationBarStyle);
        AdRegistry.getInstance().getDefaultNativeFullAd().attach(this);
    }

    public boolean preferPriorityLoad() {
        return AdsScreen.AdsScreenDefaults.preferPriorityLoad(this);
    }

    public boolean isAdLoading() {
        return this.isAdLoading;
    }

    public boolean isAdsEnabled() {
        return AdsScreen.AdsScreenDefaults.isAdsEnabled(this);
    }

    public void startActivityWithAd(Intent intent, boolean withAd) {
        AdsScreen.AdsScreenDefaults.startActivityWithAd(this, intent, withAd);
    }

    @Override
    public FragmentActivity getHost() {
        return this;
    }

    @Override
    public void setAdLoading(boolean adLoading) {
        this.isAdLoading = adLoading;
    }

    @Override
    public void dispatchAds(FrameLayout frameLayout, AdFormat adFormat, AdPlacement adPlacement, TemplateStyle templateStyle, List list) {
        AdsScreen.AdsScreenDefaults.dispatchAds(this, frameLayout, adFormat, adPlacement, templateStyle, list);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // Applies the locale picked in the app to the returned resources.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // appLocale stays null until onCreate sets it, so resources fetched earlier keep the
        // system locale.
        Locale locale = this.appLocale;
        if (locale != null) {
            LocaleList locales = resources.getConfiguration().getLocales();
            s_2.g(locales, "res.configuration.locales");
            // Rewrites the configuration only when the first locale differs, so repeated calls
            // skip the update. An empty locale list is left untouched.
            if (!locales.isEmpty() && !s_2.c(locales.get(0), locale)) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        s_2.g(resources, "res");
        return resources;
    }

    @Override
    public void setLastShownTime(long time) {
        this.lastAdgPrecisionTime = time;
    }

    @Override
    public boolean isShowIntervalPassed() {
        return AdsScreen.AdsScreenDefaults.isShowIntervalPassed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appLocale = AppInitializer.getAppLocale(this);
        // Runs only on a fresh start. After recreation or restore, savedInstanceState is non-null,
        // so the ad load, onFirstCreate and screen recording are all skipped.
        if (savedInstanceState == null) {
            if (isAdsEnabled() && ScreenAdsKt.isInterEnabled(getAdUnit(), getScreenName())) {
                if (preferPriorityLoad()) {
                    AdRegistry.getInstance().getDefaultLoadAd().loadWithPriority(null);
                } else {
                    AdRegistry.getInstance().getDefaultLoadAd().load(null);
                }
            }
            onFirstCreate();
            // Mask 2 makes the second argument take its Kotlin default instead of the null passed.
            AdsScreenRecorder.recordScreen$default(AdsScreenRecorder.INSTANCE, getScreenName(), null, 2, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other activities, so the loader always
        // knows the visible screen.
        AdRegistry.getInstance().getDefaultLoadAd().setCurrentScreen(getScreenName());
    }

    @Override
    public void startActivity(Intent intent) {
        // Any flagged in-progress ad load is stopped before navigating away.
        if (isAdLoading()) {
            AdRegistry registry = AdRegistry.getInstance();
            s_2.g(registry, "getInstance()");
            AdsUtilsKt.getAdLoadingController(registry).stop();
        }
        super.startActivity(intent);
        ComponentName componentName = null;
        String packageName = null;
        if (intent != null && (componentName = intent.getComponent()) != null) {
            packageName = componentName.getPackageName();
        }
        DebugLog.logDebug("BaseAdsActivity", s_2.q("startActivity: ", packageName));
        // Null intents and launches inside this package return early. An implicit intent has no
        // component, so packageName is null and it is treated as leaving the app, which skips the
        // next resume ad.
        if (intent == null || s_2.c(packageName, getPackageName())) {
            return;
        }
        AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
    }

    @Override
    public b0_2 getViewModelStoreOwner() {
        return this;
    }

    @Override
    public void markShownNow() {
        AdsScreen.AdsScreenDefaults.markShownNow(this);
    }

    @Override
    public u_2 getLifecycleOwner() {
        return this;
    }
}
