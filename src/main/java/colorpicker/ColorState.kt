package colorpicker

import android.graphics.Color
import kotlin.math.roundToInt

/**
 * One colour of the picker, held as HSV plus alpha (each 0..1, hue 0..360), with the mode the
 * picker shows it in. [argb] and [color] are the same packed ARGB int.
 */
data class ColorState(
    val alpha: Float = 1f,
    val hue: Float = 0f,
    val saturation: Float = 0f,
    val value: Float = 1f,
    val mode: ColorMode = ColorMode.RGB,
) {
    val argb: Int
        get() = Color.HSVToColor(
            (alpha.coerceIn(0f, 1f) * 255).roundToInt(),
            floatArrayOf(hue, saturation, value)
        )

    val color: Int
        get() = argb
}
