package config

/**
 * Page dots: inactive and active colour resources, dot size and spacing in px, and how much wider
 * and taller the active dot is.
 */
data class IconSize @JvmOverloads constructor(
    val inactiveColorRes: Int,
    val activeColorRes: Int,
    val dotSize: Int,
    val spacing: Int,
    val activeWidthFactor: Float = 1f,
    val activeHeightFactor: Float? = null
)
