// Stand-in for Firebase core (com.google.firebase), which no registry here serves.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

/** The process's default Firebase app: its context and options. No server is contacted. */
public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final String TAG = "FirebaseApp";
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final FirebaseOptions options;

    private FirebaseApp(Context applicationContext, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    /**
     * Sets up the default app from the app's google-services resources, or returns the existing
     * one. The build here has no google-services plugin, so when the resources hold no options the
     * default app is set up with the package name as its application id (where the SDK would give
     * null): the stand-in reaches no server, so it needs no project's real ids.
     */
    @NonNull
    public static FirebaseApp initializeApp(@NonNull Context context) {
        synchronized (LOCK) {
            if (defaultApp != null) return defaultApp;
            FirebaseOptions options = FirebaseOptions.fromResource(context);
            if (options == null) {
                Log.w(TAG, "No google-services resources: the default FirebaseApp is set up for "
                        + context.getPackageName() + " with no server.");
                options = new FirebaseOptions.Builder().setApplicationId(context.getPackageName()).build();
            }
            return initializeApp(context, options);
        }
    }

    /** Sets up the default app with the given options; a second default app is refused. */
    @NonNull
    public static FirebaseApp initializeApp(@NonNull Context context, @NonNull FirebaseOptions options) {
        synchronized (LOCK) {
            if (defaultApp != null) {
                throw new IllegalStateException("FirebaseApp name " + DEFAULT_APP_NAME + " already exists!");
            }
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultApp = new FirebaseApp(app, options);
            Log.i(TAG, "Device unlocked: initializing all Firebase APIs for app " + DEFAULT_APP_NAME + " " + options);
            return defaultApp;
        }
    }

    @NonNull
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    @NonNull
    public Context getApplicationContext() {
        return applicationContext;
    }
}
