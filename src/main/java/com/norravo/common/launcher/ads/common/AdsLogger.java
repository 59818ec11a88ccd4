/*
 * Turns ad-network callbacks into revenue and load-time analytics. logPaidAdEvent writes a debug
 * message, converts the micro amount to dollars and calls sendPaidAdImpression. That method builds
 * one Bundle for Firebase Analytics and one PaidAdEvent for AdTracker. It then passes the event,
 * with the mediation provider as tag, to every entry in AdRegistry's ad list through
 * PaidEventConsumer, dispatchEvent and sendEvent. The only stored state is the first-install
 * timestamp in the "ads-log" preferences, which feeds the active-day count. The adapter-name
 * helpers read mediation class names and return a fixed placeholder on any exception.
 */
package com.norravo.common.launcher.ads.common;

import tracking.AdTracker;
import tracking.PaidAdEvent;

import ads.AdRegistry;
import ads.DebugLog;

import app.ads3.AdUnit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public abstract class AdsLogger {
    /**
     * Called by PaidEventConsumer for each registry entry; the tag is the mediation provider given
     * to sendPaidAdImpression, which may be null.
     */
    public static void dispatchEvent(final PaidAdEvent event, final String tag, final AdEventSink adEventSink) {
        sendEvent(event, tag, adEventSink);
    }

    public static String getAdSourceName(ResponseInfo responseInfo) {
        AdapterResponseInfo loadedAdapterResponseInfo;
        // Returns null both when no ResponseInfo is given and when no adapter has loaded yet, so
        // callers must handle null.
        if (responseInfo == null || (loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo()) == null) {
            return null;
        }
        return loadedAdapterResponseInfo.getAdSourceName();
    }

    // Stored on the first call and reused afterwards.
    public static long getFirstInstallTime(Context context) {
        // Mode 0 is MODE_PRIVATE, and -1 marks a value that has never been written.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ads-log", 0);
        long j = sharedPreferences.getLong("first_install_time", -1L);
        if (j == -1) {
            long currentTimeMillis = System.currentTimeMillis();
            // apply() updates the in-memory preferences at once and writes to disk later, so a
            // second call in the same process already reads the stored time.
            sharedPreferences.edit().putLong("first_install_time", currentTimeMillis).apply();
            return currentTimeMillis;
        }
        return j;
    }

    public static String getBannerAdapterName(AdView adView) {
        try {
            // Any exception, including a NullPointerException when no response has arrived yet,
            // yields the placeholder string instead of propagating; the three methods below behave
            // the same way for their ad types.
            return adView.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception unused) {
            return "Unknow";
        }
    }

    public static String getNativeAdapterName(NativeAd nativeAd) {
        try {
            return nativeAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception unused) {
            return "Unknow";
        }
    }

    public static String getRewardedAdapterName(RewardedAd rewardedAd) {
        try {
            return rewardedAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception unused) {
            return "Unknow";
        }
    }

    public static String getResponseAdapterName(AdUnit adUnit) {
        try {
            return adUnit.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception unused) {
            return "Unknow";
        }
    }

    private static String formatPaidEventMessage(double valueMicros, int precision, String adUnitId, String network, String mediationProvider, String adFormat) {
        // Builds debug text only. %.0f drops the fraction of the micro value, so 1500.4 prints as
        // "1500", and Locale.US keeps the digits and decimal handling fixed whatever the device
        // locale.
        return String.format(Locale.US, "Paid event of value %.0f microcents in currency USD of precision %s%n occurred for ad unit %s from ad network %s.mediation provider: %s, format: %s", Double.valueOf(valueMicros), Integer.valueOf(precision), adUnitId, network, mediationProvider == null ? "null" : mediationProvider, adFormat);
    }

    private static void sendEvent(PaidAdEvent event, String str, AdEventSink adEventSink) {
        adEventSink.onEvent(event, str);
    }

    public static void logAdLoadTime(Context context, String adType, long timeMs) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ad_type", adType);
            // Integer division truncates to whole seconds, so 2999 ms is sent as "2".
            bundle.putString("ad_time", String.valueOf(timeMs / 1000));
            // The same bundle goes to both Firebase and AdTracker, and any failure is swallowed so
            // timing logs never break the caller.
            FirebaseAnalytics.getInstance(context).logEvent("ad_load_time", bundle);
            AdTracker.getInstance().logEvent(context, "ad_load_time", bundle);
        } catch (Exception unused) {
        }
    }

    public static void logPaidAdEvent(final Context context, final double valueMicros, final int precision, final String adUnitId, final String network, final String adFormat, final String placement, final String mediationProvider) {
        try {
            // The message is passed as a lambda, so it is formatted only when DebugLog invokes it.
            DebugLog.logDebug("AdsLogEvent", () -> formatPaidEventMessage(valueMicros, precision, adUnitId, network, mediationProvider, adFormat));
            // Converts micros to currency units before anything is sent, e.g. 2500 micros becomes
            // 0.0025.
            sendPaidAdImpression(context, valueMicros / 1000000.0d, precision, adUnitId, network, adFormat, placement, mediationProvider);
        } catch (Exception e) {
            // In debug mode the failure is rethrown to the caller; otherwise it is only logged and
            // the impression is lost.
            if (AdRegistry.getInstance().isDebugMode()) {
                throw e;
            }
            Log.e("AdsLogEvent", "logEventWithAds: ", e);
        }
    }

    private static void sendPaidAdImpression(Context context, double valueInMicros, int precision, String adUnitId, String network, String adFormat, String placement, String mediationProvider) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", valueInMicros);
        bundle.putString("currency", "USD");
        bundle.putInt("precision", precision);
        bundle.putString("adunitid", adUnitId);
        bundle.putString("network", network);
        bundle.putString("ad_format", adFormat);
        bundle.putString("placement", placement);
        // Days since the stored first-install time, truncated: 164,160,000 ms (1.9 days) divided
        // by 86,400,000 gives 1, and the very first call gives 0.
        String valueOf = String.valueOf((int) ((System.currentTimeMillis() - getFirstInstallTime(context)) / 86400000));
        bundle.putString("active_day", "" + valueOf);
        Log.d("AdsLogEvent", "logPaidAdImpressionValue: log");
        logAdRevenue(context, bundle);
        // Nulls become empty strings and the format is normalised through toAdFormat, while the
        // Firebase bundle above keeps the raw values.
        PaidAdEvent paidAdEvent = new PaidAdEvent(valueInMicros, "USD", precision, adUnitId != null ? adUnitId : "", network != null ? network : "", toAdFormat(adFormat), placement != null ? placement : "");
        AdTracker.getInstance().trackPaidEvent(context, paidAdEvent);
        // PaidEventConsumer casts each list entry to AdEventSink, so every entry in the ad list
        // must implement that interface.
        AdRegistry.getInstance().getAdList().forEach(new PaidEventConsumer(paidAdEvent, mediationProvider));
    }

    private static void logAdRevenue(Context context, Bundle bundle) {
        // Only the Firebase revenue event is skipped when events are disabled; trackPaidEvent and
        // the sink dispatch still run.
        if (AdTracker.getInstance().isEventsDisabled()) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent("ad_revenue_sdk", bundle);
    }

    /**
     * Maps mediation format names to tracker names, e.g. "rewarded_video" becomes "rewarded" and
     * "app_open" becomes "openAd"; null and unknown names give "".
     */
    public static String toAdFormat(String adFormat) {
        if (adFormat == null) {
            return "";
        }
        switch (adFormat) {
            case "banner":
                return "banner";
            case "rewarded_video":
                return "rewarded";
            case "native":
                return "native";
            case "interstitial":
                return "interstitial";
            case "app_open":
                return "openAd";
            default:
                return "";
        }
    }
}
