package config

/** A button's text style and colours; isTinted tints its icon with the text colour. */
data class ButtonStyle @JvmOverloads constructor(
    val textGravity: TextGravityConfig,
    val colorConfig: ColorConfig? = null,
    val isTinted: Boolean = false
)
