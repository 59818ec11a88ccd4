// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.internal;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's ad server, inside the process: it answers each request with no network. A request
 * for an empty ad unit id fails as the SDK fails it; any other is filled with an ad built from the
 * request. Answers and ad events are posted to the main looper, where the SDK delivers them.
 */
public final class StandInAdServer {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    /** The ad source an answer names; it says that the stand-in served it. */
    public static final String AD_SOURCE = "AdMob Network (stand-in)";

    private static final AtomicLong RESPONSES = new AtomicLong();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAdServer() {}

    public static void post(@NonNull Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The load error for this request, or null when it can be filled. */
    @Nullable
    public static LoadAdError check(@Nullable String adUnitId, @Nullable AdRequest request) {
        if (request == null) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: no AdRequest.", ERROR_DOMAIN, null, null);
        }
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID.", ERROR_DOMAIN, null, null);
        }
        return null;
    }

    /** A fresh answer's response info, naming the AdMob adapter as the one that served it. */
    @NonNull
    public static ResponseInfo respond() {
        return new ResponseInfo("stand-in-" + RESPONSES.incrementAndGet(),
                new AdapterResponseInfo(AdMobAdapter.class.getName(), AD_SOURCE));
    }

    /** What an impression of a stand-in ad earns: nothing, since no advertiser pays for it. */
    @NonNull
    public static AdValue impressionValue() {
        return AdValue.zza(AdValue.PrecisionType.PRECISE, "USD", 0L);
    }

    @NonNull
    public static AdError showError(int code, @NonNull String message) {
        return new AdError(code, message, ERROR_DOMAIN);
    }

    /** A colour that stands for this ad unit (the same unit always gets the same colour). */
    public static int colorFor(@NonNull String adUnitId) {
        float hue = (adUnitId.hashCode() & 0x7fffffff) % 360;
        return Color.HSVToColor(new float[]{hue, 0.45f, 0.85f});
    }

    /** The part of an ad unit id after its last '/', i.e. the unit's own number. */
    @NonNull
    public static String unitName(@NonNull String adUnitId) {
        int slash = adUnitId.lastIndexOf('/');
        return slash >= 0 && slash < adUnitId.length() - 1 ? adUnitId.substring(slash + 1) : adUnitId;
    }
}
