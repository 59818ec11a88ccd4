// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/** Told the value of an ad's impression. */
public interface OnPaidEventListener {
    void onPaidEvent(@NonNull AdValue value);
}
