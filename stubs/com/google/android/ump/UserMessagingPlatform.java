// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry here serves.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The consent SDK with no server. Whether consent is required is decided from the device's region
 * (the country of its locale): in the EEA, the UK and Switzerland it is required, elsewhere not.
 * The stand-in has no consent form to show, so where consent is required it stays required and ads
 * may not be requested; the state is kept across launches, as the SDK keeps it. Listeners are
 * called on the main thread.
 */
public final class UserMessagingPlatform {
    private static final Set<String> CONSENT_REGIONS = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
            "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Info info;

    private UserMessagingPlatform() {}

    @NonNull
    public static synchronized ConsentInformation getConsentInformation(@NonNull Context context) {
        if (info == null) info = new Info(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return info;
    }

    /** Shows the consent form when consent is required and not yet given; the listener is told the outcome. */
    public static void loadAndShowConsentFormIfRequired(@NonNull Activity activity,
                                                        @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
        Info consent = (Info) getConsentInformation(activity);
        MAIN.post(() -> {
            if (consent.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNAL_ERROR,
                        "No consent form is available: the consent server can't be reached."));
            } else {
                listener.onConsentFormDismissed(null);
            }
        });
    }

    private static final class Info implements ConsentInformation {
        private final SharedPreferences prefs;

        Info(Context context) {
            prefs = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(@NonNull Activity activity, @NonNull ConsentRequestParameters params,
                                             @NonNull OnConsentInfoUpdateSuccessListener onSuccess,
                                             @NonNull OnConsentInfoUpdateFailureListener onFailure) {
            String region = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
            int status = CONSENT_REGIONS.contains(region) ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            prefs.edit().putInt("consent_status", status).apply();
            MAIN.post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean canRequestAds() {
            return getConsentStatus() == ConsentStatus.NOT_REQUIRED;
        }

        int getConsentStatus() {
            return prefs.getInt("consent_status", ConsentStatus.UNKNOWN);
        }
    }
}
