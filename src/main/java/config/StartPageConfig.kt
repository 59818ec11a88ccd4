package config

import android.content.Context
import android.content.Intent
import android.graphics.Color
import app.start.StartPageItem

/**
 * The intro pages and how they look: sizes are px (-1 keeps the layout's own), colours and
 * drawables are resource ids. After the last page the screen goes on to nextIntent, through the
 * loading page when isLoadActionPage.
 */
data class StartPageConfig @JvmOverloads constructor(
    val pages: List<StartPageItem>,
    val nextIntent: Intent? = null,
    val backgroundColorRes: Int? = null,
    val titleGravity: TextGravityConfig? = null,
    val descriptionGravity: TextGravityConfig? = null,
    val nextButton: LanguageButtonConfig? = null,
    val indicator: IconSize? = null,
    val indicatorMargin: Int = -1,
    val margin: Int = -1,
    val transformType: PageTransformType = PageTransformType.NORMAL,
    val isTabMode: Boolean = false,
    val firstButtonText: String = "",
    val nextButtonText: String = "",
    val lastButtonText: String = "",
    val textStyle: TextGravityConfig? = null,
    val isTrackingEnabled: Boolean = false,
    val text: String = "",
    val titleBottomMargin: Int = -1,
    val isLoadActionPage: Boolean = false,
    val darkAnimRes: Int? = null,
    val lightAnimRes: Int? = null,
    val applyTheme: Boolean = false,
    val padding: PaddingConfig? = null,
    val eventNames: AnalyticsConfig = AnalyticsConfig("start_page_"),
    val maxDelay: Long = 2000L,
    val isDynamicMargin: Boolean = false,
    val isFullPager: Boolean = false,
    val requestAds: Boolean = false
) {
    /** Colour of the next button's text: its style's colour, else white. */
    fun resolveActionColor(context: Context): Int =
        nextButton?.style?.textGravity?.color?.let { context.getColor(it) } ?: Color.WHITE
}
