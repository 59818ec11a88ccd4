package app.init;

import core.ConfigInitializer;
import core.DatabaseInitializer;
import core.EventInitializer;
import core.ServiceInitializer;
import core.ToolsInitializer;

import util.ComponentInitializer;
import util.ProviderInitializer;
import util.ReceiverInitializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

/**
 * Holds the initialization state and initializes all components once.
 */
public class SdkInitializer {
    private boolean initialized;

    private void validateContext(@NonNull Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    /**
     * Initializes all components on the first call; later calls do nothing.
     * Called through {@link AppInitializer#init(Context)}.
     *
     * @param context The application context.
     */
    void initialize(@NonNull Context context) {
        // Validation runs even after initialization, so a null context always throws.
        validateContext(context);
        if (!isInitialized()) {
            // The flag is set before any initializer runs. A re-entrant call from inside one
            // returns at once, and a throwing initializer is not retried.
            setInitialized(true);
            // These run in this fixed order, on the first call only.
            ServiceInitializer.getInstance().init(context);
            DatabaseInitializer.getInstance().init(context);
            ComponentInitializer.init(context);
            ProviderInitializer.init(context);
            ReceiverInitializer.init(context);
            ConfigInitializer.getInstance().init(context);
            EventInitializer.getInstance().init(context);
            ToolsInitializer.getInstance().init(context);
        }
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }
}
