/*
 * Links remote configuration to the screen checker. It reads the flags that switch interstitials
 * and record checks on, turns template and banner kinds into ratios, and gates an interstitial
 * through AdsScreenRecorder.canShowAds before handing it to the load manager. Each ratio helper
 * reads config on every call and clamps negative values to 0. Whenever the ad is not handed over,
 * the callback runs at once so the caller's flow continues.
 */
package app.ads.check;

import kotlin.NoWhenBranchMatchedException;

import ads.AppConfig;

import ads.DebugLog;

import ads.template.style.TemplateType;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.Intrinsics;

import ads.interstitial.InterstitialLoadManager;

import app.ads2.ActionCallback;

import android.app.Activity;

public abstract class ScreenAdsKt {
    /**
     * A non-empty configKey decides alone, and true means enabled. An empty key falls back to the
     * per-screen flag base_ads_disable_inter_ followed by the screen name, where true means
     * disabled.
     */
    public static final boolean isInterEnabled(String configKey, String screen) {
        Intrinsics.checkNotNullParameter(configKey, "configKey");
        Intrinsics.checkNotNullParameter(screen, "screen");
        boolean isKeyEmpty = configKey.length() == 0;
        return !isKeyEmpty ? AppConfig.getInstance().getBoolean(configKey) : !AppConfig.getInstance().getBoolean("base_ads_disable_inter_" + screen);
    }


    /**
     * Defaults are 0.15 for small, 0.3 for medium, 0.5 for large and 1.0 for full-screen
     * templates. A configured negative value becomes 0.
     */
    public static final float nativeRatioFor(TemplateType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        float ratio;
        switch (type) {
            case SMALL:
            case SMALL_FULL_CLICK:
            case COLLAPSIBLE_COLLAPSED:
                ratio = RangesKt.coerceAtLeast(AppConfig.getInstance().getFloat("ads_check_native_small_ratio", 0.15F), 0.0F);
                break;
            case MEDIUM_NO_MEDIA:
            case MEDIUM:
            case MEDIUM_FULL_CLICK:
            case COLLAPSIBLE:
                ratio = RangesKt.coerceAtLeast(AppConfig.getInstance().getFloat("ads_check_native_medium_ratio", 0.3F), 0.0F);
                break;
            case LARGE_NEW:
            case LARGE_AUTO_LAYOUT:
            case LARGE:
            case CLASSIC_AUTO_LAYOUT:
                ratio = RangesKt.coerceAtLeast(AppConfig.getInstance().getFloat("ads_check_native_large_ratio", 0.5F), 0.0F);
                break;
            case FULL_SCREEN:
                ratio = RangesKt.coerceAtLeast(AppConfig.getInstance().getFloat("ads_check_native_full_ratio", 1.0F), 0.0F);
                break;
            // Any template type not listed above throws.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return ratio;
    }

    public static final float bannerRatio() {
        return RangesKt.coerceAtLeast(AppConfig.getInstance().getFloat("ads_check_banner_ratio", 0.1F), 0.0F);
    }

    /**
     * auto_ads_force_enable switches on this check and its three siblings regardless of the
     * per-format flag.
     */
    public static final boolean shouldCheckBannerRecord() {
        return AppConfig.getInstance().getBoolean("banner_ads_check_record_to_show") || AppConfig.getInstance().getBoolean("auto_ads_force_enable");
    }

    public static final boolean shouldCheckInterRecord() {
        return AppConfig.getInstance().getBoolean("inter_ads_check_record_to_show") || AppConfig.getInstance().getBoolean("auto_ads_force_enable");
    }

    public static final boolean shouldCheckNativeRecord() {
        return AppConfig.getInstance().getBoolean("native_ads_check_record_to_show") || AppConfig.getInstance().getBoolean("auto_ads_force_enable");
    }

    public static final boolean shouldCheckResumeRecord() {
        return AppConfig.getInstance().getBoolean("resume_ads_check_record_to_show") || AppConfig.getInstance().getBoolean("auto_ads_force_enable");
    }

    public static final float collapseBannerRatio() {
        return RangesKt.coerceAtLeast(AppConfig.getInstance().getFloat("ads_check_collapse_banner_ratio", 0.3F), 0.0F);
    }


    /**
     * Checks run in order: interstitial disabled, then missing activity, then the record check.
     * waitLoaded matters only when the record check is off.
     */
    public static final void showInterWithCheck(
            InterstitialLoadManager loadManager,
            Activity activity,
            String screen,
            String configKey,
            boolean waitLoaded,
            ActionCallback nextActionListener) {
        Intrinsics.checkNotNullParameter(loadManager, "<this>");
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(configKey, "configKey");
        Intrinsics.checkNotNullParameter(nextActionListener, "nextActionListener");

        if (!isInterEnabled(configKey, screen)) {
            DebugLog.logDebug("AdsScreenExtenson", "showInterWithCheckRecord: disable inter " + screen + " " + configKey);
            nextActionListener.run();
        } else if (activity != null) {
            if (shouldCheckInterRecord()) {
                // Asks with ratio 1.0 and type inter. So right after an entry summing to exactly
                // 1.0 it is refused unless config allows two in a row.
                if (AdsScreenRecorder.INSTANCE.canShowAds(1.0F, "inter", screen)) {
                    loadManager.showInterOnce(activity, screen, nextActionListener);
                    return;
                }

                // Refused, so the caller proceeds without an ad.
                nextActionListener.run();
            } else if (waitLoaded) {
                loadManager.showInterWithCallback(activity, true, nextActionListener);
            } else {
                loadManager.showInterOnce(activity, screen, nextActionListener);
            }
        } else {
            nextActionListener.run();
        }
    }
}
