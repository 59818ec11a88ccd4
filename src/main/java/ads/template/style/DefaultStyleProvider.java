package ads.template.style;

import android.content.Context;

import res.AdSize2;

/**
 * Default style generator for the given theme mode.
 */
public final class DefaultStyleProvider {

    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final DefaultStyleProvider INSTANCE = new DefaultStyleProvider();
    private DefaultStyleProvider() {
        // Private constructor to prevent instantiation
    }

    /**
     * Returns an unbuilt builder so callers can still override values. applyMode runs last, so its
     * values win wherever it overlaps applyDefaults.
     */
    public TemplateStyle.Builder createStyle(Context context, ThemeMode mode) {
        TemplateStyle.Builder builder = new TemplateStyle.Builder()
                .setMediaMarginTop(AdSize2.mediaMarginTop)
                .setBottomPadding(AdSize2.adsMarkBlue);

        builder = StyleUtils.applyDefaults(builder, context);
        return StyleUtils.applyMode(builder, context, mode);
    }
}
