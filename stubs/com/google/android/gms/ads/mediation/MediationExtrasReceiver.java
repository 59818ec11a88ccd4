// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.mediation;

/** An adapter that takes extra request parameters through {@code AdRequest.Builder.addNetworkExtrasBundle}. */
public interface MediationExtrasReceiver {
}
