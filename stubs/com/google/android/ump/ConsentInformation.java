// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry here serves.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.NonNull;

/** The user's consent state, and whether ads may be requested. */
public interface ConsentInformation {

    void requestConsentInfoUpdate(@NonNull Activity activity, @NonNull ConsentRequestParameters params,
                                  @NonNull OnConsentInfoUpdateSuccessListener onSuccess,
                                  @NonNull OnConsentInfoUpdateFailureListener onFailure);

    boolean canRequestAds();

    /** The consent states. */
    @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(@NonNull FormError error);
    }
}
