/*
 * Writes debug-level logs only when the remote enable_debug_log flag, AdTracker's debug mode or
 * AdRegistry's debug mode is on, checking again on every call.
 */
package ads;

import tracking.AdTracker;

import android.util.Log;

import androidx.annotation.NonNull;

public abstract class DebugLog {
    public static boolean isDebugLogEnabled() {
        return AppConfig.getInstance().getBoolean("enable_debug_log") ||
                AdTracker.getInstance().isDebugMode() || AdRegistry.getInstance().isDebugMode();
    }

    public static void logDebug(String tag, @NonNull LogMessage message) {
        if (isDebugLogEnabled()) {
            // getMessage runs only after the check passes, so the message is built only when
            // logged; its result must be a String.
            Log.d(tag, (String) message.getMessage());
        }
    }

    public static void logDebug(String tag, @NonNull String message) {
        if (isDebugLogEnabled()) {
            Log.d(tag, message);
        }
    }
}
