// Stand-in for the maker's event-log library (com.dmobin.eventlog), which no registry here serves.
package com.dmobin.eventlog.lib.data;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

/** An event being built; {@link #log(Context)} writes it to the log and hands it to analytics. */
public abstract class Event {
    private static final String TAG = "EventLog";

    /** The analytics event name. */
    @NonNull
    abstract String name();

    /** The event's parameters, as given. */
    @NonNull
    abstract Bundle params();

    public void log(@NonNull Context context) {
        String name = name();
        Bundle params = params();
        Log.d(TAG, name + " " + params);
        if (name.isEmpty()) {
            Log.w(TAG, "event without a name not sent: " + params);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }

    static void put(Bundle bundle, String key, String value) {
        if (value != null) bundle.putString(key, value);
    }
}
