// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry here serves.
package com.google.android.ump;

import androidx.annotation.Nullable;

/** A consent form. */
public interface ConsentForm {
    /** Told when the form is closed, with the error if it could not be shown. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
