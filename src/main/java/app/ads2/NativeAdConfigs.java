/*
 * Holds process-wide TemplateStyle presets for native ad layouts in static fields behind a single
 * instance. Each getter returns its stored preset or, while none is stored, builds a default of
 * that layout type without caching it. The custom large presets and the medium preset fall back to
 * other getters. setBaseConfig derives six presets from one base style, and each update method
 * copies the current effective preset into a builder, lets the caller edit it, and stores the
 * result. The fields are static, so a change made through instance is seen by every reader.
 */
package app.ads2;

import com.elsanor.zentenix.phone.ios.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ads.template.style.TemplateStyle;
import ads.template.style.TemplateType;

public final class NativeAdConfigs {

    /**
     * Each field is null until setBaseConfig or an update method stores a style; a null field
     * makes the getter build a default.
     */
    private static TemplateStyle collapsibleConfig;

    /**
     * The two custom large presets are set only by their update methods; setBaseConfig leaves them
     * as they are.
     */
    private static TemplateStyle customLargeConfig;

    private static TemplateStyle customNativeLargeConfig;

    private static TemplateStyle fullScreenConfig;

    private static TemplateStyle largeConfig;

    private static TemplateStyle mediumConfig;

    private static TemplateStyle mediumNoMediaConfig;

    private static TemplateStyle smallConfig;
    public static final NativeAdConfigs instance = new NativeAdConfigs();

    private NativeAdConfigs() {
    }

    public final TemplateStyle getCollapsibleConfig() {
        TemplateStyle build;
        TemplateStyle templateStyle = collapsibleConfig;
        if (templateStyle != null) {
            return templateStyle;
        }
        // The default is built again on each call and never stored, so two calls return separate
        // objects until a preset is stored.
        build = new TemplateStyle.Builder().setLayoutType(TemplateType.COLLAPSIBLE).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder().setType(NativeType.COLLAPSIBLE).build()");
        return build;
    }

    public final TemplateStyle getFullScreenConfig() {
        TemplateStyle build;
        TemplateStyle templateStyle = fullScreenConfig;
        if (templateStyle != null) {
            return templateStyle;
        }
        // The default full-screen style copies the current medium-no-media style and changes only
        // the layout type, so after updateMediumNoMediaConfig its settings carry over into this
        // default.
        TemplateStyle.Builder builder = getMediumNoMediaConfig().toBuilder();

        build = builder.setLayoutType(TemplateType.FULL_SCREEN).build();
        Intrinsics.checkNotNullExpressionValue(build, "nativeMediumConfig.copy(…_SCREEN)\n        .build()");
        return build;
    }

    public final TemplateStyle getCustomLargeConfig() {
        TemplateStyle templateStyle = customLargeConfig;
        // While unset, this falls back to the large preset; after setBaseConfig(base) it returns
        // the large style derived from base.
        return templateStyle == null ? getLargeConfig() : templateStyle;
    }

    public final TemplateStyle getLargeConfig() {
        TemplateStyle build;
        TemplateStyle templateStyle = largeConfig;
        if (templateStyle != null) {
            return templateStyle;
        }
        build = new TemplateStyle.Builder().setLayoutType(TemplateType.LARGE).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder().setType(NativeType.LARGE).build()");
        return build;
    }

    public final TemplateStyle getMediumNoMediaConfig() {
        TemplateStyle build;
        TemplateStyle templateStyle = mediumNoMediaConfig;
        if (templateStyle != null) {
            return templateStyle;
        }
        build = new TemplateStyle.Builder().setLayoutType(TemplateType.MEDIUM_NO_MEDIA).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder().setType(Native….MEDIUM_NO_MEDIA).build()");
        return build;
    }

    public final TemplateStyle getSmallConfig() {
        TemplateStyle build;
        TemplateStyle templateStyle = smallConfig;
        if (templateStyle != null) {
            return templateStyle;
        }
        build = new TemplateStyle.Builder().setLayoutType(TemplateType.SMALL).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder().setType(NativeType.SMALL).build()");
        return build;
    }

    public final TemplateStyle getCustomNativeLargeConfig() {
        TemplateStyle templateStyle = customNativeLargeConfig;
        return templateStyle == null ? getLargeConfig() : templateStyle;
    }

    public final TemplateStyle getMediumConfig() {
        TemplateStyle templateStyle = mediumConfig;
        // Falls back to the medium-no-media preset; setBaseConfig gives both the MEDIUM_NO_MEDIA
        // layout type.
        return templateStyle == null ? getMediumNoMediaConfig() : templateStyle;
    }

    public final void setBaseConfig(TemplateStyle baseConfig) {
        Intrinsics.checkNotNullParameter(baseConfig, "baseConfig");
        // Each preset starts from its own toBuilder call on the base and overrides the layout
        // type. Calling this after an update method overwrites that update's edits, so the base
        // config should be set first.
        smallConfig = baseConfig.toBuilder().setLayoutType(TemplateType.SMALL).build();
        mediumNoMediaConfig = baseConfig.toBuilder().setLayoutType(TemplateType.MEDIUM_NO_MEDIA).build();
        largeConfig = baseConfig.toBuilder().setLayoutType(TemplateType.LARGE).build();
        // The collapsible and full-screen presets also clear bold and set the CTA corner radius to
        // 0; full screen also sets a media height resource.
        collapsibleConfig = baseConfig.toBuilder().setLayoutType(TemplateType.COLLAPSIBLE).setBold(false).setCtaCornerRadius(0).build();
        fullScreenConfig = baseConfig.toBuilder().setLayoutType(TemplateType.FULL_SCREEN).setBold(false).setMediaHeight(R.dimen.ad_media_full_height).setCtaCornerRadius(0).build();
        // Stored in a field of its own, so a later updateMediumNoMediaConfig does not change
        // mediumConfig.
        mediumConfig = baseConfig.toBuilder().setLayoutType(TemplateType.MEDIUM_NO_MEDIA).build();
    }

    public final void updateCollapsibleConfig(Function1<TemplateStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        // Starts from the effective style, stored or default, so repeated updates add up on one
        // preset.
        TemplateStyle.Builder builder = getCollapsibleConfig().toBuilder();
        updater.invoke(builder);
        collapsibleConfig = builder.build();
    }

    public final void updateFullScreenConfig(Function1<TemplateStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        TemplateStyle.Builder builder = getFullScreenConfig().toBuilder();
        updater.invoke(builder);
        fullScreenConfig = builder.build();
    }

    public final void updateCustomLargeConfig(Function1<TemplateStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        // While customLargeConfig is unset, the first update starts from a copy of the large
        // preset.
        TemplateStyle.Builder builder = getCustomLargeConfig().toBuilder();
        updater.invoke(builder);
        customLargeConfig = builder.build();
    }

    public final void updateMediumNoMediaConfig(Function1<TemplateStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        TemplateStyle.Builder builder = getMediumNoMediaConfig().toBuilder();
        updater.invoke(builder);
        mediumNoMediaConfig = builder.build();
    }

    public final void updateCustomNativeLargeConfig(Function1<TemplateStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        TemplateStyle.Builder builder = getCustomNativeLargeConfig().toBuilder();
        updater.invoke(builder);
        customNativeLargeConfig = builder.build();
    }
}
