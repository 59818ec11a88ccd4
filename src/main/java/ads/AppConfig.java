/*
 * Wraps Firebase Remote Config in a process-wide singleton. init binds the remote config instance,
 * sets its minimum fetch interval and starts a fetch. fetchConfig fetches again and reports
 * completion through a callback, and typed getters read values. init must run before the getters;
 * until then each getter catches the resulting exception and returns its fallback. While AdTracker
 * is in debug mode, keys present in the overrides map take precedence over remote values.
 */
package ads;

import tracking.AdTracker;

import com.google.firebase.FirebaseApp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppConfig {
    /**
     * Values must have the boxed type the matching getter casts to, namely Boolean, Float, Long or
     * String, or the cast throws and the getter returns its fallback.
     */
    @Nullable
    private Map overrides = new HashMap();
    @Nullable
    private FirebaseRemoteConfig remoteConfig;
    /** Public for Kotlin callers (AppConfig.instance); Java callers use getInstance(). */
    public static final AppConfig instance = new AppConfig();

    private AppConfig() {}

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Removes the pending timeout from the main-thread handler; the task argument is not read.
     */
    private static void cancelTimeout(@NonNull Handler timer, @NonNull Runnable timeout, @NonNull Task ignored) {
        timer.removeCallbacks(timeout);
    }

    public void fetchConfig(@NonNull FetchCallback callback) {
        // If the fetch has not completed after 8000 ms, the timer runs callback.onComplete. Task
        // completion cancels the timer whether the fetch succeeded or failed, and calls back.
        // Either way the callback runs once.
        AtomicBoolean done = new AtomicBoolean(false);
        Runnable complete = () -> {
            // compareAndSet lets only the first of the timer and the completion listener invoke
            // the callback; the later one finds done already true and does nothing.
            if (done.compareAndSet(false, true)) callback.onComplete();
        };
        // Bound to the main looper, so the timeout path invokes the callback on the main thread.
        Handler timer = new Handler(Looper.getMainLooper());
        timer.postDelayed(complete, 8_000);
        try {
            remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
                cancelTimeout(timer, complete, task);
                complete.run();
            });
        } catch (Exception e) {
            // If the fetch call throws, the exception is only logged, and the posted timer still
            // invokes the callback after 8000 ms.
            Log.i("AppConfig", "fetch data: ", e);
        }
    }

    public boolean getBoolean(@NonNull String key) {
        try {
            if (AdTracker.getInstance().isDebugMode() && overrides.containsKey(key)) {
                return (Boolean) overrides.get(key);
            }
            return remoteConfig.getBoolean(key);
        } catch (Exception e) {
            return false;
        }
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        try {
            if (AdTracker.getInstance().isDebugMode() && overrides.containsKey(key)) {
                return (Float) overrides.getOrDefault(key, defaultValue);
            }
            double value = remoteConfig.getDouble(key);
            // A remote 0 is treated as unset: a stored 0.0 returns defaultValue. An override of 0
            // in debug mode is returned as is.
            return value == 0 ? defaultValue : (float) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public long getLong(@NonNull String key, long defaultValue) {
        try {
            if (AdTracker.getInstance().isDebugMode() && overrides.containsKey(key)) {
                return (Long) overrides.getOrDefault(key, defaultValue);
            }
            long value = remoteConfig.getLong(key);
            // Same rule as getFloat: a remote 0 becomes defaultValue, so 0 cannot be read back
            // from remote config here.
            return value == 0 ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @NonNull
    public String getString(@NonNull String key) {
        try {
            if (AdTracker.getInstance().isDebugMode() && overrides.containsKey(key)) {
                return (String) overrides.get(key);
            }
            return remoteConfig.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    @NonNull
    public String getStringOrDefault(@NonNull String key, @NonNull String defaultValue) {
        try {
            if (AdTracker.getInstance().isDebugMode() && overrides.containsKey(key)) {
                return (String) overrides.getOrDefault(key, defaultValue);
            }
            String value = remoteConfig.getString(key);
            // An empty remote string yields defaultValue, whereas getString would return the empty
            // string itself.
            return "".equals(value) ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void init(@NonNull FirebaseApp app) {
        // 3600 * 1000 ms is one hour, which becomes a 3600-second minimum fetch interval.
        init(app, 3600 * 1000);
    }

    public void init(@NonNull FirebaseApp app, long fetchIntervalMillis) {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance(app);
            // Divides by 1000 because the builder takes seconds: 3600000 ms becomes 3600 s, and
            // anything under 1000 ms becomes 0.
            FirebaseRemoteConfigSettings build = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(fetchIntervalMillis / 1000)
                    .build();
            remoteConfig.setConfigSettingsAsync(build);
            // Starts a fetch right away without waiting on it or on the settings task above.
            remoteConfig.fetchAndActivate();
        } catch (Exception e) {
            Log.i("AppConfig", "init: ", e);
        }
    }

    public void setOverrides(@NonNull Map overrides) {
        // Stores the caller's map reference, so later changes to that map are seen by the getters.
        this.overrides = overrides;
    }
}
