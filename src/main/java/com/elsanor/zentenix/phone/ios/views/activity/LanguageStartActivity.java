package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import config.ButtonStyle;
import config.ColorConfig;
import config.LanguageButtonConfig;
import config.LanguageScreenState;
import config.PaddingConfigFactory;
import config.TextGravityConfig;

import ads.AppConfig;
import ads.extensions.AdsUtilsKt;
import ads.extensions.Language;

import app.language.BaseLanguageActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;

import java.util.List;

public final class LanguageStartActivity extends BaseLanguageActivity {
    /**
     * Lazy so the intent is read on first use rather than during construction, when it is not yet
     * attached.
     */
    private final Lazy startFlag = LazyKt.lazy(() -> readStartLanguage(this));

    private List buildLanguageList() {
        // Same languages and icons as LanguageChooseActivity. "in" is the older code that Java's
        // Locale uses for Indonesian.
        return CollectionsKt.listOf(
                new Language("en", "US", 2131231647),
                new Language("vi", "VN", 2131231649),
                new Language("in", "ID", 2131231272),
                new Language("ms", "MY", 2131231280),
                new Language("th", "TH", 2131231282),
                new Language("ja", "JP", 2131231273),
                new Language("fil", "PH", 2131231281),
                new Language("pt", "BR", 2131231276),
                new Language("hi", "IN", 2131231271),
                new Language("es", "MX", 2131231221));
    }

    private final boolean isStartLanguage() {
        return ((Boolean) startFlag.getValue()).booleanValue();
    }

    private static final boolean readStartLanguage(LanguageStartActivity activity) {
        return activity.getIntent().getBooleanExtra("isStartLanguage", true);
    }

    /**
     * Builds the whole screen from one state object. Sizes are converted from dp to pixels here,
     * so 16dp becomes 32 px at a density of 2.
     */
    @Override
    public LanguageScreenState createPresenter() {
        ButtonStyle buttonStyle = new ButtonStyle(new TextGravityConfig(2131099978, Float.valueOf(AdsUtilsKt.dpToPxFloat(14.0F, this)), Typeface.DEFAULT), new ColorConfig(2131100683, AdsUtilsKt.dpToPxInt(1, this), Integer.valueOf(2131100008)), true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        List languages = buildLanguageList();
        String title = getString(2131886463);
        // The start flow continues to StartPageActivity. When opened from settings, the screen
        // returns to MainActivity in a cleared task.
        Intent targetIntent = isStartLanguage() ? new Intent(this, StartPageActivity.class) : intent;
        boolean startLanguage = isStartLanguage();
        int padding = AdsUtilsKt.dpToPxInt(16, this);
        String subtitle = getString(2131886611);
        ColorConfig subTitleColor = new ColorConfig(2131099974, 0, Integer.valueOf(2131100683));
        LanguageButtonConfig secondaryButton = new LanguageButtonConfig(new ButtonStyle(new TextGravityConfig(2131100706, Float.valueOf(AdsUtilsKt.dpIntToPxFloat(12, this)), Typeface.DEFAULT_BOLD), new ColorConfig(2131100016, 0, null, Integer.valueOf(2131231045))));
        // The done button gets two styles built from buttonStyle that differ only in background
        // drawable. When buttonStyle has no colour config, both get a null one.
        ColorConfig baseColor = buttonStyle.getColorConfig();
        LanguageButtonConfig doneButton = new LanguageButtonConfig(buttonStyle.copy(buttonStyle.getTextGravity(), baseColor != null ? baseColor.copy(baseColor.getColor(), baseColor.getHeight(), baseColor.getStrokeColor(), Integer.valueOf(2131231231), baseColor.getIconRes()) : null, buttonStyle.isTinted()), buttonStyle.copy(buttonStyle.getTextGravity(), baseColor != null ? baseColor.copy(baseColor.getColor(), baseColor.getHeight(), baseColor.getStrokeColor(), Integer.valueOf(2131231184), baseColor.getIconRes()) : null, buttonStyle.isTinted()), true, Integer.valueOf(2131100006));
        // The same remote flag is read again in the constructor call below for a second argument.
        boolean interBackSetting = AppConfig.getInstance().getBoolean("inter_back_setting_language");
        return new LanguageScreenState(languages, targetIntent, startLanguage, doneButton, secondaryButton, new TextGravityConfig(2131099994, Float.valueOf(AdsUtilsKt.dpIntToPxFloat(14, this)), Typeface.DEFAULT_BOLD, Integer.valueOf(Gravity.CENTER)), padding, AdsUtilsKt.dpIntToPxFloat(24, this), Integer.valueOf(2131099931), title, subtitle, false, subTitleColor, true, true, interBackSetting, null, null, AppConfig.getInstance().getBoolean("inter_back_setting_language"), Integer.valueOf(2131231165), true, "done", null, PaddingConfigFactory.symmetric(AdsUtilsKt.dpToPxInt(12, this), AdsUtilsKt.dpToPxInt(12, this)), Float.valueOf(AdsUtilsKt.dpIntToPxFloat(24, this)), null);
    }

    @Override
    public String getScreenName() {
        // This analytics key tells the first-run screen apart from the one opened from settings.
        return isStartLanguage() ? "start_language_scr" : "language_setting_scr";
    }
}
