package config

import android.content.Context
import android.content.Intent
import ads.extensions.Language

/** Layout of the language list: whether the list card sits at the top. */
data class LanguageListConfig(val isTopAligned: Boolean = false)

/**
 * Everything the language screen shows and does. Sizes are px; colour and drawable values are
 * resource ids. In apply mode (the first-run flow) Done goes on to nextIntent after applying the
 * language; otherwise it returns, optionally through an interstitial.
 */
data class LanguageScreenState @JvmOverloads constructor(
    val languages: List<Language>,
    val nextIntent: Intent? = null,
    val isApplyMode: Boolean = false,
    val buttonConfig: LanguageButtonConfig? = null,
    val secondaryButtonConfig: LanguageButtonConfig? = null,
    val textGravity: TextGravityConfig? = null,
    val horizontalMargin: Int = -1,
    val cornerRadius: Float = -1f,
    val backgroundColor: Int? = null,
    val labelText: String? = null,
    val doneText: String? = null,
    val isCompact: Boolean = false,
    val colorConfig: ColorConfig? = null,
    val isDoneTop: Boolean = false,
    val isTrackClicks: Boolean = false,
    val shouldShowInterstitial: Boolean = false,
    val languageListConfig: LanguageListConfig? = null,
    val defaultTextGravity: TextGravityConfig? = null,
    val shouldShowInterOnBack: Boolean = false,
    val backIconRes: Int? = null,
    val hasBackButton: Boolean = false,
    val buttonTag: String = "done",
    val defaultColorConfig: ColorConfig? = null,
    val paddingConfig: PaddingConfig? = null,
    val doneButtonSize: Float? = null,
    val adSize: String? = null
) {
    private fun dp(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Space between two language rows. */
    fun getSpacing(context: Context): Int = dp(context, 12)

    /** Space around a row's flag, name and check mark. */
    fun getPadding(context: Context): Int = dp(context, 12)

    /** Extra space given to a row's text when the rows are not one button list. */
    fun getTextSpacing(context: Context): Float = dp(context, 4).toFloat()

    /** Outer margin of the label, the done button and the ad. */
    fun endMargin(context: Context): Int =
        if (horizontalMargin >= 0) horizontalMargin else dp(context, 16)

    /** Text size of the bottom done button (the top one uses half). */
    fun defaultDoneSize(context: Context): Float = dp(context, 32).toFloat()

    /** The languages numbered by their place in the list. */
    fun loadLanguages(): List<Language> = languages.mapIndexed { index, language -> language.copy(languageIndex = index) }
}
