/*
 * Shows a Google native ad as a full-screen overlay inside an activity and serves it through the
 * InterstitialAd2 interface. loadAd2 fills nativeAd, then onAdLoaded starts a four-hour expiry
 * job, starts a job that builds a blurred backdrop bitmap, and logs load and paid-revenue events.
 * show inflates the layout, binds the ad assets, sets margins for the system bars, and reveals a
 * close button after a three-second countdown. Closing through back or a tap on the clone view
 * runs closeAdView, which destroys the ad, may request a new one, and removes the frame 500 ms
 * later. The closing and showing flags make show refuse to run while another presentation is being
 * built or is on screen.
 */
package ads.nativebanner

import ads.DebugLog
import com.elsanor.zentenix.phone.ios.R
import ads.extensions.dpToPxInt
import ads.extensions.getBottomInset
import ads.extensions.getTopInset
import ads.extensions.runOnDestroy
import app.ads.check.AdRecord
import app.ads.check.AdsScreenRecorder
import app.ads.display.InterstitialAd2
import app.ads2.ActionCallback
import app.ads2.AdToggleListener
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.norravo.common.launcher.ads.common.AdsLogger
import com.norravo.common.launcher.ads.common.createBlurBitmap
import com.norravo.common.launcher.ads.common.getActivityScope
import com.bumptech.glide.Glide
import com.dmobin.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Holds one cached NativeAd per instance. The screen value forms the placement name
 * native_full_<screen> in every event this class logs.
 */
