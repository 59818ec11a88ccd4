package ads.template.style;

import android.content.Context;
import android.widget.FrameLayout;

import app.ads2.ActionCallback;
import app.ads2.AdToggleListener;
import app.ads2.AdVisibilityListener;
import app.ads2.LoadTogetherHelper;

/**
 * A shared native slot (CachedNativeAdManager): one loaded ad shown in every container attached to
 * it under a key, reloaded after the refresh interval. As a loader (the splash waits on it) it
 * loads with any media and the AdChoices mark on the right, and calls back once the load ends.
 */
public interface AdPlacement extends LoadTogetherHelper.Loader {
    void init(Context context, String id, String idConfigKey);

    void loadNative(Orientation mediaType, AdPosition adsChoicePosition, AdVisibilityListener listener);

    void loadNativeWithConfig(TemplateStyle nativeConfig, AdToggleListener listener);

    void applyNative(FrameLayout frameLayout, TemplateStyle config, String key);

    void setRefreshInterval(long intervalMs);

    void setScreen(String screen);

    boolean isLoaded();

    void destroy();

    @Override
    default void load(ActionCallback callback) {
        loadNative(Orientation.ALL, AdPosition.RIGHT, visible -> callback.run());
    }
}
