/*
 * Helpers that read layout decisions out of a TemplateStyle, a NativeAd and the AppConfig. The
 * nested tables turn Orientation and TemplateType ordinals into small case numbers. Each switch
 * below branches on those numbers rather than on the enum itself, so an unmapped or null type
 * lands in the default branch. getTemplateHeight uses a fixed resource or the screen metrics for
 * the known large, full-screen and collapsed templates, and measures an inflated layout for the
 * rest. The other helpers classify a template by type or an ad's media by aspect ratio.
 */
package com.norravo.common.launcher.ads.nativead;

import ads.AppConfig;
import ads.extensions.AdsUtilsKt;
import ads.template.style.AdPosition;
import ads.template.style.Orientation;
import ads.template.style.TemplateStyle;
import ads.template.style.TemplateType;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.elsanor.zentenix.phone.ios.R;
import kotlin.collections.CollectionsKt;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class NativeAdUtils {

    // Maps enum ordinals to the case indices used by the switches below.
    public abstract static class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;
        public static final int[] $EnumSwitchMapping$1;

        static {
            int[] iArr = new int[Orientation.values().length];
            // Each entry is guarded on its own. If a constant is missing from the enum at run
            // time, the NoSuchFieldError is swallowed and that slot stays 0, which every switch
            // here sends to its default branch.
            try {
                iArr[Orientation.ALL.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                iArr[Orientation.NONE.ordinal()] = 2;
            } catch (NoSuchFieldError unused2) {
            }
            try {
                iArr[Orientation.PORTRAIT.ordinal()] = 3;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                iArr[Orientation.LANDSCAPE.ordinal()] = 4;
            } catch (NoSuchFieldError unused4) {
            }
            $EnumSwitchMapping$0 = iArr;
            // In this table, getTemplateHeight and getAdChoicesPosition rely on 1, 7, 8 and 9
            // being the four large types, and on 10 and 11 being the full-screen and collapsed
            // ones.
            int[] iArr2 = new int[TemplateType.values().length];
            try {
                iArr2[TemplateType.LARGE.ordinal()] = 1;
            } catch (NoSuchFieldError unused5) {
            }
            try {
                iArr2[TemplateType.MEDIUM.ordinal()] = 2;
            } catch (NoSuchFieldError unused6) {
            }
            try {
                iArr2[TemplateType.MEDIUM_NO_MEDIA.ordinal()] = 3;
            } catch (NoSuchFieldError unused7) {
            }
            try {
                iArr2[TemplateType.SMALL.ordinal()] = 4;
            } catch (NoSuchFieldError unused8) {
            }
            try {
                iArr2[TemplateType.MEDIUM_FULL_CLICK.ordinal()] = 5;
            } catch (NoSuchFieldError unused9) {
            }
            try {
                iArr2[TemplateType.SMALL_FULL_CLICK.ordinal()] = 6;
            } catch (NoSuchFieldError unused10) {
            }
            try {
                iArr2[TemplateType.LARGE_NEW.ordinal()] = 7;
            } catch (NoSuchFieldError unused11) {
            }
            try {
                iArr2[TemplateType.LARGE_AUTO_LAYOUT.ordinal()] = 8;
            } catch (NoSuchFieldError unused12) {
            }
            try {
                iArr2[TemplateType.CLASSIC_AUTO_LAYOUT.ordinal()] = 9;
            } catch (NoSuchFieldError unused13) {
            }
            try {
                iArr2[TemplateType.FULL_SCREEN.ordinal()] = 10;
            } catch (NoSuchFieldError unused14) {
            }
            try {
                iArr2[TemplateType.COLLAPSIBLE_COLLAPSED.ordinal()] = 11;
            } catch (NoSuchFieldError unused15) {
            }
            $EnumSwitchMapping$1 = iArr2;
        }
    }

    /**
     * ALL and NONE both give 1, PORTRAIT gives 3 and LANDSCAPE gives 2. An ordinal the table left
     * at 0 throws NoWhenBranchMatchedException.
     */
    public static final int toOrientationCode(Orientation orientation) {
        Intrinsics.checkNotNullParameter(orientation, "<this>");
        switch (WhenMappings.$EnumSwitchMapping$0[orientation.ordinal()]) {
            case 1:
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 2;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Nothing is cached, so each call reads the current value of the
     * native_inapp_force_reload_if_destroyed key.
     */
    public static final boolean isForceReloadIfDestroyed(AppConfig appConfig) {
        Intrinsics.checkNotNullParameter(appConfig, "<this>");
        return appConfig.getBoolean("native_inapp_force_reload_if_destroyed");
    }

    public static final int getTemplateHeight(TemplateStyle templateStyle, Context context) {
        Intrinsics.checkNotNullParameter(templateStyle, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        TemplateType layoutType = templateStyle.layoutType;
        // A null layoutType becomes -1, so it falls to the default branch instead of failing on
        // ordinal().
        int mapping = layoutType == null ? -1 : WhenMappings.$EnumSwitchMapping$1[layoutType.ordinal()];
        switch (mapping) {
            // LARGE, LARGE_NEW, LARGE_AUTO_LAYOUT and CLASSIC_AUTO_LAYOUT share one fixed height
            // from the native_template_height dimension; these are the same four types
            // isLargeLayout reports.
            case 1:
            case 7:
            case 8:
            case 9:
                return context.getResources().getDimensionPixelSize(R.dimen.native_template_height);
            // FULL_SCREEN takes the whole display height in pixels.
            case 10:
                return context.getResources().getDisplayMetrics().heightPixels;
            case 11: {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
                return AdsUtilsKt.calculateAdHeight(displayMetrics, false);
            }
            // MEDIUM, SMALL, the full-click types and a null type are sized by inflating the
            // landscape layout for the type without a parent. Measuring with both specs 0 is an
            // unspecified measure, so the result is the layout's natural height. A view is
            // inflated on every call.
            default: {
                int layoutId = NativeHelper.resolveLayoutForSize(templateStyle.layoutType, Orientation.LANDSCAPE);
                View view = LayoutInflater.from(context).inflate(layoutId, null, false);
                view.measure(0, 0);
                return view.getMeasuredHeight();
            }
        }
    }

    public static final AdPosition getAdChoicesPosition(TemplateStyle templateStyle) {
        AdPosition adPosition;
        Intrinsics.checkNotNullParameter(templateStyle, "<this>");
        // A nonzero titleMaxLines always uses the style's own alignment; the template type decides
        // only when it is zero.
        if (templateStyle.titleMaxLines != 0) {
            adPosition = templateStyle.alignment;
            Intrinsics.checkNotNullExpressionValue(adPosition, "{\n            adsChoicePosition\n        }");
        } else {
            TemplateType layoutType = templateStyle.layoutType;
            switch (layoutType == null ? -1 : WhenMappings.$EnumSwitchMapping$1[layoutType.ordinal()]) {
                // The nine fixed layout types pin AdChoices to the right, while FULL_SCREEN,
                // COLLAPSIBLE_COLLAPSED, null and unmapped types keep the style's alignment.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    adPosition = AdPosition.RIGHT;
                    break;
                default:
                    adPosition = templateStyle.alignment;
                    break;
            }
            Intrinsics.checkNotNullExpressionValue(adPosition, "{\n            when (type\u2026n\n            }\n        }");
        }
        return adPosition;
    }

    public static final boolean isFullClick(TemplateStyle templateStyle) {
        Intrinsics.checkNotNullParameter(templateStyle, "<this>");
        TemplateType templateType = templateStyle.layoutType;
        return templateType == TemplateType.MEDIUM_FULL_CLICK || templateType == TemplateType.SMALL_FULL_CLICK;
    }

    public static final boolean isLargeLayout(TemplateStyle templateStyle) {
        Intrinsics.checkNotNullParameter(templateStyle, "<this>");
        // A null layoutType is not in the list, so it gives false.
        return CollectionsKt.listOf(new TemplateType[]{TemplateType.LARGE_NEW, TemplateType.LARGE_AUTO_LAYOUT, TemplateType.CLASSIC_AUTO_LAYOUT, TemplateType.LARGE}).contains(templateStyle.layoutType);
    }

    /**
     * A null ad, or one without media content, gives NONE. Otherwise an aspect ratio above 1.0 is
     * LANDSCAPE and anything else, including a square 1.0, is PORTRAIT. For example, 16:9 media
     * (about 1.78) is landscape and 9:16 media (about 0.56) is portrait.
     */
    public static final Orientation getMediaOrientation(NativeAd nativeAd) {
        if (nativeAd != null && nativeAd.getMediaContent() != null) {
            if (nativeAd.getMediaContent() != null) {
                MediaContent mediaContent = nativeAd.getMediaContent();
                Intrinsics.checkNotNull(mediaContent);
                if (mediaContent.getAspectRatio() > 1.0f) {
                    return Orientation.LANDSCAPE;
                }
            }
            return Orientation.PORTRAIT;
        }
        return Orientation.NONE;
    }

    /**
     * A missing icon keeps its space (INVISIBLE) except in the auto layouts, which collapse what
     * is missing, as they do for the price and the rating.
     */
    public static final boolean keepIconSpace(TemplateStyle templateStyle) {
        return !NativeHelper.isAutoLayout(templateStyle.layoutType);
    }

    /**
     * Only LARGE is locked to landscape, which toOrientationCode turns into 2; every other type
     * yields ALL and so 1.
     */
    public static final Orientation getOrientation(TemplateStyle templateStyle) {
        Intrinsics.checkNotNullParameter(templateStyle, "<this>");
        return templateStyle.layoutType == TemplateType.LARGE ? Orientation.LANDSCAPE : Orientation.ALL;
    }
}