class NativeFullScreenAd(
    screen: String, context: Context,
    private val callback: NativeFullCallback2?
) : InterstitialAd2 {

    /**
     * Mutable because onMessage replaces it, and events logged after that use the new tag.
     */
    private var screen: String = screen

    /**
     * Class names of activities passed to preload. applyNativeInsets gives system-inset margins
     * only to these activities.
     */
    private val activityNames = HashSet<String>()

    private val appContext = context.applicationContext

    /**
     * The ad waiting to be shown. While it is non-null, loadAd2 will not request another ad;
     * close, expiry and reset clear it.
     */
    private var nativeAd: NativeAd? = null
    private var adContainer: FrameLayout? = null
    /**
     * Set by onAdRequest or loadAd2. While it is null, load only runs its callback and onAdClosed
     * does nothing.
     */
    private var adUnitId: String? = null

    /**
     * Set at the end of the show coroutine and cleared by closeAdView or destroy2.
     */
    private var showing = false
    /**
     * True from the request until the load succeeds or fails, so overlapping requests return early
     * in loadAd2.
     */
    private var loading = false
    /**
     * Set as soon as show is accepted and cleared by invokeOnCompletion, so it is cleared on
     * success and on cancellation.
     */
    private var closing = false
    private var loadTime = 0L
    private var lastShownTime = 0L
    /**
     * Holds the expiry timer for the current ad; onAdLoaded cancels any earlier timer before
     * starting a new one.
     */
    private var exceedJob: Job? = null
    /**
     * Holds the blur job; bindAdView joins it when no bitmap exists yet.
     */
    private var exceedJob2: Job? = null
    /**
     * Blurred image of the last loaded ad, drawn behind the ad by bindAdView.
     */
    private var blurredBit: Bitmap? = null

    /**
     * Activities whose class names are in this set get no margin changes from applyNativeInsets.
     */
    private val excludedActivities = HashSet<String>()

    private var edgeToEdgeShown = false

    /**
     * Copies the ad's assets into the inflated views and registers each filled view with the
     * NativeAdView, so the SDK can attribute clicks on it. Optional assets that are null are
     * hidden and not registered.
     */
    private fun bindAdView(context: Activity, nativeAd: NativeAd, adView: NativeAdView, viewBlur: ImageView?) {
        // Set other ad assets.
        val adHeadline = adView.findViewById<TextView>(R.id.ad_headline)!!
        adHeadline.text = nativeAd.headline
        adView.headlineView = adHeadline
        val adViewBody = adView.findViewById<TextView>(R.id.ad_body)!!
        // Without a body, the view is hidden and not registered as the body view.
        if (nativeAd.body != null) {
            adViewBody.text = nativeAd.body
            adView.bodyView = adViewBody
        } else {
            adViewBody.visibility = View.GONE
        }
        val adViewCallToAction = adView.findViewById<TextView>(R.id.ad_call_to_action)!!
        if (nativeAd.callToAction != null) {
            adViewCallToAction.text = nativeAd.callToAction
            adView.callToActionView = adViewCallToAction
        } else {
            adViewCallToAction.visibility = View.GONE
        }
        // The icon is not required.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // The icon background may be missing from the layout, hence the nullable type and the safe
        // calls.
        val adViewAdIcon: View? = adView.findViewById(R.id.ad_app_icon_background)
        if (nativeAd.icon != null) {
            val zAdIcon = adView.findViewById<ImageView>(R.id.ad_app_icon)!!
            zAdIcon.visibility = View.VISIBLE
            adViewAdIcon?.visibility = View.VISIBLE
            // A ready drawable is preferred; otherwise Glide loads the URI into the icon
            // asynchronously. A Glide exception is only logged, and the icon stays visible but
            // empty.
            if (nativeAd.icon?.drawable != null) {
                zAdIcon.setImageDrawable(nativeAd.icon!!.drawable)
            } else if (nativeAd.icon?.uri != null) {
                try {
                    Glide.with(zAdIcon).load(nativeAd.icon?.uri).into(zAdIcon)
                } catch (e: Exception) {
                    Log.w("NativeFullScreenAd", "bindAdView: ", e)
                }
            } else {
                zAdIcon.visibility = View.GONE
                adViewAdIcon?.visibility = View.GONE
            }
        } else {
            adView.findViewById<ImageView>(R.id.ad_app_icon)!!.visibility = View.GONE
            adViewAdIcon?.visibility = View.GONE
        }

        // The backdrop is set later in the activity scope. If the bitmap is not ready, this waits
        // for the blur job. If that job is null or was cancelled, the join returns at once, no
        // bitmap exists, and nothing is set.
        if (viewBlur != null) {
            context.getActivityScope().launch {
                if (blurredBit == null) {
                    exceedJob2?.join()
                }
                if (blurredBit != null) {
                    // The bitmap is skipped when the activity is finishing or destroyed by the
                    // time the wait ends.
                    if (!context.isDestroyed && !context.isFinishing) {
                        try {
                            viewBlur.setImageBitmap(blurredBit)
                        } catch (e: Exception) {
                            Log.w("NativeFullScreenAd", "bindAdView: set blur", e)
                        }
                    }
                }
            }
        }
    }

    companion object

    /**
     * Chooses margins from the window flags, checked in order: hidden navigation gives a 40 dp top
     * margin; layout-fullscreen gives a 40 dp top margin plus the bottom inset; a preloaded
     * activity gets both system insets; anything else is left unchanged. For example, a window
     * with both flags set takes only the first branch, so it gets no bottom margin.
     */
    private fun applyNativeInsets(activity: Activity, adView: NativeAdView) {
        if (excludedActivities.contains(activity::class.java.name)) {
            return
        }

        val window = activity.window
        if (window != null) {
            if (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0) {
                DebugLog.logDebug(
                    "NativeFullScreenAd",
                    "nativeFullInsets: hide navigation"
                )
                // The cast assumes the inflated ad view has MarginLayoutParams; any other type
                // throws ClassCastException.
                val layoutParams = adView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = dpToPxInt(40, activity)
                adView.layoutParams = layoutParams
            } else if (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0) {
                DebugLog.logDebug(
                    "NativeFullScreenAd",
                    "nativeFullInsets: full screens"
                )
                val layoutParams = adView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = dpToPxInt(40, activity)
                layoutParams.bottomMargin = activity.getBottomInset()
                adView.layoutParams = layoutParams
            } else if (activityNames.contains(activity::class.java.name)) {
                DebugLog.logDebug(
                    "NativeFullScreenAd",
                    "nativeFullInsets: edge to edge"
                )
                if (edgeToEdgeShown) {
                    return
                }
                val layoutParams = adView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = activity.getTopInset()
                layoutParams.bottomMargin = activity.getBottomInset()
                adView.layoutParams = layoutParams
            } else {
                DebugLog.logDebug(
                    "NativeFullScreenAd",
                    "nativeFullInsets: none"
                )
            }
        }
    }

    /**
     * Destroys the NativeAdView and detaches its frame. destroy2 posts this to the UI thread
     * because it changes the view tree.
     */
    private fun destroyAdView(fl: FrameLayout, parent: ViewGroup) {
        fl.findViewById<NativeAdView>(R.id.native_ad_view)!!.destroy()
        parent.removeView(fl)

        adContainer = null
    }

    /**
     * Returns early when nothing is showing. The teardown runs in the activity scope, so showing
     * is only cleared once that coroutine runs.
     */
    private fun closeAdView(context: Activity, onAdsClose: AdToggleListener, nativeAd2: NativeAd, shouldReload: Boolean, parent: ViewGroup, isCustomParent: Boolean) {
        if (!showing) {
            return
        }

        context.getActivityScope().launch {
            // The listener is told true before the ad is destroyed and the view removed.
            onAdsClose.onToggle(true)
            nativeAd2.destroy()
            // The field is cleared only if it still holds this ad, so an ad loaded in the meantime
            // is kept.
            if (this@NativeFullScreenAd.nativeAd == nativeAd2) {
                this@NativeFullScreenAd.nativeAd = null
            }

            // A new load starts only when a unit id is known and shouldReload is true. Because
            // nativeAd was just cleared, loadAd2 proceeds unless a load is already running.
            if (!TextUtils.isEmpty(adUnitId)) {
                if (shouldReload) {
                    this@NativeFullScreenAd.loadAd2(adUnitId!!) {}
                }
            }

            showing = false

            // adContainer is cleared before the 500 ms wait, so a show started during the wait
            // finds no old frame. The captured fl is removed after the wait.
            val fl = adContainer
            this@NativeFullScreenAd.adContainer = null
            delay(500)
            fl?.findViewById<NativeAdView>(R.id.native_ad_view)?.destroy()
            fl?.let { parent.removeView(it) }

            // Only a parent this class manages is hidden; a custom parent keeps its visibility.
            if (!isCustomParent) {
                parent.visibility = View.GONE
            }
        }
    }

    /**
     * Calls onDone immediately, without requesting, when a load is running or an ad is cached.
     * Otherwise it records the unit id, logs the start, and requests one ad with AdChoices at the
     * top left. onDone then runs from onAdLoaded on success or from onAdFailedToLoad on failure.
     */
    private fun loadAd2(adId: String, onDone: Runnable) {
        Log.d("NativeFullScreenAd", "loadAd: $loading ${nativeAd != null}")
        if (loading || nativeAd != null) {
            onDone.run()
            return
        }

        adUnitId = adId
        loading = true

        val eventFactory = EventFactory.newEvent().adType("native").adUnitId(adId)
            .placement("native_full_$screen")
        eventFactory.eventName("ad_start_load").log(appContext)

        val builder = AdLoader.Builder(appContext, adId)
        builder.withNativeAdOptions(
            NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .build()
        )

        val adLoader = builder.forNativeAd {
            onAdLoaded(onDone, adId, it)
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failed load ends the loading state, so a later load may try again.
                loading = false
                EventFactory.newEvent().adType("native").adUnitId(adId)
                    .placement("native_full_$screen")
                    .eventName("ad_load_failed").error(error)
                    .log(appContext)
                onDone.run()
            }
        }).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * onDone runs before the expiry and blur jobs start, so callers see the ad as soon as nativeAd
     * is set.
     */
    private fun onAdLoaded(onDone: Runnable, adId: String, ad: NativeAd) {
        nativeAd = ad
        loading = false
        onDone.run()
        Log.d("NativeFullScreenAd", "loadAd: loaded")

        exceedJob?.cancel()
        exceedJob = CoroutineScope(Dispatchers.Main).launch {
            // 4 × 60 × 60 × 1000 = 14,400,000 ms, which is four hours after the load.
            delay(4 * 60 * 60 * 1000L)
            if (!isActive) {
                return@launch
            }
            // The field is cleared whichever ad it holds by then. The ad is destroyed only when it
            // is still the cached ad and no show is on screen or being built.
            val expired = this@NativeFullScreenAd.nativeAd
            this@NativeFullScreenAd.nativeAd = null
            if (expired == ad && !showing && !closing) {
                ad.destroy()
            }
        }

        exceedJob2?.cancel()
        // The yield is a cancellation point, so a job cancelled by a newer load does not store a
        // stale bitmap.
        exceedJob2 = CoroutineScope(Dispatchers.Main).launch {
            val bitmap = ad.createBlurBitmap(appContext)
            yield()
            blurredBit = bitmap
        }

        ad.setOnPaidEventListener { onPaidEvent(ad, adId, it) }

        EventFactory.newEvent().adType("native").adUnitId(adId)
            .placement("native_full_$screen")
            .eventName("ad_load_success")
            .log(appContext)
    }

    /**
     * Reports each paid event twice: to AdsLogger with the micros as a Double plus the adapter and
     * source names, and as an ad_paid event with the raw micros and currency. For example,
     * valueMicros 1,500,000 means 1.5 units of currencyCode.
     */
    private fun onPaidEvent(ad: NativeAd, adUnitId: String, adValue: AdValue) {

        val adapterName = AdsLogger.getNativeAdapterName(ad)

        val responseInfo = ad.getResponseInfo()
        AdsLogger.logPaidAdEvent(
            appContext,
            adValue.valueMicros.toDouble(),
            adValue.precisionType,
            adUnitId,
            adapterName,
            "native",
            "native_full_$screen",
            AdsLogger.getAdSourceName(responseInfo)
        )

        EventFactory.newEvent().adType("native")
            .adUnitId(adUnitId)
            .placement("native_full_$screen")
            .eventName("ad_paid").value(adValue.valueMicros).currency(adValue.currencyCode)
            .log(appContext)
    }

    /**
     * Returns the cached ad without clearing it.
     */
    override fun getAdData(): NativeAd? {
        return nativeAd
    }

    /**
     * Does not load anything; it only marks the activity for edge-to-edge margins.
     */
    override fun preload(activity: Activity) {
        activityNames.add(activity::class.java.name)
    }

    override fun isReady(): Boolean {
        return showing
    }

    /**
     * Uses the activity's content view with isCustomParent true, so the existing content stays and
     * only earlier custom ad views are removed.
     */
    override fun showAdOnClose(
        activity: Activity,
        onAdsClose: AdToggleListener,
        shouldReload: Boolean,
        isStayView: Boolean
    ) {
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)!!
        show(activity, parent, onAdsClose, shouldReload, isStayView, true)
    }

    override fun onMessage(screenTag: String) {
        this.screen = screenTag
    }

    /**
     * Reloads with the last unit id. The callback runs at once when there is no id, a load is
     * running, or an ad is cached.
     */
    override fun load(onLoadDone: ActionCallback) {
        val id = adUnitId
        if (id != null) {
            loadAd2(id) {
                onLoadDone.run()
            }
        } else {
            onLoadDone.run()
        }
    }

    /**
     * Acts only if the current frame is still a child of container. showing is cleared right away,
     * while the view removal is posted to the UI thread.
     */
    fun destroy2(context: Activity, container: ViewGroup) {
        val fl = adContainer
        if (fl != null && container.indexOfChild(fl) != -1) {
            context.runOnUiThread {
                destroyAdView(fl, container)
            }
            showing = false
        }

        Log.d("NativeFullScreenAd", "destroy: destroyed")
    }

    /**
     * Fails fast through callback.onFailed and onToggle(false) when no ad is cached or another
     * show is being built or on screen.
     */
    fun show(
        context: Activity,
        parentContainer: ViewGroup,
        onAdsClose: AdToggleListener,
        shouldReload: Boolean,
        isStayView: Boolean,
        isCustomParent: Boolean
    ) {
        Log.d("NativeFullScreenAd", "show: $isCustomParent $isStayView $closing $showing")

        val nativeAd2 = nativeAd
        if (nativeAd2 == null) {
            callback?.onFailed()
            onAdsClose.onToggle(false)
            Log.e("NativeFullScreenAd", "NativeAd is null. Make sure to load the ad before showing it.")
            return
        }

        if (closing || showing) {
            callback?.onFailed()
            onAdsClose.onToggle(false)
            return
        }

        // Set before the coroutine is launched, so calls that arrive while the view is built are
        // rejected.
        closing = true

        val job = context.getActivityScope().launch {
            val parent = parentContainer

            // With a custom parent, only the earlier custom_ad_layout and custom_ad_loading
            // children are removed; otherwise the parent is emptied.
            if (isCustomParent) {
                val childCount = parent.childCount
                val toRemove = ArrayList<View>()

                // Views are collected first and removed afterwards, because removing while
                // indexing would shift the later children.
                for (i in 0 until childCount) {
                    val view = parent.getChildAt(i)
                    if (view.id == R.id.custom_ad_layout || view.id == R.id.custom_ad_loading) {
                        toRemove.add(view)
                    }
                }

                for (v in toRemove) {
                    parent.removeView(v)
                }
            } else {
                parent.removeAllViews()
            }

            // With isStayView, the progress view is inflated on IO and attached on Main. Its empty
            // click listener swallows taps on the content underneath.
            val progressJob: View? = if (isStayView) {
                withContext(Dispatchers.IO) {
                    val progressView = context.getLayoutInflater().inflate(
                        R.layout.ad_native_full_progress, parent, false
                    )
                    withContext(Dispatchers.Main) {
                        parent.addView(progressView)
                        progressView.setOnClickListener { }
                    }
                    return@withContext progressView
                }
            } else {
                null
            }

            // Starts an 800 ms minimum display for the progress view, running while inflation and
            // binding continue. If those take 300 ms, the join below waits about 500 ms more.
            val delayJob: Job? = if (isStayView) {
                launch {
                    delay(800)
                }
            } else {
                null
            }

            // Inflate and setup view.
            val frame: FrameLayout =
                if (!isStayView) context.getLayoutInflater()
                    .inflate(R.layout.ad_native_full_layout, parent, false) as FrameLayout else {
                    // Inflated off the main thread only in the stay-view path; the other path
                    // inflates inline on the current dispatcher.
                    withContext(Dispatchers.IO) {
                        context.getLayoutInflater()
                            .inflate(R.layout.ad_native_full_layout, parent, false) as FrameLayout
                    }
                }

            val adView = frame.findViewById<NativeAdView>(R.id.native_ad_view)!!
            this@NativeFullScreenAd.bindAdView(context, nativeAd2, adView, frame.findViewById<ImageView>(R.id.blur_image))

            val countDown = frame.findViewById<TextView>(R.id.count_down)!!
            val adsClose = frame.findViewById<ImageView>(R.id.ad_close)!!
            val clone = frame.findViewById<View>(R.id.ad_background_clone)!!
            // The close button stays hidden and the clone view stays disabled until the countdown
            // ends.
            adsClose.visibility = View.INVISIBLE
            countDown.visibility = View.VISIBLE
            clone.isEnabled = false

            // The callback is enabled from the start, so back presses during the countdown are
            // consumed and ignored. After the countdown, back closes the ad and unregisters the
            // callback.
            val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (adsClose.visibility == View.VISIBLE) {
                        this@NativeFullScreenAd.closeAdView(context, onAdsClose, nativeAd2, shouldReload, parent, isCustomParent)
                        remove()
                    }
                }
            }

            fun closeAd() {
                this@NativeFullScreenAd.closeAdView(context, onAdsClose, nativeAd2, shouldReload, parent, isCustomParent)
                onBackPressedCallback.remove()
                Log.d("NativeFullScreenAd", "show: click closed")
            }
            // Because the clone is disabled until the countdown ends, taps close the ad only after
            // that.
            clone.setOnClickListener {
                closeAd()
            }

            this@NativeFullScreenAd.applyNativeInsets(context, adView)

            if (context is ComponentActivity) {
                context.onBackPressedDispatcher.addCallback(onBackPressedCallback)
                // If the activity is destroyed while the ad shows, the frame is removed and the
                // back callback is unregistered.
                context.runOnDestroy {
                    if (showing) {
                        this@NativeFullScreenAd.destroy2(context, parent)
                    }
                    onBackPressedCallback.remove()
                }
            }

            // Wait for job.
            delayJob?.join()

            // Clear old view
            val oldView = adContainer
            // The earlier frame's ad view is destroyed before the new frame becomes adContainer.
            oldView?.findViewById<NativeAdView>(R.id.native_ad_view)?.destroy()
            adContainer = frame

            // Add view
            parent.addView(frame)
            // The progress view is removed only after the frame is added, so the parent never
            // shows a blank gap.
            if (progressJob != null) {
                parent.removeView(progressJob)
            }

            AdsScreenRecorder.INSTANCE.recordAdsShown(AdRecord.NativeFullRecord.INSTANCE)

            // Run countdown job.
            launch {
                // Shows 3, 2 and 1 one second apart, so close appears about three seconds after
                // the frame is added. The countdown stops early if the activity is destroyed.
                var i = 3
                while (i > 0 && !context.isDestroyed) {
                    countDown.text = i.toString()
                    delay(1000)
                    i--
                }
                countDown.visibility = View.INVISIBLE
                adsClose.visibility = View.VISIBLE
                clone.isEnabled = true
            }

            // A custom parent is assumed visible already and is left as it is.
            if (!isCustomParent) {
                parent.visibility = View.VISIBLE
            }

            // showing is set only once the frame is attached, which is what closeAdView checks
            // before tearing down.
            showing = true
            lastShownTime = System.currentTimeMillis()

            Log.d("NativeFullScreenAd", "show: add view")
        }

        // Runs however the job ends, including cancellation of the activity scope, so a later show
        // is not blocked forever.
        job.invokeOnCompletion {
            closing = false
        }
    }

    /**
     * Drops the reference without destroying the ad or stopping its expiry job.
     */
    override fun reset() {
        if (nativeAd != null) {
            nativeAd = null
            Log.d("NativeFullScreenAd", "NativeAd clear.")
        }
    }

    /**
     * Only stores the unit id. No request starts until load, a reloading close, or onAdClosed.
     */
    override fun onAdRequest(
        context: Context,
        unitId: String,
        key: String
    ) {
        adUnitId = unitId
    }

    override fun getDuration(): Long {
        return loadTime
    }

    override fun getLastShownTime(): Long {
        return lastShownTime
    }

    /**
     * Delegates to the shared helper, passing this instance as the ad.
     */
    override fun showInterstitial(activity: Activity, onAdsClose: AdToggleListener, shouldReload: Boolean) {
        InterstitialAd2.InterstitialAdHelper.showInterstitial(this, activity, onAdsClose, shouldReload)
    }

    /** Once a shown ad is closed, the next one is loaded. */
    override fun onAdClosed() {
        // Requests a new ad only when a unit id is known; loadAd2 still skips it while a load runs
        // or an ad is cached.
        adUnitId?.let { loadAd2(it) {} }
    }
}
