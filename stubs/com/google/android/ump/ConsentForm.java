// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry here serves.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A consent form. */
public interface ConsentForm {
    void show(@NonNull Activity activity, @NonNull OnConsentFormDismissedListener listener);

    /** Told when the form is closed, with the error if it could not be shown. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
