package colorpicker

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips the colour panel to a rectangle with rounded corners of [radius] px. */
open class PickerOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}

/** The same rounded outline for the mode menu. */
class OptionsOutlineProvider(radius: Float) : PickerOutlineProvider(radius)
