package app.init;

import android.content.Context;

/**
 * Static entry point that runs the one-time initialization through a shared {@link SdkInitializer}.
 */
public abstract class AppInitializer {
    /**
     * One shared instance, whose flag turns repeated init calls into no-ops.
     */
    private static SdkInitializer sdkInitializer = new SdkInitializer();

    /**
     * Initializes all components using the application context.
     *
     * @param context any context; its application context is used.
     */
    public static void init(Context context) {
        // Only the application context reaches the initializers.
        sdkInitializer.initialize(context.getApplicationContext());
    }

    /**
     * Returns whether {@link AppInitializer#init(Context)} has already run.
     */
    public static boolean isInitialized() {
        return sdkInitializer.isInitialized();
    }

}
