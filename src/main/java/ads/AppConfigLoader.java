/*
 * Initialize Firebase and then the AppConfig singleton. A positive fetchTimeout is passed on as
 * the minimum fetch interval in milliseconds; zero or negative falls back to the one-hour default.
 */
package ads;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import android.content.Context;

public abstract class AppConfigLoader {

    public static void initAppConfig(Context application, long fetchTimeout) {
        FirebaseApp app = FirebaseApp.initializeApp(application);
        if (fetchTimeout > 0) {
            AppConfig.getInstance().init(app, fetchTimeout);
        } else {
            AppConfig.getInstance().init(app);
        }
    }

    public static void initAppConfigWithOptions(
            Context application, FirebaseOptions options, long fetchTimeout) {
        FirebaseApp app = FirebaseApp.initializeApp(application);
        // initializeApp returns null when no default options can be read from resources; the
        // explicit options are then used.
        if (app == null) {
            app = FirebaseApp.initializeApp(application, options);
        }
        if (fetchTimeout > 0) {
            AppConfig.getInstance().init(app, fetchTimeout);
        } else {
            AppConfig.getInstance().init(app);
        }
    }
}
