package tracking;

import android.content.Context;
import android.text.TextUtils;

import com.dmobin.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdValue;
import com.norravo.common.launcher.ads.common.AdsLogger;

/**
 * Event logging of the older app-open resume managers (com.ads.control.ads.openAds): ad events go
 * to the event log, paid impressions also to AdsLogger.
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    /**
     * One ad event for a placement. The value and currency are sent only when given (as text); a
     * non-empty detail is appended to the event name.
     */
    public static void logEvent(Context context, String placement, String adType, String eventName, String adUnitId,
                                String value, String currency, String detail) {
        EventFactory.newEvent()
                .placement(placement)
                .adType(adType)
                .eventName(TextUtils.isEmpty(detail) ? eventName : eventName + "_" + detail)
                .adUnitId(adUnitId)
                .value(TextUtils.isEmpty(value) ? 0.0 : Double.parseDouble(value))
                .currency(currency)
                .log(context);
    }

    public static void logPaidAdImpression(Context context, AdValue adValue, String adUnitId, String adapterName, String adFormat) {
        AdsLogger.logPaidAdEvent(context, adValue.getValueMicros(), adValue.getPrecisionType(), adUnitId, adapterName,
                adFormat, "resume", null);
    }

    public static void logAdClick(Context context, String adUnitId) {
        EventFactory.newEvent().adType("openAd").eventName("ad_click").adUnitId(adUnitId).log(context);
    }
}
