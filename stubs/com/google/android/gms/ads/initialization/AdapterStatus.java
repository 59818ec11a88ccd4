// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

/** One adapter's state after initialization. */
public interface AdapterStatus {
    @NonNull
    State getInitializationState();

    @NonNull
    String getDescription();

    int getLatency();

    enum State { NOT_READY, READY }
}
