/*
 * Shows a native ad template in an app container and raises a list of anchor views by the
 * template's height while the loading state or an ad is on screen. showWithLoading runs on the
 * main dispatcher. It shows the loading state and waits for the loader job if one is given, then
 * applies the returned ad or hides the template. Each anchor view's first bottom margin is kept in
 * a view tag, so raising and restoring never stack. destroy cancels the scope, clears the ad view
 * and, when asked, restores the margins.
 */
package ads.nativebanner

import ads.template.style.TemplateStyle
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.elsanor.zentenix.phone.ios.R
import com.norravo.common.launcher.ads.nativead.NativeAdUtils
import com.norravo.common.launcher.ads.nativead.AdViewState
import com.norravo.common.launcher.ads.nativead.NativeAdData
import com.norravo.common.launcher.ads.nativead.NativeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NativeNormalView(
    activity: Activity,
    appContainer: FrameLayout,
    config: TemplateStyle,
    private val anchorViews: List<View>
) : NativeAdContainer {

    companion object {
        private const val TAG = "NativeNormalView"
    }

    /**
     * View changes run on the main thread, and destroy cancels this scope so a pending launch
     * stops touching views.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val nativeHelper = NativeHelper(appContainer, config, activity)
    private val templateHeight = NativeAdUtils.getTemplateHeight(config, activity)

    // The first bottom margin seen is kept in a view tag so it can be restored later.
    private fun adjustBottomMargins(adjust: Boolean) {
        if (adjust) {
            val adHeight = templateHeight
            anchorViews.forEach { view ->
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                // Only the first call records the tag, so repeated raises stay fixed: a margin of
                // 16 with a height of 120 gives 136 each time, not 256.
                val originalMargin = view.getTag(R.id.tag_original_bottom_margin) as? Int ?: run {
                    val original = params.bottomMargin
                    view.setTag(R.id.tag_original_bottom_margin, original)
                    original
                }
                params.bottomMargin = originalMargin + adHeight
                view.layoutParams = params
            }
        } else {
            anchorViews.forEach { view ->
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                // Restoring before any raise also records the tag and leaves the margin as it was.
                val originalMargin = view.getTag(R.id.tag_original_bottom_margin) as? Int ?: run {
                    val original = params.bottomMargin
                    view.setTag(R.id.tag_original_bottom_margin, original)
                    original
                }
                params.bottomMargin = originalMargin
                view.layoutParams = params
            }
        }
    }

    fun onStart() {

    }

    /** A template view keeps no touch state. */
    override fun reset() {
    }

    /** The template's size comes from its style, not from a large or small layout. */
    override fun setLargeLayout(largeLayout: Boolean) {
    }

    /** The template's layout does not change, so the shown ad stays as it is. */
    override fun updateLayout() {
    }

    override fun showWithLoading(
        loader: Job?,
        loadedAd: () -> NativeAdData?
    ) {
        Log.d(TAG, "showWithLoading: $loader")
        scope.launch {
            var isLoaded = false
            if (loader != null) {
                // The flag marks that the margins were already raised while loading, so they are
                // not raised again below.
                isLoaded = true
                nativeHelper.applyState(AdViewState.LOADING)
                adjustBottomMargins(true)
                loader.join()
            }

            // The ad is read only after the loader finishes. A null result hides the template and
            // restores the margins.
            val adData = loadedAd()
            if(adData != null) {
                nativeHelper.applyNativeAd(adData.nativeAd)
                nativeHelper.applyState(AdViewState.SHOW)

                if(!isLoaded) {
                    adjustBottomMargins(true)
                }
            } else {
                nativeHelper.applyState(AdViewState.HIDE)
                adjustBottomMargins(false)
            }
        }
    }

    override fun destroy(removeParent : Boolean) {
        Log.d(TAG, "destroy: ")
        scope.coroutineContext.cancel()
        nativeHelper.clearAdsView()
        if(removeParent) {
            adjustBottomMargins(false)
        }
    }

    fun onVisibilityChanged(isVisible: Boolean) {
    }

    override fun show(data: NativeAdData) {
        Log.d(TAG, "show: $data")
        // With no loader, the loading state is skipped and the margins are raised only after the
        // ad is applied.
        showWithLoading(null) {
            data
        }
    }

}
