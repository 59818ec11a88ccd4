/*
 * Shows a native ad banner inside a host container, pinned to the top or bottom, and shifts a set
 * of anchor views up by the banner's height. showWithLoading first shows a shimmer placeholder and
 * waits for a load job, then calls show, which runs renderAd on the UI thread. renderAd inflates a
 * large or small layout, fills in the ad's assets through bindAdView and attaches a touch handler
 * to the down button. The largeLayout flag is shared by every step: it picks the layouts and
 * heights and is changed by touches, setLargeLayout and the load flow. The touch state stays
 * across renders until reset clears it.
 */
package ads.nativebanner

import ads.AdRegistry
import ads.AppConfig
import ads.DebugLog
import ads.extensions.getAdHeight
import ads.template.style.TemplateStyle
import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elsanor.zentenix.phone.ios.R
import com.norravo.common.launcher.ads.nativead.NativeAdData
import androidx.core.view.updateLayoutParams
import com.norravo.common.launcher.ads.common.ClickableDirection
import com.norravo.common.launcher.ads.nativead.NativeHelper
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * gravity is compared only with "top", and any other value pins the banner to the bottom;
 * anchorViews must use MarginLayoutParams because addBottomMargins casts to that type.
 */
class NativeBannerView(
    private val activity: Activity,
    private val appContainer: ViewGroup,
    private val gravity: String,
    private val config: TemplateStyle?,
    private val anchorViews: List<View>
) : NativeAdContainer {

    /**
     * Every coroutine here runs on the main thread, so views can be touched directly inside them;
     * destroy cancels this scope, and later launches in a cancelled scope are cancelled before
     * their bodies run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Read at each render to choose between the large and small layouts and heights.
     */
    private var largeLayout: Boolean = true
    /**
     * The ad view now attached; renderAd destroys it only after the new one is built.
     */
    private var adView: NativeAdView? = null


    /**
     * Uses the template's background colour resource if one is set, otherwise the default ad
     * background colour.
     */
    init {
        val bgColor = config?.backgroundColor?.let {
            activity.getColor(it)
        } ?: activity.getColor(R.color.ad_background)
        appContainer.setBackgroundColor(bgColor)
    }

    /**
     * adHeight is the small-layout height that renderAd passes in, not the height of the layout
     * being bound; it is used only to size the icon background.
     */
    private fun bindAdView(data: NativeAdData, adView: NativeAdView, adHeight: Int) {
        val nativeAd = data.nativeAd

        // Set headline
        adView.findViewById<TextView>(R.id.ad_headline)!!.let { headlineView ->
            headlineView.text = nativeAd.headline
            adView.headlineView = headlineView
        }

        // Set media (only on wide screens or in the large layout)
        adView.findViewById<MediaView>(R.id.ad_media)!!.let { mediaView ->
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Converts pixels to dp, for example 1080 px at density 2.625 gives 411 dp, so on that
            // screen media is shown only in the large layout.
            val screenWidthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            Log.i(
                "NativeView",
                "screenWidthDp: $screenWidthDp  ${displayMetrics.widthPixels}  ${displayMetrics.density}"
            )
            if (screenWidthDp >= 500 || largeLayout) {
                if(nativeAd.mediaContent!=null){
                    Log.d("NativeView", "bindAdView: visible media")
                    mediaView.visibility = View.VISIBLE
                    // The media view is registered with the ad view only when there is content to
                    // play; otherwise it stays hidden and unregistered.
                    adView.mediaView = mediaView
                    mediaView.setMediaContent(nativeAd.mediaContent)
                }else{
                    mediaView.visibility = View.GONE
                }


            } else {
                mediaView.visibility = View.GONE
            }
        }

        // Set CTA button
        adView.findViewById<Button>(R.id.ad_call_to_action)!!.let { ctaButton ->
            if (nativeAd.callToAction != null) {
                ctaButton.text = nativeAd.callToAction
                adView.callToActionView = ctaButton
                ctaButton.visibility = View.VISIBLE
            } else {
                ctaButton.visibility = View.GONE
            }
        }

        // Set icon (optional)
        val iconView = adView.findViewById<ImageView>(R.id.ad_icon)!!
        val bgIcon = adView.findViewById<View>(R.id.ad_icon_background)

        // When the small height is under the minimum banner dimension, the icon background becomes
        // a square 80% of it, for example 100 px gives 80 x 80 px. Each render inflates a new
        // layout, so this resizing does not carry over.
        if (adHeight < activity.resources.getDimensionPixelSize(R.dimen.native_banner_min_height)) {
            bgIcon?.let {
                val params = bgIcon.layoutParams
                params.width = (adHeight * 0.8f).toInt()
                params.height = (adHeight * 0.8f).toInt()
                bgIcon.layoutParams = params
            }
        }

        // A ready drawable is used before a URI; Glide loads the URI asynchronously, and an icon
        // with neither is hidden together with its background.
        if (nativeAd.icon != null) {
            iconView.visibility = View.VISIBLE
            bgIcon?.visibility = View.VISIBLE
            if (nativeAd.icon?.drawable != null) {
                iconView.setImageDrawable(nativeAd.icon?.drawable)
            } else if (nativeAd.icon?.uri != null) {
                try {
                    Glide.with(iconView).load(nativeAd.icon?.uri).into(iconView)
                } catch (e: Exception) {
                    Log.w("NativeBannerView", "bindAdView: ", e)
                }
            } else {
                iconView.visibility = View.GONE
                bgIcon?.visibility = View.GONE
            }

        } else {
            iconView.visibility = View.GONE
            bgIcon?.visibility = View.GONE
        }


        // Set body (optional)
        if (nativeAd.body != null) {
            adView.findViewById<TextView>(R.id.ad_body)!!.let { bodyView ->
                bodyView.text = nativeAd.body
                adView.bodyView = bodyView
                bodyView.visibility = View.VISIBLE
            }
        } else {
            adView.findViewById<TextView>(R.id.ad_body)!!.visibility = View.GONE
        }

        bindTouchListener(adView, data)

        // The image view exists only in some layouts; its bitmap may still be loading, so it is
        // set later from a coroutine.
        val imageView = adView.findViewById<ImageView>(R.id.ad_image)
        Log.d(
            "NativeBannerView",
            "bindAdView: icon ${this.hashCode()} ${imageView != null} ${nativeAd.images.size}"
        )
        if (imageView != null) {
            scope.launch {
                Log.d(
                    "NativeBannerView",
                    "bindAdView: await load bitmap ${data.bitmap != null}"
                )
                // If the bitmap is not ready, this waits for its load job; when there is no job,
                // or the job ends without a bitmap, the image is left empty.
                if (data.bitmap == null) {
                    data.bitmapJob?.join()
                    yield()
                }
                data.bitmap?.let { bitmap ->
                    try {
                        Log.d("NativeBannerView", "bindAdView: start set bitmap ${this@NativeBannerView.hashCode()}")
                        imageView.setImageBitmap(bitmap)
                        Log.d(
                            "NativeBannerView",
                            "bindAdView: set bitmap  ${this@NativeBannerView.hashCode()} ${bitmap.hashCode()}"
                        )
                    } catch (e: Exception) {
                        Log.w("NativeBannerView", "bindAdView: ", e)
                    }
                }
            }

        }

    }

    /**
     * Once set, isInClickableArea accepts every later touch until reset clears it.
     */
    private var outsideTouched = false
    /**
     * Counts releases inside the clickable area and decides which branch a click takes.
     */
    private var pollCount: Int = 0
    private fun bindTouchListener(
        adView: View,
        data: NativeAdData
    ) {
        val config = AppConfig.getInstance()
        // The percentage is clamped to 0..100 and defaults to 100, which makes the whole button
        // clickable; the direction defaults to TOP.
        val clickablePercent = config.getLong("down_btn_clickable_percent", 100).toInt()
            .coerceIn(0, 100)
        val direction =
            ClickableDirection.fromString(config.getStringOrDefault("down_btn_clickable_direction", "TOP"))

        fun handleTouch(view: View, event: MotionEvent): Boolean {
            val width = view.width.toFloat()
            val height = view.height.toFloat()

            // Events outside the button's bounds, such as a finger released after dragging off it,
            // are rejected before the action is checked.
            val insideView = isInsideView(event.x, event.y, width, height)
            if(!insideView){
                DebugLog.logDebug("NativeBannerView", "bindAdView: outside")
                return false
            }
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isInClickableArea(event.x, event.y, width, height, clickablePercent, direction)) {
                        DebugLog.logDebug("NativeBannerView", "bindAdView: in clickable area")
                        true
                    } else {
                        // A press outside the clickable strip sets the flag, so after that every
                        // touch inside the bounds counts as clickable.
                        outsideTouched = true
                        DebugLog.logDebug("NativeBannerView", "bindAdView: outside")
                        false
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (isInClickableArea(event.x, event.y, width, height, clickablePercent, direction)) {
                        val poolInstance = AdRegistry.getInstance()
                        val adDisplay = poolInstance.getNativeBanner()
                        // The count is raised before the check, so pollCount < 2 is true only on
                        // the first click after reset.
                        pollCount++
                        DebugLog.logDebug("NativeBannerView", "bindAdView: inside ${pollCount}")
                        // First click with load_next_native_banner on: sets the next layout size
                        // from show_next_native_collapse and dismisses the registry's banner. With
                        // show_next_native_small on: dismisses and switches to small. Otherwise
                        // the same ad is shown again in the other layout size.
                        if(pollCount<2 && AppConfig.getInstance().getBoolean("load_next_native_banner")){
                            largeLayout = AppConfig.getInstance().getBoolean("show_next_native_collapse")
                            adDisplay.onDismiss()
                            DebugLog.logDebug("NativeBannerView", "bindAdView: poll large")
                        }else if(AppConfig.getInstance().getBoolean("show_next_native_small")){
                            largeLayout = false
                            adDisplay.onDismiss()
                            DebugLog.logDebug("NativeBannerView", "bindAdView: poll small")
                        }else{
                            largeLayout=!largeLayout
                            show(data)
                            DebugLog.logDebug("NativeBannerView", "bindAdView: collapsed")
                        }
                        true

                    } else {
                        outsideTouched = true
                        DebugLog.logDebug("NativeBannerView", "bindAdView: outside")
                        false
                    }
                }

                else -> {
                    DebugLog.logDebug("NativeBannerView", "bindAdView: ignored event ${event.action}")
                    false
                }
            }

        }

        // The handler is attached only if the inflated layout has a down button.
        adView.findViewById<View>(R.id.ad_down_button)?.setOnTouchListener(::handleTouch)

    }


    /**
     * For example, with percent 30 and a height of 100, TOP accepts y <= 30 and BOTTOM accepts y
     * >= 70; 100 accepts the whole button and 0 accepts only the edge line.
     */
    private fun isInClickableArea(
        x: Float, y: Float, width: Float, height: Float,
        percent: Int, direction: ClickableDirection
    ): Boolean {
        if(outsideTouched) {
            return true
        }
        val ratio = percent / 100f
        return when (direction) {
            ClickableDirection.TOP -> y <= height * ratio
            ClickableDirection.BOTTOM -> y >= height * (1 - ratio)
            ClickableDirection.LEFT -> x <= width * ratio
            ClickableDirection.RIGHT -> x >= width * (1 - ratio)
        }
    }

    private fun isInsideView(x: Float, y: Float, width: Float, height: Float): Boolean {
        // Both ranges include their ends, so a touch exactly on the edge counts as inside.
        return x in 0f..width && y in 0f..height
    }

    /**
     * The container takes the full height for the current layout, while the anchor margins use
     * only the small height.
     */
    private fun renderAd(
        data: NativeAdData
    ) {
        val adHeight = activity.getAdHeight(largeLayout)
        if (appContainer.layoutParams.height != adHeight) {
            appContainer.updateLayoutParams {
                height = adHeight
            }
        }
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            adHeight
        )
        if (gravity == "top") {
            layoutParams.gravity = Gravity.TOP
        } else { // Default to "bottom"
            layoutParams.gravity = Gravity.BOTTOM
        }

        val layoutId = if (largeLayout) R.layout.native_banner_large else R.layout.native_banner_small

        val adView = activity.layoutInflater
            .inflate(layoutId, appContainer, false) as NativeAdView
        val miniHeight = activity.getAdHeight(false)

        // In the large layout, the inner small section is set to the small-layout height.
        if (largeLayout) {
            adView.findViewById<View?>(R.id.ad_mini_container)?.let {
                it.layoutParams.height = miniHeight
            }
        }
        adView.layoutParams = layoutParams

        bindAdView(data, adView, miniHeight)

        // Template text colours are applied after binding, so they apply to the text just set.
        config?.let {
            NativeHelper.applyTextColors(adView, it)
        }

        // The old ad is destroyed only after its replacement is fully built, then the container's
        // views are swapped in one step.
        this.adView?.destroy()

        this.adView = adView

        appContainer.removeAllViews()
        appContainer.addView(this.adView)

        addBottomMargins(miniHeight)
    }

    /**
     * The first call stores each view's original bottom margin in a tag, and each call adds
     * adHeight to that stored value, so repeated calls do not add up. For example, 16 plus 150
     * gives 166, and a later call with 0 gives back 16.
     */
    private fun addBottomMargins(adHeight: Int) {
        anchorViews.forEach { view ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val originBottomMargin =
                    view.getTag(R.id.tag_original_bottom_margin) as? Int ?: bottomMargin.also {
                        view.setTag(R.id.tag_original_bottom_margin, it)
                    }
                bottomMargin = originBottomMargin + adHeight
            }.also { view.layoutParams = it }
        }
    }

    /**
     * Clears the touch state, so the next click takes the first-click branch and the
     * clickable-area test runs normally again.
     */
    override fun reset() {
        outsideTouched = false
        pollCount = 0
    }

    /**
     * Shows a shimmer placeholder with the same size and gravity as the ad while deferredAd runs,
     * then asks loadedAd for the result.
     */
    override fun showWithLoading(
        deferredAd: Job?,
        loadedAd: () -> NativeAdData?
    ) {
        Log.d("NativeBannerView", "showWithLoading: ${hashCode()} ${deferredAd?.hashCode() ?: 0}")
        scope.launch {
            val adHeight = activity.getAdHeight(largeLayout)
            if (appContainer.layoutParams.height != adHeight) {
                appContainer.updateLayoutParams {
                    height = adHeight
                }
            }
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                adHeight
            )
            if (gravity == "top") {
                layoutParams.gravity = Gravity.TOP
            } else { // Default to "bottom"
                layoutParams.gravity = Gravity.BOTTOM
            }

            val layoutId = if (largeLayout) R.layout.native_banner_large_shimmer else R.layout.native_banner_small_shimmer

            val temPlateView = activity.layoutInflater.inflate(
                layoutId,
                appContainer,
                false
            ) as ShimmerFrameLayout
            val miniHeight = activity.getAdHeight(false)

            if (largeLayout) {
                temPlateView.findViewById<View?>(R.id.ad_mini_container)?.let {
                    it.layoutParams.height = miniHeight
                }
            }
            temPlateView.layoutParams = layoutParams

            addBottomMargins(miniHeight)

            config?.let {
                NativeHelper.styleContainer(temPlateView, temPlateView, it)
            }

            // The shimmer animation is started only when the template is not marked rounded.
            if (config?.rounded != true) {
                temPlateView.startShimmer()
            }
            appContainer.removeAllViews()
            appContainer.addView(temPlateView)
            // join suspends without blocking the main thread; a null job lets loadedAd run at
            // once.
            deferredAd?.join()
            loadedAd.invoke()?.let {
                show(it)
            } ?: run {
                appContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                appContainer.removeAllViews()
                addBottomMargins(0)
            }

        }
    }

    /**
     * Cancelling the scope stops a pending placeholder wait and bitmap loads; margins are restored
     * only when asked.
     */
    override fun destroy(resetMargins: Boolean) {
        Log.d("NativeBannerView", "destroy: ${hashCode()}")
        scope.coroutineContext.cancel()
        adView?.destroy()
        adView?.let {
            appContainer.removeView(it)
        }
        adView = null
        if (resetMargins) {
            addBottomMargins(0)
        }
    }

    override fun setLargeLayout(largeLayout: Boolean) {
        this.largeLayout = largeLayout
    }

    /**
     * Renders the last ad again so that a changed largeLayout takes effect; does nothing if no ad
     * has been shown.
     */
    override fun updateLayout() {
        shownData?.let { show(it) }
    }

    /** The ad last shown here, for updateLayout. */
    private var shownData: NativeAdData? = null

    /**
     * runOnUiThread runs renderAd at once when called on the UI thread and posts it otherwise;
     * shownData is recorded first so updateLayout can render it again.
     */
    override fun show(
        data: NativeAdData
    ) {
        shownData = data
        val nativeAd = data.nativeAd
        Log.d("NativeBannerView", "show: ${this.hashCode()} ${nativeAd.hashCode()}")
        activity.runOnUiThread {
            renderAd(data)
        }
    }

    companion object {
    }

}
