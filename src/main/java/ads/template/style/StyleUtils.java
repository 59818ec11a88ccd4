/*
 * Fills a TemplateStyle.Builder in two steps: applyDefaults sets the CTA corner radius,
 * star-rating top margin and top padding, then applyMode sets media, colour, font, title-margin,
 * corner and display values for one ThemeMode. Both change the builder they are given and return
 * that same builder. They touch separate setters, so calling them in either order gives the same
 * style.
 */
package ads.template.style;

import ads.extensions.AdsUtilsKt;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import com.elsanor.zentenix.phone.ios.R;

public abstract class StyleUtils {
    // util to Apply shared 12dp defaults to a template style builder.
    public static TemplateStyle.Builder applyDefaults(TemplateStyle.Builder builder, Context context) {
        // dpToPxInt(12, context) is evaluated three times with the same arguments, so all three
        // fields get one identical pixel value.
        return builder.setCtaCornerRadius(AdsUtilsKt.dpToPxInt(12, context))
                .setStarRatingMarginTop(AdsUtilsKt.dpToPxInt(12, context))
                .setTopPadding(AdsUtilsKt.dpToPxInt(12, context));
    }

    /**
     * R.dimen and R.color values go in as resource ids, not resolved sizes or colours; only the
     * corner radius is computed, by dpToPxInt(1, context).
     */
    public static TemplateStyle.Builder applyMode(TemplateStyle.Builder builder, Context context, ThemeMode mode) {
        // A null mode throws NullPointerException here, as any Java switch on a null enum does.
        switch (mode) {
            case LIGHT:
                return builder.setMediaHeight(R.dimen.ad_light_media_height)
                        .setSecondaryTextColor(R.color.ad_light_secondary_text)
                        .setCtaBackgroundColor(R.color.ad_light_cta_background)
                        .setBodyFontSize(R.dimen.ad_body_font_size)
                        .setTitleFontSize(R.dimen.ad_light_title_font_size)
                        .setTitleMarginTop(R.dimen.ad_light_title_margin_top)
                        .setCornerRadius(AdsUtilsKt.dpToPxInt(1, context))
                        .setBold(true)
                        .setShowMedia(true);
            // Same setters as LIGHT with dark resource ids; body font size, corner radius, bold
            // and showMedia are identical in all three modes.
            case DARK:
                return builder.setMediaHeight(R.dimen.ad_dark_media_height)
                        .setSecondaryTextColor(R.color.ad_dark_secondary_text)
                        .setCtaBackgroundColor(R.color.ad_dark_cta_background)
                        .setBodyFontSize(R.dimen.ad_body_font_size)
                        .setTitleFontSize(R.dimen.ad_dark_title_font_size)
                        .setTitleMarginTop(R.dimen.ad_dark_title_margin_top)
                        .setCornerRadius(AdsUtilsKt.dpToPxInt(1, context))
                        .setBold(true)
                        .setShowMedia(true);
            case SYSTEM:
                return builder.setMediaHeight(R.dimen.ad_system_media_height)
                        .setSecondaryTextColor(R.color.ad_system_secondary_text)
                        .setCtaBackgroundColor(R.color.ad_system_cta_background)
                        .setBodyFontSize(R.dimen.ad_body_font_size)
                        .setTitleMarginTop(R.dimen.ad_system_title_margin_top)
                        .setTitleFontSize(R.dimen.ad_system_title_font_size)
                        .setCornerRadius(AdsUtilsKt.dpToPxInt(1, context))
                        .setBold(true)
                        .setShowMedia(true);
            default:
                // Reached only for a ThemeMode constant not listed above; the builder then keeps
                // only what applyDefaults set.
                throw new NoWhenBranchMatchedException();
        }
    }
}
