// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Told the result of a rewarded ad's load. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
