// Stand-in for the maker's ad tracker library (tracking), which no registry here serves.
package tracking;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ad and event tracker: it holds the on/off switches the app sets and logs the events and paid
 * impressions it is given (to android.util.Log; there is no server here).
 */
public final class AdTracker {
    private static final String TAG = "AdTracker";
    private static final AdTracker INSTANCE = new AdTracker();

    private volatile boolean initialized;
    private volatile boolean enabled = true;
    private volatile boolean adsEnabled = true;
    private volatile boolean debug;

    private AdTracker() {}

    @NonNull
    public static AdTracker getInstance() {
        return INSTANCE;
    }

    /** Sets the tracker up for this app; {@code debug} turns on debug mode. */
    public void initialize(@NonNull Context context, boolean debug) {
        this.debug = this.debug || debug;
        initialized = true;
        Log.d(TAG, "initialize: " + context.getPackageName() + " debug=" + this.debug);
    }

    /** The set-up used when {@link #initialize} failed: tracking with the current switches. */
    public void initializeFallback(@NonNull Context context) {
        initialized = true;
        Log.d(TAG, "initializeFallback: " + context.getPackageName());
    }

    /** Turns event tracking on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public void setDebugEnabled(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebugMode() {
        return debug;
    }

    /** True when tracking was turned off with {@link #setEnabled}(false). */
    public boolean isEventsDisabled() {
        return !enabled;
    }

    /** True when tracking was turned off with {@link #setEnabled}(false). */
    public boolean isAnalyticsDisabled() {
        return !enabled;
    }

    public void logEvent(@NonNull Context context, @NonNull String name, @Nullable Bundle params) {
        if (!enabled) return;
        Log.d(TAG, "event " + name + " " + params + (initialized ? "" : " (not initialized)"));
    }

    /** Paid impressions are tracked only while tracking and ads are on. */
    public void trackPaidEvent(@NonNull Context context, @NonNull PaidAdEvent event) {
        if (!enabled || !adsEnabled) return;
        Log.d(TAG, "paid " + event + (initialized ? "" : " (not initialized)"));
    }
}
