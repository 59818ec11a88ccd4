package ads.template.style;

import ads.extensions.AdsUtilsKt;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import res.AdSize2;

/**
 * Holds static helpers only.
 */
public abstract class StyleUtils {
    // util to Apply shared 12dp defaults to a template style builder.
    public static TemplateStyle.Builder applyDefaults(TemplateStyle.Builder builder, Context context) {
        // The same 12 dp value is converted three times with the same context. The CTA corner
        // radius, star rating top margin and top padding therefore always get equal pixel values.
        return builder.setCtaCornerRadius(AdsUtilsKt.dpToPxInt(12, context))
                .setStarRatingMarginTop(AdsUtilsKt.dpToPxInt(12, context))
                .setTopPadding(AdsUtilsKt.dpToPxInt(12, context));
    }

    /**
     * A null mode throws NullPointerException at the switch. All three modes set the same nine
     * fields and differ only in the AdSize2 values they use.
     */
    public static TemplateStyle.Builder applyMode(TemplateStyle.Builder builder, Context context, ThemeMode mode) {
        switch (mode) {
            case LIGHT:
                return builder.setMediaHeight(AdSize2.lightMediaHeight)
                        .setSecondaryTextColor(AdSize2.lightSecondaryTextColor)
                        .setCtaBackgroundColor(AdSize2.lightCtaBackgroundColor)
                        .setBodyFontSize(AdSize2.bodyFontSize)
                        .setTitleFontSize(AdSize2.lightTitleFontSize)
                        .setTitleMarginTop(AdSize2.lightTitleMarginTop)
                        .setCornerRadius(AdsUtilsKt.dpToPxInt(1, context))
                        .setBold(true)
                        .setShowMedia(true);
            case DARK:
                return builder.setMediaHeight(AdSize2.darkMediaHeight)
                        .setSecondaryTextColor(AdSize2.darkSecondaryTextColor)
                        .setCtaBackgroundColor(AdSize2.darkCtaBackgroundColor)
                        .setBodyFontSize(AdSize2.bodyFontSize)
                        .setTitleFontSize(AdSize2.darkTitleFontSize)
                        .setTitleMarginTop(AdSize2.darkTitleMarginTop)
                        .setCornerRadius(AdsUtilsKt.dpToPxInt(1, context))
                        .setBold(true)
                        .setShowMedia(true);
            case SYSTEM:
                return builder.setMediaHeight(AdSize2.systemMediaHeight)
                        .setSecondaryTextColor(AdSize2.systemSecondaryTextColor)
                        .setCtaBackgroundColor(AdSize2.systemCtaBackgroundColor)
                        .setBodyFontSize(AdSize2.bodyFontSize)
                        .setTitleMarginTop(AdSize2.systemTitleMarginTop)
                        .setTitleFontSize(AdSize2.systemTitleFontSize)
                        .setCornerRadius(AdsUtilsKt.dpToPxInt(1, context))
                        .setBold(true)
                        .setShowMedia(true);
            // Reached only by a ThemeMode constant without its own case. Such a value fails here
            // instead of falling back to another mode.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
