package colorpicker

import android.graphics.Color

object ColorStateUtils {
    /** The state of a packed ARGB colour, shown in [mode]. */
    @JvmStatic
    fun fromArgb(argb: Int, mode: ColorMode): ColorState {
        val hsv = FloatArray(3)
        Color.colorToHSV(argb, hsv)
        return ColorState(
            alpha = Color.alpha(argb) / 255f,
            hue = hsv[0],
            saturation = hsv[1],
            value = hsv[2],
            mode = mode
        )
    }
}
