/*
 * Holds the look of one ad template as public final fields, filled through the nested Builder.
 * Callers chain Builder setters, often through StyleUtils, then call build(), which passes every
 * value positionally into the constructor, turning unset elevation, line spacing and CTA top
 * padding into 0 and strokeCount into the showBorder flag. toBuilder() reverses that mapping so a
 * style can be copied, adjusted and rebuilt. The Builder's titleSize and bodySize travel to
 * ctaFontSize and ctaTextSize and come back the same way, so a round trip keeps them under those
 * names.
 */
package ads.template.style;

import promo.AdConfigModel;

import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.core.graphics.Insets;

import java.util.List;

/**
 * Readers must null-check every Integer field; the int and boolean fields always hold a value,
 * either one that was set or a builder default.
 */
public class TemplateStyle {

    /**
     * MEDIUM when the builder never sets it, and isLarge() reports MEDIUM as large.
     */
    public final TemplateType layoutType;
    public final Integer primaryTextColor;
    /**
     * In styles from StyleUtils.applyMode this holds an R.color resource id, not a resolved
     * colour.
     */
    public final Integer secondaryTextColor;
    public final Integer tertiaryTextColor;
    public final Integer backgroundColor;
    public final Integer ctaBackgroundColor;
    /**
     * Stays -1 unless setPadding is called, since build passes the builder's -1 default through
     * unchanged.
     */
    public final int padding;
    /**
     * True when the builder's strokeCount is above 0; toBuilder maps it back to a count of 1 or 0.
     */
    public final boolean showBorder;
    /**
     * 0 when the builder's elevation is still null.
     */
    public final int elevation;
    public final Visibility visibility;
    public final String templateName;
    public final boolean hasDivider;
    /**
     * 0 when the builder's lineSpacing is still null.
     */
    public final int lineSpacing;
    public final Integer marginTop;
    public final Integer ctaTextColor;
    public final boolean rounded;
    public final int titleMaxLines;
    public final int bodyMaxLines;
    public final AdPosition alignment;
    public final boolean showAttribution;
    public final Integer titleFontSize;
    public final Integer bodyFontSize;
    public final String fontFamilyName;
    /**
     * A pixel value in styles from applyMode, where dpToPxInt(1, context) supplies it; 0 when the
     * builder never set it.
     */
    public final int cornerRadius;
    /**
     * Stored as the same AdConfigModel reference that setTextStyle received.
     */
    public final AdConfigModel textStyle;
    /**
     * -1 unless set; StyleUtils.applyDefaults replaces it with the dpToPxInt(12, context) result.
     */
    public final int ctaCornerRadius;
    /**
     * Primitive here but Integer in the builder, so an unset builder value arrives as 0.
     */
    public final int ctaPaddingTop;
    public final boolean autoLayout;
    public final Integer ctaMarginStart;
    /**
     * ctaMarginEnd, ctaPaddingStart and ctaPaddingEnd are always null in a style from build(),
     * which passes null literals for all three.
     */
    public final Integer ctaMarginEnd;
    public final Integer ctaPaddingStart;
    public final Integer ctaPaddingEnd;
    public final Integer titleMarginTop;
    public final Integer bodyMarginTop;
    public final Integer iconSize;
    public final Integer mediaMarginTop;
    /**
     * In styles from applyMode this holds an R.dimen resource id, not a pixel height.
     */
    public final Integer mediaHeight;
    public final Integer starRatingSize;
    public final Integer starRatingMarginTop;
    public final boolean hasShadow;
    public final List fontFamilyList;
    public final Integer topPadding;
    public final Integer bottomPadding;
    /**
     * Always null from build(), as is margin.
     */
    public final Integer extraMarginTop;
    /**
     * Takes the Insets object passed to setFontProvider.
     */
    public final Insets fontProvider;
    public final Integer margin;
    public final Typeface titleTypeface;
    public final Typeface bodyTypeface;
    /**
     * Filled from the builder's titleSize, as ctaTextSize is from bodySize; toBuilder sends both
     * back through setTitleSize and setBodySize.
     */
    public final Integer ctaFontSize;
    public final Integer ctaTextSize;
    /**
     * False unless set; every applyMode branch sets it to true.
     */
    public final boolean showMedia;
    public final Rect marginRect;
    public final boolean clickable;
    /**
     * Takes all 53 values positionally; with long runs of Integer parameters a swapped pair still
     * compiles, so any change to this list must be matched in the argument order used by build().
     */
    public TemplateStyle(
            TemplateType layoutType,
            Integer primaryTextColor,
            Integer secondaryTextColor,
            Integer tertiaryTextColor,
            Integer backgroundColor,
            Integer ctaBackgroundColor,
            int padding,
            boolean showBorder,
            int elevation,
            Visibility visibility,
            String templateName,
            boolean hasDivider,
            int lineSpacing,
            Integer marginTop,
            Integer ctaTextColor,
            boolean rounded,
            int titleMaxLines,
            int bodyMaxLines,
            AdPosition alignment,
            boolean showAttribution,
            Integer titleFontSize, Integer bodyFontSize, String fontFamilyName, int cornerRadius,
            AdConfigModel textStyle, int ctaCornerRadius, int ctaPaddingTop,
            boolean autoLayout, Integer ctaMarginStart,
            Integer ctaMarginEnd, Integer ctaPaddingStart, Integer ctaPaddingEnd,
            Integer titleMarginTop, Integer bodyMarginTop, Integer iconSize, Integer mediaMarginTop,
            Integer mediaHeight, Integer starRatingSize, Integer starRatingMarginTop,
            boolean hasShadow, List fontFamilyList, Integer topPadding, Integer bottomPadding,
            Integer extraMarginTop, Insets fontProvider, Integer margin,
            Typeface titleTypeface, Typeface bodyTypeface, Integer ctaFontSize, Integer ctaTextSize, boolean showMedia,
            Rect marginRect,
            boolean clickable) {
        // Each argument is stored as given, with no null check, range check or copy.
        this.layoutType = layoutType;
        this.primaryTextColor = primaryTextColor;
        this.secondaryTextColor = secondaryTextColor;
        this.tertiaryTextColor = tertiaryTextColor;
        this.backgroundColor = backgroundColor;
        this.ctaBackgroundColor = ctaBackgroundColor;
        this.padding = padding;
        this.showBorder = showBorder;
        this.elevation = elevation;
        this.visibility = visibility;
        this.templateName = templateName;
        this.hasDivider = hasDivider;
        this.lineSpacing = lineSpacing;
        this.marginTop = marginTop;
        this.ctaTextColor = ctaTextColor;
        this.rounded = rounded;
        this.titleMaxLines = titleMaxLines;
        this.bodyMaxLines = bodyMaxLines;
        this.alignment = alignment;
        this.showAttribution = showAttribution;
        this.titleFontSize = titleFontSize;
        this.bodyFontSize = bodyFontSize;
        this.fontFamilyName = fontFamilyName;
        this.cornerRadius = cornerRadius;
        this.textStyle = textStyle;
        this.ctaCornerRadius = ctaCornerRadius;
        this.ctaPaddingTop = ctaPaddingTop;
        this.autoLayout = autoLayout;
        this.ctaMarginStart = ctaMarginStart;
        this.ctaMarginEnd = ctaMarginEnd;
        this.ctaPaddingStart = ctaPaddingStart;
        this.ctaPaddingEnd = ctaPaddingEnd;
        this.titleMarginTop = titleMarginTop;
        this.bodyMarginTop = bodyMarginTop;
        this.iconSize = iconSize;
        this.mediaMarginTop = mediaMarginTop;
        this.mediaHeight = mediaHeight;
        this.starRatingSize = starRatingSize;
        this.starRatingMarginTop = starRatingMarginTop;
        this.hasShadow = hasShadow;
        this.fontFamilyList = fontFamilyList;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.extraMarginTop = extraMarginTop;
        this.fontProvider = fontProvider;
        this.margin = margin;
        this.titleTypeface = titleTypeface;
        this.bodyTypeface = bodyTypeface;
        this.ctaFontSize = ctaFontSize;
        this.ctaTextSize = ctaTextSize;
        this.showMedia = showMedia;
        this.marginRect = marginRect;
        this.clickable = clickable;
    }

