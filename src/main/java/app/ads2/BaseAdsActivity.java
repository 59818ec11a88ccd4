/*
 * Base activity for ad-bearing screens: it holds the per-screen ad state (loading flag, last shown
 * time, app locale) and hands most AdsScreen behaviour to AdsScreen.AdsScreenDefaults, passing
 * itself. On a fresh create it requests an interstitial when ads and the interstitial for this
 * screen are enabled, then runs onFirstCreate and records the screen. A back press either goes
 * through showInterstitial, whose callback calls onBackAction, or calls onBackAction directly.
 * onResume points the registry's default load manager at this screen's name. startActivity stops a
 * flagged native-banner load and, for intents leaving the app, tells the resume ad manager to skip
 * its next resume.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ads.check.AdsScreenRecorder;
import app.ads.check.ScreenAdsKt;

import ads.AdRegistry;
import ads.DebugLog;
import ads.extensions.AdsUtilsKt;
import ads.extensions.AppInitializer;
import ads.interstitial.InterstitialLoadManager;
import placement.AdPlacement;
import ads.template.style.TemplateStyle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.SystemBarStyle;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;

import java.util.List;
import java.util.Locale;

public abstract class BaseAdsActivity extends AppCompatActivity implements AdsScreen {
    /**
     * Stays null until onCreate reads it, so resources read before then keep the system locale.
     */
    private Locale appLocale;
    /**
     * Set by ad code through setAdLoading; startActivity checks it so that it can close the native
     * banner before navigating.
     */
    private boolean isAdLoading;
    /**
     * Backs the AdsScreen last-shown time; it is written only through setLastShownTime and starts
     * at 0.
     */
    private long lastAdgPrecisionTime;

    /**
     * Used by onBackAction; the guard keeps finish from being called on an activity that is
     * already finishing or destroyed.
     */
    private static final void finishIfActive(BaseAdsActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    @Override
    public void runIfVisible(Function0<Unit> action) {
        AdsScreen.AdsScreenDefaults.INSTANCE.runIfVisible(this, action);
    }

    @Override
    public String getAdUnit() {
        return AdsScreen.AdsScreenDefaults.INSTANCE.getAdUnit(this);
    }

    @Override
    public long getLastShownTime() {
        return this.lastAdgPrecisionTime;
    }

    /**
     * The ad is shown only while the screen is visible. Once the ad flow runs its callback, the
     * screen leaves through onBackAction. force is passed through unchanged.
     */
    public void showInterstitial(final boolean force) {
        // If runIfVisible skips the action, no interstitial is requested and onBackAction is not
        // reached from this path.
        runIfVisible(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                InterstitialLoadManager interLoadManager = AdRegistry.getInstance().getDefaultLoadAd();
                String screen = BaseAdsActivity.this.getScreenName();
                String adUnit = BaseAdsActivity.this.getAdUnit();
                final BaseAdsActivity baseAdsActivity = BaseAdsActivity.this;
                // onBackAction is the only way back from the ad flow to this screen, so a subclass
                // that overrides onBackAction changes what happens after the ad.
                ActionCallback callback = new ActionCallback() {
                    @Override
                    public final void run() {
                        baseAdsActivity.onBackAction();
                    }
                };
                Intrinsics.checkNotNullExpressionValue(interLoadManager, "interLoadManager");
                BaseAdsActivity baseAdsActivity2 = BaseAdsActivity.this;
                Intrinsics.checkNotNullExpressionValue(screen, "screen");
                ScreenAdsKt.showInterWithCheck(interLoadManager, baseAdsActivity2, screen, adUnit, force, callback);
            }
        });
    }

    /**
     * Each call applies the bar styles and then also starts a preload of the registry's default
     * native full ad for this activity.
     */
    protected final void setSystemBarStyles(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle) {
        Intrinsics.checkNotNullParameter(statusBarStyle, "statusBarStyle");
        Intrinsics.checkNotNullParameter(navigationBarStyle, "navigationBarStyle");
        AdsUtilsKt.setSystemBarStyles(this, statusBarStyle, navigationBarStyle);
        AdRegistry.getInstance().getDefaultNativeFullAd().preload(this);
    }

    /**
     * Whether leaving by back shows an interstitial first. Screens override it (usually with a
     * remote-config key).
     */
    public boolean isBackAdEnabled() {
        return false;
    }

    /**
     * How the screen leaves: runs after the back interstitial, or at once when there is none.
     * Finishes the screen unless it is already finishing.
     */
    protected void onBackAction() {
        finishIfActive(this);
    }

    /** Pads the view clear of the system bars and the display cutout. */
    public void applyInsets(View view) {
        ActivityThemeHelper.applyInsets(view);
    }

    /** Draws the screen edge to edge behind transparent system bars. */
    protected void setupWindow() {
        ActivityThemeHelper.apply(this);
    }

    /** Shows or hides the status and navigation bars. */
    protected void toggleSystemBars(boolean show) {
        ActivityThemeHelper.showSystemBars(this, show);
    }

    /** Runs once on a fresh create (not after recreation): logs the screen view. */
    protected void onFirstCreate() {
        trackScreenView();
    }

    public boolean preferPriorityLoad() {
        return AdsScreen.AdsScreenDefaults.INSTANCE.preferPriorityLoad(this);
    }

    public boolean isAdLoading() {
        return this.isAdLoading;
    }

    public boolean isAdsEnabled() {
        return AdsScreen.AdsScreenDefaults.INSTANCE.isAdsEnabled(this);
    }

    /**
     * The choice of whether an ad comes before launching is made in the defaults; this method only
     * forwards withAd.
     */
    public void startActivityWithAd(Intent intent, boolean withAd) {
        AdsScreen.AdsScreenDefaults.INSTANCE.startActivityWithAd(this, intent, withAd);
    }

    /**
     * The activity itself acts as host, context, view-model store owner and lifecycle owner for
     * the AdsScreen defaults.
     */
    @Override
    public FragmentActivity getHost() {
        return this;
    }

    @Override
    public void setAdLoading(boolean adLoading) {
        this.isAdLoading = adLoading;
    }

    /** Puts the ad of the format into the container (Java form of AdsScreen.showAds). */
    public void dispatchAds(FrameLayout frameLayout, AdFormat adFormat, AdPlacement adPlacement, TemplateStyle templateStyle, List list) {
        AdsScreen.AdsScreenDefaults.INSTANCE.dispatchAds(this, frameLayout, adFormat, adPlacement, templateStyle, list);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // Applies the locale picked in the app to the returned resources.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Locale locale = this.appLocale;
        if (locale != null) {
            LocaleList locales = resources.getConfiguration().getLocales();
            Intrinsics.checkNotNullExpressionValue(locales, "res.configuration.locales");
            // Only the first configured locale is compared; an empty list or a match leaves the
            // configuration alone. For example, with system en-US and app locale fr, the first
            // call sets fr and updates the configuration, and later calls see fr and skip the
            // update.
            if (!locales.isEmpty() && !Intrinsics.areEqual(locales.get(0), locale)) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        Intrinsics.checkNotNullExpressionValue(resources, "res");
        return resources;
    }

    @Override
    public void setLastShownTime(long time) {
        this.lastAdgPrecisionTime = time;
    }

    @Override
    public boolean isShowIntervalPassed() {
        return AdsScreen.AdsScreenDefaults.INSTANCE.isShowIntervalPassed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; getResources calls made earlier in startup see a null locale
        // and return unchanged resources.
        this.appLocale = AppInitializer.getAppLocale(this);
        // System back goes through the back interstitial when the screen enables it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isBackAdEnabled()) {
                    showInterstitial(false);
                } else {
                    onBackAction();
                }
            }
        });
        // Only a fresh creation passes this check, so recreation, such as after rotation, neither
        // requests the interstitial again nor pushes the screen a second time.
        if (savedInstanceState == null) {
            if (isAdsEnabled() && ScreenAdsKt.isInterEnabled(getAdUnit(), getScreenName())) {
                // Priority screens use forceLoadInter instead of loadInter; both are called with a
                // null argument.
                if (preferPriorityLoad()) {
                    AdRegistry.getInstance().getDefaultLoadAd().forceLoadInter(null);
                } else {
                    AdRegistry.getInstance().getDefaultLoadAd().loadInter(null);
                }
            }
            // Runs after the interstitial request and before the screen is recorded.
            onFirstCreate();
            // No parent screen: recorded as a top-level screen.
            AdsScreenRecorder.INSTANCE.pushScreen(getScreenName(), "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume sets the shared default load manager's ad unit id to this screen's name, so
        // the most recently resumed screen's name is the one held.
        AdRegistry.getInstance().getDefaultLoadAd().setAdUnitId(getScreenName());
    }

    @Override
    public void startActivity(Intent intent) {
        // Any flagged in-progress ad load (the shared native banner) is stopped before navigating
        // away.
        if (isAdLoading()) {
            AdRegistry registry = AdRegistry.getInstance();
            Intrinsics.checkNotNullExpressionValue(registry, "getInstance()");
            registry.getNativeBanner().onAdClosed();
            setAdLoading(false);
        }
        // The launch happens before the package check, so the skip below is requested after the
        // other app has been started.
        super.startActivity(intent);
        // packageName stays null when the intent has no explicit component.
        ComponentName componentName = null;
        String packageName = null;
        if (intent != null && (componentName = intent.getComponent()) != null) {
            packageName = componentName.getPackageName();
        }
        DebugLog.logDebug("BaseAdsActivity", "startActivity: " + packageName);
        // Returns early only for a null intent or a target in this app. An implicit intent, such
        // as a view intent with no component, gives a null packageName, which differs from
        // getPackageName, so it reaches skipNextResume.
        if (intent == null || Intrinsics.areEqual(packageName, getPackageName())) {
            return;
        }
        // Returning from the other app then does not trigger the resume ad.
        AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    @Override
    public void markShownNow() {
        AdsScreen.AdsScreenDefaults.INSTANCE.markShownNow(this);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
