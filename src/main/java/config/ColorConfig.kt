package config

/**
 * Colours of a box: background colour resource, stroke (or divider) height in px, stroke colour
 * resource, background drawable and the icon drawable shown in it.
 */
data class ColorConfig @JvmOverloads constructor(
    val color: Int,
    val height: Int = 0,
    val strokeColor: Int? = null,
    val background: Int? = null,
    val iconRes: Int? = null
)
