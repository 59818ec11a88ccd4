/*
 * Language screen on BaseLanguageActivity, which gets all its content and styling as one
 * LanguageScreenState from createPresenter. As in LanguageChooseActivity, the "isStartLanguage"
 * extra, true when missing, picks the target: StartPageActivity, or MainActivity in a cleared new
 * task. The same extra sets the analytics screen name. Sizes are written in dp and converted to
 * pixels with this context before they are stored.
 */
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

import com.elsanor.zentenix.phone.ios.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;

import java.util.List;

public final class LanguageStartActivity extends BaseLanguageActivity {
    /**
     * Lazy for the same reason as in LanguageChooseActivity: the lambda reads the intent only
     * after the activity is attached.
     */
    private final Lazy startFlag = LazyKt.lazy(() -> readStartLanguage(this));

    /**
     * Same ten locales and flags in the same order as LanguageChooseActivity.
     */
    private List buildLanguageList() {
        return CollectionsKt.listOf(
                new Language("en", "US", R.drawable.ic_flag_en),
                new Language("vi", "VN", R.drawable.ic_flag_vi),
                new Language("in", "ID", R.drawable.ic_flag_in),
                new Language("ms", "MY", R.drawable.ic_flag_ms),
                new Language("th", "TH", R.drawable.ic_flag_th),
                new Language("ja", "JP", R.drawable.ic_flag_ja),
                new Language("fil", "PH", R.drawable.ic_flag_fil),
                new Language("pt", "BR", R.drawable.ic_flag_pt),
                new Language("hi", "IN", R.drawable.ic_flag_hi),
                new Language("es", "MX", R.drawable.ic_flag_es));
    }

    private final boolean isStartLanguage() {
        return ((Boolean) startFlag.getValue()).booleanValue();
    }

    private static final boolean readStartLanguage(LanguageStartActivity activity) {
        return activity.getIntent().getBooleanExtra("isStartLanguage", true);
    }

    @Override
    public LanguageScreenState createPresenter() {
        // Base done-button style: 14 dp regular text, and 1 dp in the field later read back as
        // height.
        ButtonStyle buttonStyle = new ButtonStyle(new TextGravityConfig(R.color.language_done_text, Float.valueOf(AdsUtilsKt.dpToPxFloat(14.0F, this)), Typeface.DEFAULT), new ColorConfig(R.color.language_button_color, AdsUtilsKt.dpToPxInt(1, this), Integer.valueOf(R.color.ads_native_body_text)), true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        List languages = buildLanguageList();
        String title = getString(R.string.choose_language);
        // Both intents are built, but only the one picked by the flag is passed on.
        Intent targetIntent = isStartLanguage() ? new Intent(this, StartPageActivity.class) : intent;
        boolean startLanguage = isStartLanguage();
        int padding = AdsUtilsKt.dpToPxInt(16, this);
        String subtitle = getString(R.string.continue_text);
        ColorConfig subTitleColor = new ColorConfig(R.color.language_subtitle, 0, Integer.valueOf(R.color.language_button_color));
        // Secondary button: 12 dp bold text with its own background drawable.
        LanguageButtonConfig secondaryButton = new LanguageButtonConfig(new ButtonStyle(new TextGravityConfig(R.color.onboarding_button_text, Float.valueOf(AdsUtilsKt.dpIntToPxFloat(12, this)), Typeface.DEFAULT_BOLD), new ColorConfig(R.color.language_secondary_button, 0, null, Integer.valueOf(R.drawable.bg_language_secondary))));
        ColorConfig baseColor = buttonStyle.getColorConfig();
        // Two copies of buttonStyle that differ only in the fourth colour field, bg_language_done
        // for normal and bg_language_done_pressed for pressed; all else carries over, and a null
        // colour config stays null.
        LanguageButtonConfig doneButton = new LanguageButtonConfig(buttonStyle.copy(buttonStyle.getTextGravity(), baseColor != null ? baseColor.copy(baseColor.getColor(), baseColor.getHeight(), baseColor.getStrokeColor(), Integer.valueOf(R.drawable.bg_language_done), baseColor.getIconRes()) : null, buttonStyle.isTinted()), buttonStyle.copy(buttonStyle.getTextGravity(), baseColor != null ? baseColor.copy(baseColor.getColor(), baseColor.getHeight(), baseColor.getStrokeColor(), Integer.valueOf(R.drawable.bg_language_done_pressed), baseColor.getIconRes()) : null, buttonStyle.isTinted()), true, Integer.valueOf(R.color.language_done_background));
        // The same remote flag is read here and again inline below, and each read feeds a separate
        // constructor argument.
        boolean interBackSetting = AppConfig.getInstance().getBoolean("inter_back_setting_language");
        // Arguments are positional, so the many same-typed booleans and nulls are told apart only
        // by their order.
        return new LanguageScreenState(languages, targetIntent, startLanguage, doneButton, secondaryButton, new TextGravityConfig(R.color.language_title_color, Float.valueOf(AdsUtilsKt.dpIntToPxFloat(14, this)), Typeface.DEFAULT_BOLD, Integer.valueOf(Gravity.CENTER)), padding, AdsUtilsKt.dpIntToPxFloat(24, this), Integer.valueOf(R.color.onboarding_background), title, subtitle, false, subTitleColor, true, true, interBackSetting, null, null, AppConfig.getInstance().getBoolean("inter_back_setting_language"), Integer.valueOf(R.drawable.ic_language_back), true, "done", null, PaddingConfigFactory.symmetric(AdsUtilsKt.dpToPxInt(12, this), AdsUtilsKt.dpToPxInt(12, this)), Float.valueOf(AdsUtilsKt.dpIntToPxFloat(24, this)), null);
    }

    @Override
    public String getScreenName() {
        // The analytics name follows the same start flag as the target intent.
        return isStartLanguage() ? "start_language_scr" : "language_setting_scr";
    }
}
