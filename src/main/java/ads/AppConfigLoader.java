package ads;

import core.AnalyticsConfig;

import core.AppInstance;

import android.content.Context;

public abstract class AppConfigLoader {

    public static void initAppConfig(Context application, long fetchTimeout) {
        AppInstance app = AppInstance.initialize(application);
        // fetchTimeout is passed on as the fetch interval in milliseconds. Zero or a negative
        // value falls back to the one-hour default.
        if (fetchTimeout > 0) {
            AppConfig.getInstance().init(app, fetchTimeout);
        } else {
            AppConfig.getInstance().init(app);
        }
    }

    public static void initAppConfigWithOptions(
            Context application, AnalyticsConfig options, long fetchTimeout) {
        AppInstance app = AppInstance.initialize(application);
        // Options are applied only when plain initialization returned null.
        if (app == null) {
            app = AppInstance.initializeWithOptions(application, options);
        }
        if (fetchTimeout > 0) {
            AppConfig.getInstance().init(app, fetchTimeout);
        } else {
            AppConfig.getInstance().init(app);
        }
    }
}
