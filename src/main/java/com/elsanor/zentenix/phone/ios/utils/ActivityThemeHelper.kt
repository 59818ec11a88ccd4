package com.elsanor.zentenix.phone.ios.utils

import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The app's one system-bar helper: draws a screen edge to edge behind transparent status and
 * navigation bars, pads content clear of the bars, and shows or hides the bars.
 */
object ActivityThemeHelper {

    /**
     * Edge to edge with transparent bars. With darkIcons null the icon colour follows the
     * day/night theme; true gives dark icons (light screens), false light icons (dark screens).
     */
    @JvmStatic
    @JvmOverloads
    fun apply(activity: ComponentActivity, darkIcons: Boolean? = null) {
        val style = when (darkIcons) {
            null -> SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
            true -> SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
            false -> SystemBarStyle.dark(Color.TRANSPARENT)
        }
        activity.enableEdgeToEdge(style, style)
    }

    /**
     * Pads the view by the system bars and the display cutout each time insets arrive, on top of
     * the padding it had when this was called, and consumes the insets.
     */
    @JvmStatic
    fun applyInsets(view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            )
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.requestApplyInsets(view)
    }

    /** Shows the status and navigation bars, or hides them until the user swipes from an edge. */
    @JvmStatic
    fun showSystemBars(activity: ComponentActivity, show: Boolean) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        if (show) {
            controller.show(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}
