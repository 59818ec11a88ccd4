// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

/** A banner ad view. */
public final class AdView extends BaseAdView {
    public AdView(@NonNull Context context) {
        super(context, null, 0);
    }
}
