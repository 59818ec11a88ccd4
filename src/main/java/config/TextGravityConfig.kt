package config

import android.graphics.Typeface

/**
 * How a text view looks: colour resource, text size in px, typeface, gravity and an optional
 * start margin in px.
 */
data class TextGravityConfig @JvmOverloads constructor(
    val color: Int,
    val size: Float? = null,
    val typeface: Typeface? = null,
    val gravity: Int? = null,
    val startMargin: Float? = null
)
