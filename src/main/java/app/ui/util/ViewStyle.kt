@file:JvmName("ViewStyle")

package app.ui.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import config.ColorConfig
import config.TextGravityConfig

/** The one luminance test: true for a colour that needs light text and icons on it. */
fun isDark(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

/** True when res names a colour resource that exists. */
fun Context.hasColorResource(res: Int?): Boolean {
    if (res == null || res == 0) return false
    return try {
        getColor(res)
        true
    } catch (e: Resources.NotFoundException) {
        false
    }
}

/**
 * The one "apply a text style" helper: colour, size (px), typeface, gravity and start margin of
 * the config, each only when set.
 */
fun TextView.applyTextGravity(config: TextGravityConfig) {
    setTextColor(context.getColor(config.color))
    config.size?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
    config.typeface?.let { typeface = it }
    config.gravity?.let { gravity = it }
    config.startMargin?.let { margin ->
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = margin.toInt()
            layoutParams = it
        }
    }
}

/**
 * Paints the box of the config: its background drawable, or a rounded shape of its colour with a
 * stroke of height px in strokeColor; textSpacing (px) pads the content left and right.
 */
fun View.applyColorConfig(config: ColorConfig?, textSpacing: Float = 0f) {
    config ?: return
    val background = config.background
    if (background != null) {
        setBackgroundResource(background)
    } else {
        setBackground(GradientDrawable().apply {
            cornerRadius = 12 * resources.displayMetrics.density
            setColor(context.getColor(config.color))
            val strokeColor = config.strokeColor
            if (config.height > 0 && strokeColor != null) setStroke(config.height, context.getColor(strokeColor))
        })
    }
    if (textSpacing > 0f) {
        val spacing = textSpacing.toInt()
        setPadding(spacing, paddingTop, spacing, paddingBottom)
    }
}

/** A button's look: its box from the colours and its text size in px. */
fun TextView.applyButtonStyle(colors: ColorConfig?, textSize: Float) {
    applyColorConfig(colors)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
}
