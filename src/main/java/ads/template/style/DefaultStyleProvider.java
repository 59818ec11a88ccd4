package ads.template.style;

import android.content.Context;

import com.elsanor.zentenix.phone.ios.R;

/**
 * Default style generator for the given theme mode.
 */
public final class DefaultStyleProvider {

    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final DefaultStyleProvider INSTANCE = new DefaultStyleProvider();
    /** The same instance, for callers written against the Kotlin companion. */
    public static final DefaultStyleProvider Companion = INSTANCE;
    private DefaultStyleProvider() {
        // Private constructor to prevent instantiation
    }

    /**
     * Returns an unbuilt builder so callers can still override values. applyMode runs last, so its
     * values win wherever it overlaps applyDefaults.
     */
    public TemplateStyle.Builder createStyle(Context context, ThemeMode mode) {
        TemplateStyle.Builder builder = new TemplateStyle.Builder()
                .setMediaMarginTop(R.dimen.ad_media_margin_top)
                .setBottomPadding(R.dimen.ads_mark_blue);

        builder = StyleUtils.applyDefaults(builder, context);
        return StyleUtils.applyMode(builder, context, mode);
    }
}
