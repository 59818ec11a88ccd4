// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.app.Activity;

/** The activity the SDK shows full-screen ads in; the app only compares activities against it. */
public final class AdActivity extends Activity {
}
