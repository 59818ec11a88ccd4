// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/** One adapter's part in answering an ad request. */
public final class AdapterResponseInfo {
    private final String adapterClassName;
    private final String adSourceName;

    /** Made by the stand-in's ad server for each answer. */
    public AdapterResponseInfo(@NonNull String adapterClassName, @NonNull String adSourceName) {
        this.adapterClassName = adapterClassName;
        this.adSourceName = adSourceName;
    }

    @NonNull
    public String getAdapterClassName() {
        return adapterClassName;
    }

    @NonNull
    public String getAdSourceName() {
        return adSourceName;
    }
}