    /**
     * Mutable staging object: every setter writes one field and returns this, so calls chain and a
     * later call to the same setter overwrites an earlier one. Fields never touched keep the
     * defaults declared below.
     */
    public static class Builder {
        /**
         * The layout a style gets when setLayoutType is never called.
         */
        private TemplateType layoutTypeBuilder = TemplateType.MEDIUM;
        private String templateNameBuilder;
        /**
         * Reaches the style as -1 when setPadding is never called.
         */
        private int padding = -1;
        private int ctaCornerRadius = -1;
        private boolean showMedia = false;
        /**
         * Styles are GONE unless setVisibility says otherwise.
         */
        private Visibility visibility = Visibility.GONE;
        private boolean hasDivider = false;
        private int cornerRadius = 0;
        private Integer maxLines = null;
        private Integer elevation = null;
        private boolean roundedBuilder = false;
        /**
         * Only its sign matters to build: any count above 0 shows a border, so 0 and negative
         * counts both give none.
         */
        private int strokeCount = 0;
        private AdPosition alignment = AdPosition.LEFT;
        private boolean clickable = false;
        private Integer starRatingSize = null;
        /**
         * Title and body line limits default to 0 and are copied into the style as they are.
         */
        private int bodyMaxLines = 0;
        private Integer lineSpacing = null;
        private String fontFamilyName = "";
        private int titleMaxLines = 0;
        private AdConfigModel textStyle = null;
        private int visibilityLevel = 0;
        private int adSize = 0;
        private boolean bold = false;
        private Integer ctaMarginStart = null;
        /**
         * From here to titleMarginTop the fields are public, so callers can assign them directly
         * instead of through the setters; build reads whatever value they hold either way.
         */
        public Integer secondaryTextColor = null;
        public Integer ctaBackgroundColor = null;
        public Integer marginTop = null;
        public Integer mediaHeight = null;
        public Integer iconSize = null;
        public Integer bodyMarginTop = null;
        public Integer mediaMarginTop = null;
        public Integer ctaPaddingTop = null;
        public Integer starRatingMarginTop = null;
        public Integer bodyFontSize = null;
        public boolean showAttribution = false;
        public List fontFamilyList = null;
        public Integer topPadding = null;
        public Integer bottomPadding = null;
        public Integer titleMarginTop = null;
        private Integer primaryTextColor = null;
        private Integer backgroundColor = null;
        private Integer tertiaryTextColor = null;
        private Integer ctaTextColor = null;
        private Integer backgroundRadius = null;
        private Insets fontProvider = null;
        private Integer titleFontSize = null;
        private Typeface titleTypeface = null;
        private Typeface bodyTypeface = null;
        /**
         * titleSize and bodySize feed the style's ctaFontSize and ctaTextSize, not titleFontSize
         * or bodyFontSize.
         */
        private Integer titleSize = null;
        private Integer bodySize = null;
        private boolean autoLayout = false;
        private Rect marginRect = null;
        /**
         * The only boolean here that defaults to true, so styles have a shadow unless
         * setHasShadow(false) is called.
         */
        private boolean hasShadow = true;

