// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.initialization;

/** The state of the SDK once it has initialized (the app reads none of its members). */
public interface InitializationStatus {
}
