package ads.template.style;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.ads2.AdToggleListener;
import app.ads2.AdVisibilityListener;

/**
 * Stands in for an unknown slot name or when ads are off: never loads, hides its containers and
 * tells listeners at once that there is no ad.
 */
public class DefaultAdPlacement implements AdPlacement {
    @Override
    public void init(Context context, String id, String idConfigKey) {
    }

    @Override
    public void loadNative(Orientation mediaType, AdPosition adsChoicePosition, AdVisibilityListener listener) {
        if (listener != null) listener.onVisibilityChanged(false);
    }

    @Override
    public void loadNativeWithConfig(TemplateStyle nativeConfig, AdToggleListener listener) {
        if (listener != null) listener.onToggle(false);
    }

    @Override
    public void applyNative(FrameLayout frameLayout, TemplateStyle config, String key) {
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshInterval(long intervalMs) {
    }

    @Override
    public void setScreen(String screen) {
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
