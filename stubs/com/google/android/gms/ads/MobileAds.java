// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.StandInAdServer;

/** Initializes the ads SDK; it is ready at once (there is no network to wait for). */
public final class MobileAds {
    private static volatile InitializationStatus status;

    private MobileAds() {}

    public static void initialize(@NonNull Context context) {
        initialize(context, null);
    }

    public static void initialize(@NonNull Context context, @Nullable OnInitializationCompleteListener listener) {
        StandInAdServer.post(() -> {
            if (status == null) status = new InitializationStatus() {};
            if (listener != null) listener.onInitializationComplete(status);
        });
    }
}
