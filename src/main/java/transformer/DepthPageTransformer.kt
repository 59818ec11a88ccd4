package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** The leaving page fades and shrinks behind the arriving one, which slides in over it. */
class DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.apply {
            when {
                position < -1 -> alpha = 0f
                position <= 0 -> {
                    alpha = 1f
                    translationX = 0f
                    translationZ = 0f
                    scaleX = 1f
                    scaleY = 1f
                }
                position <= 1 -> {
                    alpha = 1 - position
                    // Holds the page in place while it fades, instead of letting it slide out.
                    translationX = width * -position
                    translationZ = -1f
                    val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                    scaleX = scale
                    scaleY = scale
                }
                else -> alpha = 0f
            }
        }
    }

    private companion object {
        const val MIN_SCALE = 0.75f
    }
}
