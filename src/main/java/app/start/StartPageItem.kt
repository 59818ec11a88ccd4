package app.start

import config.PaddingConfig

/** One intro page: a text page, or the full-screen native ad page. */
sealed class StartPageItem {
    /**
     * Image (leftIconRes) with title (optionally in a gradient), description, background image
     * (rightIconRes), page background and an optional action button. Colours are colour ints.
     */
    data class Text @JvmOverloads constructor(
        val leftIconRes: Int,
        val title: String,
        val gradientColors: List<Int>? = null,
        val description: String = "",
        val backgroundRes: Int? = null,
        val padding: PaddingConfig = PaddingConfig(0, 0, 0, 0),
        val rightIconRes: Int? = null,
        val actionText: String? = null,
        val actionTextSize: Int? = null,
        val actionTextColor: Int? = null,
        val actionBackgroundRes: Int? = null
    ) : StartPageItem()

    /** The page that shows the "start-page-full" native ad. */
    object AdSlot : StartPageItem()
}
