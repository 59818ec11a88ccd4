/*
 * Sets up the application process and supplies the fixed settings that BaseAdsApplication reads
 * through the overridden getters. onCreate applies the night mode, gives WebView a separate data
 * directory in secondary processes, turns tracking off, wires billing into the ad registry,
 * configures Firebase Remote Config, and last calls setupAds. setupAds builds one base native-ad
 * TemplateStyle and then registers a small lambda for each layout slot. Each lambda hands its
 * builder to one configure method, which changes that builder only. The getters return constants,
 * so ads report disabled, debug off and the reward count unbounded.
 */
package com.elsanor.zentenix.phone.ios;

import kotlin.Unit;

import ads.AdRegistry;
import ads.AppConfig;

import ads.template.style.AdPosition;
import ads.template.style.DefaultStyleProvider;
import ads.template.style.TemplateStyle;
import ads.template.style.TemplateType;
import ads.template.style.ThemeMode;
import ads.template.style.Visibility;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import app.billing.BillingController;

import com.norravo.common.launcher.ads.common.BaseAdsApplication;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.views.activity.ActionPageActivity;
import com.elsanor.zentenix.phone.ios.views.activity.DynamicGuildPermissionActivity;
import com.elsanor.zentenix.phone.ios.views.activity.DynamicPermissionActivity;
import com.elsanor.zentenix.phone.ios.views.activity.LanguageStartActivity;
import com.elsanor.zentenix.phone.ios.views.activity.SplashActivity;
import com.elsanor.zentenix.phone.ios.views.activity.StartPageActivity;
import com.lanrivio.base.billing.AppBillingClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.ads2.NativeAdConfigs;

import promo.AdConfigModel;

import ads.extensions.AppInitializer;

import tracking.AdTracker;

public class ApplicationDynamic extends BaseAdsApplication {
    private final String logTag =  ApplicationDynamic.class.getSimpleName();

    @Override
    protected int getRewardCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Builds a new HashSet on every call, so a caller that changes the returned set does not
     * affect later calls; it always holds six activity names.
     */
    @Override
    protected Set getExcludedActivities() {
        // The set holds activity class names built with Class.getName.
        // Renaming or moving one of these activities keeps its entry in step.
        Set<String> torepo = new HashSet<>(Arrays.asList(
                SplashActivity.class.getName(), LanguageStartActivity.class.getName(),
                DynamicPermissionActivity.class.getName(),
                DynamicGuildPermissionActivity.class.getName(),
                StartPageActivity.class.getName(),
                ActionPageActivity.class.getName()));
        return torepo;
    }

    @Override
    protected boolean isAdsEnabled() {
        // Constant false, so no runtime setting or purchase changes what this method reports.
        return false;
    }

    @Override
    protected boolean isDebugMode() {
        return false;
    }


    /**
     * Every ad-slot getter from here through getResumeOpenAdId returns the same literal, so all
     * eleven slots share one id.
     */
    @Override
    protected String getInAppInterAdId() {
        return "R24Aa3W";
    }

    @Override
    protected String getRewardedAdId() {
        return "R24Aa3W";
    }

    @Override
    protected String getNativeAdId() {
        return "R24Aa3W";
    }

    @Override
    protected String getBannerAdId() {
        return "R24Aa3W";
    }

    @Override
    protected String getSplashInterAdId() {
        return "R24Aa3W";
    }

    @Override
    protected String getStartInterAdId() {
        return "R24Aa3W";
    }

    @Override
    protected String getStartLanguageNativeId() {
        return "R24Aa3W";
    }

    @Override
    protected String getStartPageNativeId() {
        return "R24Aa3W";
    }

    @Override
    protected String getCollapsibleBannerAdId() {
        return "R24Aa3W";
    }

    @Override
    protected String getSplashOpenAdId() {
        return "R24Aa3W";
    }

    @Override
    protected String getResumeOpenAdId() {
        return "R24Aa3W";
    }

    /**
     * Multiplies dp by the display density and truncates toward zero, e.g. 3 dp at density 1.5
     * gives 4.5, returned as 4 px.
     */
    private int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Each configure method changes only the builder it is handed and returns Unit.INSTANCE to the
     * callback. The lambdas in setupAds cast their argument, so it must be a
     * TemplateStyle.Builder.
     */
    private static Unit configureMediumNoMedia(TemplateStyle.Builder builder) {
        builder.setLayoutType(TemplateType.MEDIUM_NO_MEDIA);
        return Unit.INSTANCE;
    }

    /**
     * Non-static because dpToPx needs this application's resources; at density 2 the 8 dp top
     * padding becomes 16 px.
     */
    private Unit configureLargeAutoLayout(TemplateStyle.Builder builder) {
        builder.setLayoutType(TemplateType.LARGE_AUTO_LAYOUT);
        int padding = dpToPx(ApplicationDynamic.this, 8);
        builder.setTopPadding(padding);
        return Unit.INSTANCE;
    }

    /**
     * Applies the same layout type and 8 dp top padding as configureLargeAutoLayout, but for the
     * custom native large slot.
     */
    private Unit configureLargeAutoLayoutAlt(TemplateStyle.Builder builder) {
        builder.setLayoutType(TemplateType.LARGE_AUTO_LAYOUT);
        int padding = dpToPx(ApplicationDynamic.this, 8);
        builder.setTopPadding(padding);
        return Unit.INSTANCE;
    }

