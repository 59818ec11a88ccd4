// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/** The AdMob network's adapter; its class names the extras meant for AdMob (e.g. "collapsible"). */
public final class AdMobAdapter implements MediationExtrasReceiver {
}
