package ads.template.style;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads2.ActionCallback;

/**
 * Stands in when no native loader is registered or ads are off: hides the container, loads nothing.
 */
public class DefaultNativeAdLoader implements NativeAdLoader {
    @Override
    public void bind(ViewModelStoreOwner storeOwner, LifecycleOwner lifecycleOwner, FrameLayout frameLayout,
                     TemplateStyle config, ActionCallback adCallback, ActionCallback impressionCallback) {
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void preload(ViewModelStoreOwner storeOwner, Context applicationContext, TemplateStyle config, String screen) {
    }

    @Override
    public void setAdIds(Context context, String id, String configIdKey) {
    }
}
