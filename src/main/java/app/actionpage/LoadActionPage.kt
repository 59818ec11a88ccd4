/*
 * Styles a lottie card from optional resource ids and shows it while ads load. applyStyle sets the
 * background, icon, label colour, text and typeface, and picks the animation from whether the
 * background colour counts as dark. showWithAdLoad then plays that animation and reveals the card,
 * sliding it in for design 4. It loads ads in the caller's coroutine context and stops the
 * animation once both a minimum delay and the load have finished.
 */
package app.actionpage

import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.Insets
import ads.AdRegistry
import ads.DebugLog
import app.ads2.LoadTogetherHelper
import app.ui.util.isDark
import app.ui.binding.LottieCardBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

fun LottieCardBinding.applyStyle(
    viewInsets: Insets,
    @ColorRes bgColor: Int? = null,
    @DrawableRes icon: Int? = null,
    @ColorRes textColor: Int? = null,
    typeface: Typeface? = null,
    text: String = "",
    lottieLight: Int? = null,
    lottieDark: Int? = null,
) {
    // Stays false when bgColor is null or 0, so lottieDark is chosen in that case.
    var isDarkColor = false
    bgColor?.let {
        // A resource id of 0 is skipped like null rather than passed to getColor.
        if (it != 0){
            val color = root.context.getColor(it)
            root.setBackgroundColor(color)
            isDarkColor = isDark(color)
        }
    }
    icon?.let {
        if (it != 0){
            this.icon.setImageResource(it)
        }
    }

    textColor?.let {
        if (it != 0){
            label.setTextColor(root.context.getColor(it))
        }
    }

    // Empty text leaves the label's current text unchanged.
    if (text.isNotEmpty()){
        applyText.setText(text)
    }

    typeface?.let {
        applyText.typeface = it
    }

    // A dark background gets the light animation, any other the dark one
    if (isDarkColor){
        lottieLight?.let {
            animView.setAnimation(it)
        }
    }else{
        lottieDark?.let {
            animView.setAnimation(it)
        }
    }
}

suspend fun LottieCardBinding.showWithAdLoad(isDesign4: Boolean, lottieDelayMillis : Long){

    animView.playAnimation()

    if (isDesign4){
        // Start below the screen and slide up into place
        root.translationY = root.context.resources.displayMetrics.heightPixels.toFloat()
        root.visibility = View.VISIBLE
        // translationY(0f) animates back to the card's laid-out position.
        root.animate().translationY(0f).start()
    }else{
        root.visibility = View.VISIBLE
    }

    // Built from the caller's own context, so this job is a child of the caller's job, runs
    // alongside the delay below and is cancelled with the caller.
    val loadJob = CoroutineScope(coroutineContext).launch {
        val adsToLoad = buildList<LoadTogetherHelper.Loader> {
            // nativeFull is added only when the start interstitial already reports loaded, while
            // the interstitial manager is added in every case.
            if (AdRegistry.getInstance().startInterLoadManager.isLoaded()) {
                DebugLog.logDebug("LoadActionPage", "handleGetStarted: load native full")
                add(AdRegistry.getInstance().nativeFull)
            }
            add(AdRegistry.getInstance().startInterLoadManager)
        }

        LoadTogetherHelper(adsToLoad, 5_000L).awaitLoadTogether()
    }

    // Show the animation for at least the given delay, then until the ads are loaded
    delay(lottieDelayMillis)
    // With a 1000 ms delay, a load finishing at 3000 ms stops the animation at about 3000 ms, and
    // one finishing at 500 ms stops it at 1000 ms.
    loadJob.join()

    animView.cancelAnimation()

}

// The binding's fields under the names this screen uses.
private val LottieCardBinding.animView get() = animation
private val LottieCardBinding.applyText get() = label
