package ads.template.style;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads2.ActionCallback;

/**
 * Loads in-screen native ads into a container, one view model per screen (NativeAdController).
 */
public interface NativeAdLoader {
    void bind(ViewModelStoreOwner storeOwner, LifecycleOwner lifecycleOwner, FrameLayout frameLayout,
              TemplateStyle config, ActionCallback adCallback, ActionCallback impressionCallback);

    void preload(ViewModelStoreOwner storeOwner, Context applicationContext, TemplateStyle config, String screen);

    void setAdIds(Context context, String id, String configIdKey);
}
