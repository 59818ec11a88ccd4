// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

/** The reward a rewarded ad grants: an amount of some type. */
public interface RewardItem {
    int getAmount();

    @NonNull
    String getType();
}