        public Builder setRounded(boolean rounded) {
            this.roundedBuilder = rounded;
            return this;
        }

        /**
         * Accepts null, which clears a size set earlier; StyleUtils passes an R.dimen resource id
         * here.
         */
        public Builder setTitleFontSize(Integer titleFontSize) {
            this.titleFontSize = titleFontSize;
            return this;
        }

        public Builder setMargin(Rect marginRect) {
            this.marginRect = marginRect;
            return this;
        }

        public Builder setVisibility(Visibility visibility) {
            this.visibility = visibility;
            return this;
        }

        public Builder setTemplateName(String templateName) {
            this.templateNameBuilder = templateName;
            return this;
        }

        public Builder setFontProvider(Insets fontProvider) {
            this.fontProvider = fontProvider;
            return this;
        }

        public Builder setShowAttribution(boolean showAttribution) {
            this.showAttribution = showAttribution;
            return this;
        }

        /**
         * Takes a primitive int, so this colour cannot be cleared back to null through the setter;
         * the same holds for setTertiaryTextColor, setBackgroundColor, setCtaTextColor and
         * setStarRatingSize.
         */
        public Builder setPrimaryTextColor(int primaryTextColor) {
            this.primaryTextColor = primaryTextColor;
            return this;
        }

        public Builder setSecondaryTextColor(Integer secondaryTextColor) {
            this.secondaryTextColor = secondaryTextColor;
            return this;
        }

