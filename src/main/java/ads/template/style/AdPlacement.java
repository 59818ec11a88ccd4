package ads.template.style;

import android.content.Context;
import android.widget.FrameLayout;

import app.ads2.AdToggleListener;
import app.ads2.AdVisibilityListener;

/**
 * A shared native slot (CachedNativeAdManager): one loaded ad shown in every container attached to
 * it under a key, reloaded after the refresh interval.
 */
public interface AdPlacement {
    void init(Context context, String id, String idConfigKey);

    void loadNative(Orientation mediaType, AdPosition adsChoicePosition, AdVisibilityListener listener);

    void loadNativeWithConfig(TemplateStyle nativeConfig, AdToggleListener listener);

    void applyNative(FrameLayout frameLayout, TemplateStyle config, String key);

    void setRefreshInterval(long intervalMs);

    void setScreen(String screen);

    boolean isLoaded();

    void destroy();
}
