// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.rewarded;

/** The reward a rewarded ad grants (the app reads none of its members). */
public interface RewardItem {
}
