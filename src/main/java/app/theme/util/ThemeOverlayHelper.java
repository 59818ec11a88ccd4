package app.theme.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.elsanor.zentenix.phone.ios.R;

public abstract class ThemeOverlayHelper {
    private static final int[] THEME_ATTRS = new int[]{
            android.R.attr.theme,
            R.attr.theme,
    };
    private static final int[] OVERLAY_ATTRS = new int[]{
            R.attr.materialThemeOverlay
    };

    /**
     * Returns android:theme, or the custom theme attribute when android:theme is absent. Returns 0
     * when neither is set.
     */
    private static int readThemeResourceId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int result = a.getResourceId(0, 0);
        int customTheme = a.getResourceId(1, 0);
        a.recycle();
        return result == 0 ? customTheme : result;
    }

    /**
     * Looks for the overlay in the XML attributes, then the default style attribute, then the
     * default style resource. Returns 0 if none is found.
     */
    private static int readOverlayResourceId(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRecs
    ) {
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRecs);
        int result = a.getResourceId(0, 0);
        a.recycle();
        return result;
    }

    /**
     * Wraps the context only when an overlay exists and differs from the wrapper's current theme,
     * so repeated calls don't stack wrappers. Otherwise the input context is returned unchanged.
     */
    public static Context createThemedContext(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRecs
    ) {
        int overlayResId = readOverlayResourceId(context, attrs, defStyleAttr, defStyleRecs);
        boolean sameAsTheme = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == overlayResId;
        if (overlayResId != 0 && !sameAsTheme) {
            Context themed = new ContextThemeWrapper(context, overlayResId);
            int themeId = readThemeResourceId(context, attrs);
            if (themeId != 0) {
                // Reapplied with force so the view's own theme wins over the overlay.
                themed.getTheme().applyStyle(themeId, true);
            }
            return themed;
        }
        return context;
    }
}
