package app.billing;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Watches one Settings.Secure value and reports each change to onSettingChanged on the main
 * thread, until unregister.
 */
public abstract class SettingsObserver extends ContentObserver {
    private final ContentResolver resolver;
    private boolean registered;

    public SettingsObserver(ContentResolver resolver) {
        super(new Handler(Looper.getMainLooper()));
        this.resolver = resolver;
    }

    public abstract void onSettingChanged(boolean selfChange);

    @Override
    public void onChange(boolean selfChange) {
        onSettingChanged(selfChange);
    }

    /** Starts watching the Settings.Secure key. */
    public void observe(String secureKey) {
        resolver.registerContentObserver(Settings.Secure.getUriFor(secureKey), false, this);
        registered = true;
    }

    public void unregister() {
        if (registered) {
            resolver.unregisterContentObserver(this);
            registered = false;
        }
    }

    /** The form the permission pages extend anonymously. */
    public abstract static class SettingsObserverAdapter extends SettingsObserver {
        public SettingsObserverAdapter(ContentResolver resolver) {
            super(resolver);
        }
    }
}