    private static Unit configureFullScreen(TemplateStyle.Builder builder) {
        builder.setLayoutType(TemplateType.FULL_SCREEN);
        return Unit.INSTANCE;
    }

    /**
     * Only the alignment changes for the collapsible slot; the layout type stays whatever the
     * builder already held.
     */
    private static Unit configureRightAlign(TemplateStyle.Builder builder) {
        builder.setAlignment(AdPosition.RIGHT);
        return Unit.INSTANCE;
    }

    /**
     * Starts from the system-theme default style, sets its shared values, publishes the result as
     * the base config, and then registers one per-slot lambda for each of five layouts.
     */
    private void setupAds() {
        final NativeAdConfigs nativeAdConfigs = NativeAdConfigs.instance;
        // the numeric values are resource ids
        TemplateStyle.Builder builder = DefaultStyleProvider.Companion.createStyle(this, ThemeMode.SYSTEM)
                .setVisibility(Visibility.SHOW_CROSS)
                .setCtaCornerRadius(2131099986)
                .setStarRatingMarginTop(500)
                .setBottomPadding(2131099986)
                .setIconSize(2131100010)
                .setTextStyle(this.getPromoItem())
                .setBodySize(2131231129)
                .setTitleSize(2131231128)
                .setMediaHeight(2131100010)
                .setSecondaryTextColor(2131100022)
                .setCtaBackgroundColor(2131099980)
                .setBodyFontSize(2131100008)
                .setTitleFontSize(2131100010)
                .setAutoLayout(true);

        // The base is built and set before the per-slot update calls that follow.
        nativeAdConfigs.setBaseConfig(builder.build());

        nativeAdConfigs.updateMediumNoMediaConfig(style -> configureMediumNoMedia((TemplateStyle.Builder) style));

        nativeAdConfigs.updateCustomLargeConfig(style -> configureLargeAutoLayout((TemplateStyle.Builder) style));

        nativeAdConfigs.updateCustomNativeLargeConfig(style -> configureLargeAutoLayoutAlt((TemplateStyle.Builder) style));

        nativeAdConfigs.updateFullScreenConfig(style -> configureFullScreen((TemplateStyle.Builder) style));

        nativeAdConfigs.updateCollapsibleConfig(style -> configureRightAlign((TemplateStyle.Builder) style));

    }

    /**
     * Creates a new AdConfigModel on each call with fixed store, image, title, text, price and
     * rating values; setupAds passes it as the text style of the base template.
     */
    public AdConfigModel getPromoItem() {
        return new AdConfigModel(
                2,
                "https://play.google.com/store/apps/details?id=com.example.homescreen",
                null,
                null,
                false,
                null,
                null,
                "https://play-lh.googleusercontent.com/h_ILNLTMsRFe88dHndoIckEqNqqY-KmIAPCXzwG3c-rLhosuVhXidEM_7Sb_13H9NJ4=w240-h480-rw",
                "Launcher OS™",
                "Launcher OS™ sets a new standard for the Android mobile operating system.",
                "https://play-lh.googleusercontent.com/X4FX6A0N8_yUenf8OgmYU504hgYdmUrG6JbOTZi97tZXr6sqmwooc9sgd8pXkahRxEc=w256-h144-rw",
                null,
                "FREE",
                5f,
                null,
                null
        );
    }

    @Override
    public void onCreate() {
        // The base class sets itself up first, before any of the steps below.
        super.onCreate();
        // The default night mode is taken from AppsUtils.getAiThemeAppearance before any activity
        // starts.
        AppCompatDelegate.setDefaultNightMode(
                AppsUtils.getAiThemeAppearance(this));
        // Set a different WebView data directory suffix for alternative process names

        String processName = null;
        try {
            // Application.getProcessName exists only from API 28, so older devices skip this step.
            // From API 28 WebView needs a distinct data directory in every process that uses it,
            // so only the main process keeps the default. Any exception, such as the
            // IllegalStateException raised when WebView already ran in this process, is caught and
            // start-up continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = android.app.Application.getProcessName();
                if (!("com.elsanor.zentenix.phone.ios".equals(processName))) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
        }

        // Tracking is switched off before billing and ads are set up.
        AdTracker.getInstance().setEnabled(false);

        // AppConfig gets an empty map of overrides.
        AppConfig.getInstance().setOverrides(new HashMap() {});

        // The billing client is set up with defaults before the BillingController built on this
        // application is registered as the ads switch; AppInitializer runs after that.
        AppBillingClient appBillingClient = AppBillingClient.getInstance();
        appBillingClient.initWithDefaults(this);
        BillingController billingController = new BillingController(this) {};
        AdRegistry.getInstance().setAdsSwitch(billingController);
        AppInitializer.initialize(getApplicationContext());

        // The same instance AppConfig reads from (the default Firebase app's) is configured below.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfig.getInstance();

        // Fetched values count as fresh for 3600 seconds (one hour). Until fetchAndActivate
        // completes, the defaults from remote_config_default apply. None of these async calls is
        // awaited, so onCreate continues at once.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build());
        remoteConfig.setDefaultsAsync(R.xml.remote_config_default);
        remoteConfig.fetchAndActivate();

        // Template styles are set up only after AdRegistry and AppInitializer were prepared above.
        setupAds();
        // The resume ad manager uses resume_screen_dialog as its splash layout.
        AdRegistry.getInstance().getResumeAdsManager().setSplashLayoutRes(R.layout.resume_screen_dialog);
    }
}