        public Builder setTitleTypeface(Typeface titleTypeface) {
            this.titleTypeface = titleTypeface;
            return this;
        }

        public Builder setFontFamilyList(List fontFamilyList) {
            this.fontFamilyList = fontFamilyList;
            return this;
        }

        public Builder setHasDivider(boolean hasDivider) {
            this.hasDivider = hasDivider;
            return this;
        }

        public Builder setFontFamilyName(String fontFamilyName) {
            this.fontFamilyName = fontFamilyName;
            return this;
        }

        public Builder setTopPadding(Integer topPadding) {
            this.topPadding = topPadding;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder setBackgroundRadius(int backgroundRadius) {
            this.backgroundRadius = backgroundRadius;
            return this;
        }

        public Builder setTertiaryTextColor(int tertiaryTextColor) {
            this.tertiaryTextColor = tertiaryTextColor;
            return this;
        }

        public Builder setMarginTop(Integer marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setBodyFontSize(Integer bodyFontSize) {
            this.bodyFontSize = bodyFontSize;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Despite its parameter name this writes only ctaBackgroundColor; the style's
         * backgroundColor comes from setBackgroundColor.
         */
        public Builder setCtaBackgroundColor(Integer backgroundColor) {
            this.ctaBackgroundColor = backgroundColor;
            return this;
        }

        /**
         * Each call creates a new TemplateStyle from the current field values, so one builder can
         * produce several styles. Those styles share the same Rect, List and Typeface references.
         * Integer fields never set arrive as null.
         */
        public TemplateStyle build() {
            // Each value lands in the field of its own name, in the constructor's order. The int
            // fields take 0 for an unset Integer. strokeCount tells whether a border shows; bold,
            // maxLines, backgroundRadius, visibilityLevel and adSize have no field, and the style
            // fields without a setter stay null.
            return new TemplateStyle(
                    layoutTypeBuilder,
                    primaryTextColor,
                    secondaryTextColor,
                    tertiaryTextColor,
                    backgroundColor,
                    ctaBackgroundColor,
                    padding,
                    strokeCount > 0,
                    elevation == null ? 0 : elevation,
                    visibility,
                    templateNameBuilder,
                    hasDivider,
                    lineSpacing == null ? 0 : lineSpacing,
                    marginTop,
                    ctaTextColor,
                    roundedBuilder,
                    titleMaxLines,
                    bodyMaxLines,
                    alignment,
                    showAttribution,
                    titleFontSize,
                    bodyFontSize,
                    fontFamilyName,
                    cornerRadius,
                    textStyle,
                    ctaCornerRadius,
                    ctaPaddingTop == null ? 0 : ctaPaddingTop,
                    autoLayout,
                    ctaMarginStart,
                    null,
                    null,
                    null,
                    titleMarginTop,
                    bodyMarginTop,
                    iconSize,
                    mediaMarginTop,
                    mediaHeight,
                    starRatingSize,
                    starRatingMarginTop,
                    hasShadow,
                    fontFamilyList,
                    topPadding,
                    bottomPadding,
                    null,
                    fontProvider,
                    null,
                    titleTypeface,
                    bodyTypeface,
                    titleSize,
                    bodySize,
                    showMedia, marginRect, clickable);
        }

        public Builder setBodyTypeface(Typeface bodyTypeface) {
            this.bodyTypeface = bodyTypeface;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setLayoutType(TemplateType layoutType) {
            this.layoutTypeBuilder = layoutType;
            return this;
        }

        public Builder setBottomPadding(Integer bottomPadding) {
            this.bottomPadding = bottomPadding;
            return this;
        }

        public Builder setAutoLayout(boolean autoLayout) {
            this.autoLayout = autoLayout;
            return this;
        }

        /**
         * Once called, even with 0, elevation is no longer null, so build uses this value instead
         * of its 0 fallback.
         */
        public Builder setElevation(int elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder setIconSize(Integer iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        public Builder setAlignment(AdPosition alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder setCtaTextColor(int ctaTextColor) {
            this.ctaTextColor = ctaTextColor;
            return this;
        }

        public Builder setMediaHeight(Integer mediaHeight) {
            this.mediaHeight = mediaHeight;
            return this;
        }

        public Builder setCtaCornerRadius(int ctaCornerRadius) {
            this.ctaCornerRadius = ctaCornerRadius;
            return this;
        }

        public Builder setStarRatingSize(int starRatingSize) {
            this.starRatingSize = starRatingSize;
            return this;
        }

        public Builder setMediaMarginTop(Integer mediaMarginTop) {
            this.mediaMarginTop = mediaMarginTop;
            return this;
        }

        public Builder setStarRatingMarginTop(Integer starRatingMarginTop) {
            this.starRatingMarginTop = starRatingMarginTop;
            return this;
        }

        public Builder setLineSpacing(int lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        /**
         * Accepts null; build turns a null CTA top padding into 0.
         */
        public Builder setCtaPaddingTop(Integer ctaPaddingTop) {
            this.ctaPaddingTop = ctaPaddingTop;
            return this;
        }

        public Builder setHasShadow(boolean hasShadow) {
            this.hasShadow = hasShadow;
            return this;
        }

        public Builder setCtaMarginStart(Integer ctaMarginStart) {
            this.ctaMarginStart = ctaMarginStart;
            return this;
        }

        public Builder setTitleMarginTop(Integer titleMarginTop) {
            this.titleMarginTop = titleMarginTop;
            return this;
        }

        public Builder setTitleMaxLines(int titleMaxLines) {
            this.titleMaxLines = titleMaxLines;
            return this;
        }

        public Builder setBodyMaxLines(int bodyMaxLines) {
            this.bodyMaxLines = bodyMaxLines;
            return this;
        }

        /**
         * Example: setStrokeCount(3) gives showBorder true, and toBuilder later turns that back
         * into a count of 1, not 3.
         */
        public Builder setStrokeCount(int strokeCount) {
            this.strokeCount = strokeCount;
            return this;
        }

        public Builder setAdSize(int adSize) {
            this.adSize = adSize;
            return this;
        }

        public Builder setVisibilityLevel(int visibilityLevel) {
            this.visibilityLevel = visibilityLevel;
            return this;
        }

        /**
         * Feeds the style's ctaFontSize field.
         */
        public Builder setTitleSize(Integer titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        /**
         * Feeds the style's ctaTextSize field.
         */
        public Builder setBodySize(Integer bodySize) {
            this.bodySize = bodySize;
            return this;
        }

        public Builder setTextStyle(AdConfigModel textStyle) {
            this.textStyle = textStyle;
            return this;
        }

        public Builder setShowMedia(boolean showMedia) {
            this.showMedia = showMedia;
            return this;
        }

        public Builder setBodyMarginTop(Integer bodyMarginTop) {
            this.bodyMarginTop = bodyMarginTop;
            return this;
        }
    }

    /**
     * Converts this TemplateStyle back to a Builder for modification.
     */
    public Builder toBuilder() {
        // Calls a setter for every field except ctaMarginEnd, ctaPaddingStart, ctaPaddingEnd,
        // extraMarginTop and margin, which build() fills with null anyway, so toBuilder().build()
        // on a style from build() gives equal field values. Elevation, line spacing and CTA top
        // padding return as non-null boxed numbers, so build's 0 fallbacks no longer apply, though
        // the numbers are unchanged. Builder values with no style field come back at their
        // defaults.
        Builder builder = new Builder()
                .setLayoutType(this.layoutType)
                .setTemplateName(this.templateName)
                .setPadding(this.padding)
                .setCtaCornerRadius(this.ctaCornerRadius)
                .setVisibility(this.visibility)
                .setElevation(this.elevation)
                .setHasDivider(this.hasDivider)
                .setLineSpacing(this.lineSpacing)
                .setCornerRadius(this.cornerRadius)
                .setShowMedia(this.showMedia)
                .setStrokeCount(this.showBorder ? 1 : 0)
                .setTitleMaxLines(this.titleMaxLines)
                .setBodyMaxLines(this.bodyMaxLines)
                .setAlignment(this.alignment)
                .setClickable(this.clickable)
                .setFontFamilyName(this.fontFamilyName)
                .setTextStyle(this.textStyle)
                .setCtaPaddingTop(this.ctaPaddingTop)
                .setAutoLayout(this.autoLayout)
                .setCtaMarginStart(this.ctaMarginStart)
                .setSecondaryTextColor(this.secondaryTextColor)
                .setCtaBackgroundColor(this.ctaBackgroundColor)
                .setMarginTop(this.marginTop)
                .setMediaHeight(this.mediaHeight)
                .setIconSize(this.iconSize)
                .setBodyMarginTop(this.bodyMarginTop)
                .setMediaMarginTop(this.mediaMarginTop)
                .setStarRatingMarginTop(this.starRatingMarginTop)
                .setBodyFontSize(this.bodyFontSize)
                .setTitleFontSize(this.titleFontSize)
                .setRounded(this.rounded)
                .setShowAttribution(this.showAttribution)
                .setFontFamilyList(this.fontFamilyList)
                .setTopPadding(this.topPadding)
                .setBottomPadding(this.bottomPadding)
                .setTitleMarginTop(this.titleMarginTop)
                .setFontProvider(this.fontProvider)
                .setTitleTypeface(this.titleTypeface)
                .setBodyTypeface(this.bodyTypeface)
                .setTitleSize(this.ctaFontSize)
                .setBodySize(this.ctaTextSize)
                .setMargin(this.marginRect)
                .setHasShadow(this.hasShadow);

        // Copy the nullable values only if they are set
        if (this.primaryTextColor != null) {
            // The int-typed setters would unbox a null and throw NullPointerException, so each
            // nullable value is passed only when present; otherwise the builder keeps its null
            // default.
            builder.setPrimaryTextColor(this.primaryTextColor);
        }
        if (this.tertiaryTextColor != null) {
            builder.setTertiaryTextColor(this.tertiaryTextColor);
        }
        if (this.backgroundColor != null) {
            builder.setBackgroundColor(this.backgroundColor);
        }
        if (this.ctaTextColor != null) {
            builder.setCtaTextColor(this.ctaTextColor);
        }
        // Example: a style whose starRatingSize is null skips this call, and the rebuilt style has
        // null there again.
        if (this.starRatingSize != null) {
            builder.setStarRatingSize(this.starRatingSize);
        }

        // The builder is a new object, so changing it cannot alter this style, whose fields are
        // final.
        return builder;
    }
}
