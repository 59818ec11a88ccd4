// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.StandInAdServer;

import java.util.Collections;
import java.util.Map;

/** Initializes the ads SDK; the one adapter, AdMob's, is ready at once (there is no network to wait for). */
public final class MobileAds {
    private static volatile InitializationStatus status;

    private MobileAds() {}

    public static void initialize(@NonNull Context context) {
        initialize(context, null);
    }

    public static void initialize(@NonNull Context context, @Nullable OnInitializationCompleteListener listener) {
        long started = SystemClock.elapsedRealtime();
        StandInAdServer.post(() -> {
            if (status == null) {
                int latency = (int) (SystemClock.elapsedRealtime() - started);
                AdapterStatus admob = new AdapterStatus() {
                    @NonNull
                    @Override
                    public State getInitializationState() {
                        return State.READY;
                    }

                    @NonNull
                    @Override
                    public String getDescription() {
                        return "Ready (" + StandInAdServer.AD_SOURCE + ")";
                    }

                    @Override
                    public int getLatency() {
                        return latency;
                    }
                };
                Map<String, AdapterStatus> map = Collections.singletonMap(AdMobAdapter.class.getName(), admob);
                status = () -> map;
            }
            if (listener != null) listener.onInitializationComplete(status);
        });
    }
}
