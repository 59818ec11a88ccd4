package ads.nativebanner

import com.norravo.common.launcher.ads.nativead.NativeAdData
import kotlinx.coroutines.Job

/**
 * A view that shows the native banner's ads in one screen container (NativeBannerView for the
 * banner, NativeNormalView for a template); NativeBannerAd drives it.
 */
interface NativeAdContainer {
    /** Clears per-ad touch state before another ad is shown. */
    fun reset()

    /** Shows a loading state until loader ends (a null loader: no wait), then the ad loadedAd gives. */
    fun showWithLoading(loader: Job?, loadedAd: () -> NativeAdData?)

    fun show(data: NativeAdData)

    /** Removes the ad view; resetMargins also puts the anchor views back. */
    fun destroy(resetMargins: Boolean)

    fun setLargeLayout(largeLayout: Boolean)

    /** Shows the current ad again in the layout setLargeLayout chose. */
    fun updateLayout()
}
