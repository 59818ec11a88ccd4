/*
 * Keeps a short, newest-first history of screens and full-screen ads, and decides from it whether
 * another ad may be shown. Navigation enters through pushScreen, inline ads are attached with
 * recordAdsOnScreen, and full-screen ads become their own entries through recordAdsShown.
 * canShowAdsForRecord and canShowAds then read that history and average recent ratios against 0.5.
 * Each decision is reported through logCheckEvent. All state is static and shared by every caller.
 * setContext must run before decisions can reach Firebase Analytics.
 */
package app.ads.check;

import kotlin.Pair;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import ads.AppConfig;

import ads.DebugLog;

import ads.extensions.AdsUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import tracking.AdTracker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class AdsScreenRecorder {
    public static final AdsScreenRecorder INSTANCE = new AdsScreenRecorder();

    /**
     * Newest entry first. Each push adds one entry and trims the last once the size passes 10, so
     * it never holds more than 10.
     */
    private static final LinkedList<ScreenRecord> screenHistory;
    /**
     * Latest record for each screen name. It is never trimmed, so a name stays findable after its
     * record has left screenHistory.
     */
    private static final Map<String, ScreenRecord> screenMap;
    private static final Map<String, ScreenRecord> parentScreenMap;
    /**
     * Set by setContext. While it is null, logCheckEvent skips the Firebase event.
     */
    private static Context appContext;

    private AdsScreenRecorder() {
    }

    public final void pushScreen(String screen, String parentScreen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(parentScreen, "parentScreen");
        ScreenRecord parentRecord = null;
        // An empty parent name, or a name never pushed, gives a record with no parent.
        if (parentScreen.length() > 0) {
            ScreenRecord record = screenMap.get(parentScreen);
            if (record != null) {
                parentScreenMap.put(parentScreen, record);
                // The parent leaves the history but stays reachable through the child, and the
                // checks add its ratio to the child's. For example, home with a 0.3 native, then
                // detail under home, counts as one entry of detail's ads plus 0.3.
                screenHistory.remove(record);
                parentRecord = record;
            }
        }

        ScreenRecord record = new ScreenRecord(screen, parentRecord);
        screenHistory.addFirst(record);
        screenMap.put(screen, record);
        int size = screenHistory.size();
        // One removal is enough, because the list was at most 10 long before this single addition.
        if (size > 10) {
            screenHistory.removeLast();
        }
        DebugLog.logDebug("AdsScreenRecorder", () -> describeScreenShown());
    }

    /**
     * Bridge for callers that omit the parent. Bit 2 of mask marks it as not given, and an empty
     * string then means no parent.
     */
    public static void pushScreen$default(AdsScreenRecorder recorder, String screen, String parentScreenName, int mask, Object marker) {
        String actualParent = (mask & 2) != 0 ? "" : parentScreenName;
        recorder.pushScreen(screen, actualParent);
        return;
    }

    public final void recordAdsOnScreen(AdRecord ads, String screen) {
        Intrinsics.checkNotNullParameter(ads, "ads");
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Ads for a screen that was never pushed are dropped. The history order does not change.
        ScreenRecord screenRecord = screenMap.get(screen);
        if (screenRecord != null) {
            screenRecord.addAdRecord(ads);
        }

        DebugLog.logDebug("AdsScreenRecorder", () -> describeAdsShown());
    }

    public final void recordAdsShown(AdRecord ads) {
        Intrinsics.checkNotNullParameter(ads, "ads");
        // The ad becomes its own parentless entry named after its type, so the next check sees it
        // first.
        screenHistory.addFirst(ScreenRecordFactoryKt.screenRecordFromAd(ads));
        if (screenHistory.size() > 10) {
            screenHistory.removeLast();
        }
        DebugLog.logDebug("AdsScreenRecorder", () -> describeFullScreenShown());
    }

    /**
     * Works in up to three stages: a guard against consecutive full-screen ads, then an average of
     * recent ratios, then a count of recent entries set by config. Every outcome is logged before
     * returning.
     */
    public final boolean canShowAds(float ratio, String adsType, String adsScreen) {
        Intrinsics.checkNotNullParameter(adsType, "adsType");
        Intrinsics.checkNotNullParameter(adsScreen, "adsScreen");
        ScreenRecord first = CollectionsKt.firstOrNull(screenHistory);
        Float first0Ratio = first != null ? first.getRatio() : null;
        // Compares the newest entry's own ratio, without its parent's. An empty history gives
        // null, which never matches.
        boolean isLatestFirst0 = Intrinsics.areEqual(first0Ratio, 1.0F);
        // Blocks only a request of exactly 1.0 right after an entry whose ads sum to exactly 1.0,
        // such as one interstitial straight after another. A remote flag lifts the rule.
        boolean isNeedCheckFirst0 = (isLatestFirst0 && ratio == 1.0F && !AppConfig.getInstance().getBoolean("allow_2_full_screen_ads_in_a_row"));

        DebugLog.logDebug("AdsScreenRecorder", () -> describeCanShow(ratio));

        boolean canShow;
        if (isNeedCheckFirst0) {
            canShow = false;
            // -1 is logged as the average because this path returns before computing one.
            logCheckEvent(adsType, ratio, adsScreen, canShow, -1.0F);
            return canShow;
        }

        // Average of the last three screens' ratios plus the requested ad
        int window = 3;
        // Each of up to three newest entries contributes its own ratio plus its parent's, via
        // RatioLogMapper.
        float sumOfFloats = AdsUtilsKt.sumOfFloats(CollectionsKt.take(screenHistory, window), RatioLogMapper.INSTANCE);

        // Always divided by 4, even with fewer than three entries. For example, entries 0.3 and
        // 0.15 with a 1.0 request give (0.45 + 1.0) / 4 = 0.3625, which passes.
        float ratios = (sumOfFloats + ratio) / 4;

        DebugLog.logDebug("AdsScreenRecorder", "canShowAds: " + ratio + " " + ratios);

        if (ratios <= 0.5F) {
            canShow = true;
            logCheckEvent(adsType, ratio, adsScreen, canShow, ratios);
            return canShow;
        }

        // Fallback when the average is too high. The default -1, or any value at or below 0 after
        // narrowing to int, denies the ad.
        long conditionValue = AppConfig.getInstance().getLong("no_full_screen_ads_count_condition", -1L);
        int requiredCount = (int) conditionValue;
        if (requiredCount <= 0) {
            canShow = false;
            logCheckEvent(adsType, ratio, adsScreen, canShow, ratios);
            return canShow;
        }

        // Allowed only when each of the last requiredCount records stayed below a full-screen ratio
        Iterable recentScreens = CollectionsKt.take(screenHistory, requiredCount);

        // With fewer entries than requiredCount the count cannot reach it, so the ad is denied.
        // Each entry is tested on its own ratio, not its parent's.
        int count = 0;
        for (Object element : recentScreens) {
            ScreenRecord it = (ScreenRecord) element;

            if (it.getRatio() < 1.0F) {
                ++count;
                // Throws rather than let the counter wrap to a negative value.
                if (count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }

        boolean noRecentFullScreen = count == requiredCount;

        logCheckEvent(adsType, ratio, adsScreen, noRecentFullScreen, ratios);

        return noRecentFullScreen;
    }

    /**
     * For an inline ad, an existing ad in the same view of the target screen is counted only by
     * the difference in ratio.
     */
    public final boolean canShowAdsForRecord(AdRecord ads, String screen) {
        Intrinsics.checkNotNullParameter(ads, "ads");
        Intrinsics.checkNotNullParameter(screen, "screen");
        // Full-screen singletons go straight to the general check with their own ratio and type.
        if (AdTypesKt.isFullScreenAd(ads)) {
            return this.canShowAds(ads.getRatio(), ads.getType(), screen);
        }
        LinkedList<ScreenRecord> screenHistory = AdsScreenRecorder.screenHistory;
        // Only the four newest entries are searched and summed. A screen older than that falls
        // back to canShowAds.
        int window = 4;

        List take = CollectionsKt.take(screenHistory, window);
        List adsScreenRecords = take;

        Object element = null;
        Iterator iterator = adsScreenRecords.iterator();

        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                ScreenRecord it = (ScreenRecord) next;
                // The first match is the newest entry with that name.
                if (Intrinsics.areEqual(it.getName(), screen)) {
                    element = next;
                    break;
                }
            } else {
                element = null;
                break;
            }
        }

        ScreenRecord adsScreenRecord = (ScreenRecord) element;
        if (adsScreenRecord != null) {
            List screenAds = adsScreenRecord.getAds();
            Iterator adsIterator = screenAds.iterator();

            while (true) {
                if (adsIterator.hasNext()) {
                    Object candidate = adsIterator.next();
                    AdRecord adRecord = (AdRecord) candidate;
                    // Two null view ids also match, so a second id-less ad is measured against the
                    // first.
                    if (Intrinsics.areEqual(adRecord.getViewId(), ads.getViewId())) {
                        element = candidate;
                        break;
                    }
                } else {
                    element = null;
                    break;
                }
            }

            AdRecord sameViewRecord = (AdRecord) element;
            // For example, a 0.3 native replacing a 0.15 one in the same view adds 0.15. With no
            // ad in the same view, the full ratio is added.
            float diff = (sameViewRecord != null) ? ads.getRatio() - sameViewRecord.getRatio() : ads.getRatio();

            // The target screen's sum still includes the old ad, which is why only the difference
            // is added on top.
            float ratioSum = AdsUtilsKt.sumOfFloats(take, RatioSumMapper.INSTANCE);

            // For example, entry sums of 0.45, 0.5, 1.0 and 0.3 plus a difference of 0.15 give 2.4
            // / 4 = 0.6, which is refused. This path has no consecutive full-screen guard and no
            // count fallback.
            float sumRatios = (diff + ratioSum) / 4;

            DebugLog.logDebug("AdsScreenRecorder", "canShowAds: diff " + screen + " " + diff + " " + sumRatios);

            logCheckEvent(ads.getType(), ads.getRatio(), screen, sumRatios <= 0.5F, sumRatios);
            float threshold = 0.5F;
            return sumRatios <= threshold;
        } else {
            // When the screen is not among the four newest entries, the general average decides,
            // using the full ratio.
            return this.canShowAds(ads.getRatio(), ads.getType(), screen);
        }
    }

    /**
     * Any exception is caught and only logged as a warning, so the caller still gets its decision.
     */
    private void logCheckEvent(final String adsType, final float adsRatio, final String adsScreen, final boolean isShow, final float sumRatio) {
        if (AppConfig.getInstance().getBoolean("disable_ads_screen_record_event_log")) {
            return;
        }
        try {
            boolean logPreviousScreens = AppConfig.getInstance().getBoolean("ads_screen_record_log_previous_screens");


            // Formatted to two decimals in the default locale, so the event carries these values
            // as text.
            String format = String.format("%.2f", Arrays.copyOf(new Object[]{adsRatio}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            String ratioText = format;
            String sumRatios = String.format("%.2f", Arrays.copyOf(new Object[]{sumRatio}, 1));
            Intrinsics.checkNotNullExpressionValue(sumRatios, "format(format, *args)");

            // Up to three newest entries, reversed to oldest first and joined as name-ratio with
            // "|". Null when the flag is off.
            String adsFormat = logPreviousScreens ? CollectionsKt.joinToString(CollectionsKt.reversed(CollectionsKt.take(AdsScreenRecorder.screenHistory, 3)), "|", "", "", -1, "...", ScreenLabelMapper.INSTANCE) : null;

            Bundle bundleOf = BundleKt.bundleOf(new Pair[]{
                    TuplesKt.to("ad_type", adsType),
                    TuplesKt.to("ad_event", ratioText),
                    TuplesKt.to("ad_place", adsScreen),
                    TuplesKt.to("is_show", String.valueOf(isShow)),
                    TuplesKt.to("action_screen", sumRatios),
                    TuplesKt.to("ad_format", adsFormat)
            });

            // Without setContext only the debug log sees the event.
            if (!AdTracker.getInstance().isAnalyticsDisabled() && AdsScreenRecorder.appContext != null) {
                FirebaseAnalytics.getInstance(AdsScreenRecorder.appContext).logEvent("ads_screen_check", bundleOf);
            }

            DebugLog.logDebug("AdsScreenRecorder", () -> describeCheckEvent(bundleOf));
        } catch (Exception ex) {
            Log.w("AdsScreenRecorder", "logAdsScreenCheckEvent: ", ex);
        }
    }

    private static final String describeCheckEvent(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "$params");
        return "logAdsScreenCheckEvent: params " + params;
    }

    /**
     * Keeps the context in a static field until it is replaced.
     */
    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context;
    }

    /**
     * Debug message suppliers, each showing at most the four newest entries.
     */
    private static final String describeScreenShown() {
        return "onScreenShown: " + CollectionsKt.take(screenHistory, 4);
    }

    private static final String describeAdsShown() {
        return "onAdsShown: " + CollectionsKt.take(screenHistory, 4);
    }

    private static final String describeFullScreenShown() {
        return "onFullScreenAdsShown: " + CollectionsKt.take(screenHistory, 4);
    }

    private static final String describeCanShow(float ratio) {
        return "canShowAds: " + ratio + " " + CollectionsKt.firstOrNull(screenHistory);
    }

    static {
        LinkedList linkedList = new LinkedList<>();
        screenHistory = linkedList;
        screenMap = new HashMap<>();
        parentScreenMap = new HashMap<>();
    }
}
