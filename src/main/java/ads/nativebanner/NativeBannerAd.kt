/*
 * Shares one native ad banner across one or more on-screen containers. It requests Google Mobile
 * Ads native ads, keeps loaded ads in a FIFO queue, and binds the head of the queue into one view
 * per container key. load resolves the unit id and calls loadAd, which fills the queue on the main
 * dispatcher through loadNativeAd and its two listeners. showAdNow builds or reuses the view for a
 * key and shows either the head ad or, while a load is running, a loading state that waits for the
 * load jobs. onDismiss and onTick rotate to the next queued ad or start a new load, and ads older
 * than four hours are dropped before use; configure or onAdRequest sets the unit id and config key
 * that load reads.
 */
package ads.nativebanner

import ads.AppConfig
import ads.AdRegistry
import com.norravo.common.launcher.ads.nativead.NativeAdData
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import ads.DebugLog
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads2.ActionCallback
import com.norravo.common.launcher.ads.common.AdsLogger
import com.norravo.common.launcher.ads.common.bindAdView
import com.dmobin.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import app.ads.display.AdDisplay
import ads.extensions.CallbackHolder
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ads.template.style.TemplateStyle
import ads.template.style.TemplateType

/**
 * gravity is passed only to NativeBannerView. When singleLoad is true, loadAd stops once one ad is
 * queued, and onTick and onDismiss start no new load.
 */
class NativeBannerAd(
    private val context: Context,
    private val gravity: String,
    private val singleLoad: Boolean = false
) : AdDisplay {
    /**
     * True from the start of a load until loadJob completes. The second request runs as a child of
     * loadJob, so this also covers waiting for it.
     */
    private var isLoading = false
    /**
     * True while the optional second request runs. Its completion handler resets it, and that
     * handler also runs on cancel.
     */
    private var isLoadingNext = false
    private var loadJob: Job? = null
    private var nextLoadJob: Job? = null
    /**
     * Holds loaded ads in load order, and the head is the ad shown. loadAd makes no request while
     * two unexpired ads are queued.
     */
    private val adQueue = LinkedList<NativeAdData>()
    /**
     * Maps each container key to its view, and every view shows the same head ad.
     */
    private val viewMap = HashMap<Long, NativeAdContainer>()
    /**
     * Allows the large layout. setMuted sets it, and collapseOnBack forces it to true.
     */
    private var shouldShow = true
    private var adId = ""
    private var configKey = ""
    private var adNextSmallId = ""
    /**
     * Used as the suffix of the placement name on every logged event.
     */
    private var placement = ""
    override fun onMessage(message: String?) {
        placement = message.orEmpty()
    }

    /**
     * Called with the key of a container that is going away, whose view is destroyed and removed.
     * If other views remain, the head ad is dropped and they switch to the next ad or to a loading
     * state.
     */
    override fun onTick(key: Long) {
        val view = viewMap[key]
        view?.destroy(true)
        viewMap.remove(key)
        Log.d(
            "NativeBannerAd",
            "destroy: $key ${viewMap.size} ${view?.hashCode() ?: 0}"
        )
        // load next or reuse ad
        if (viewMap.isEmpty() || singleLoad) {
            // Either no view is left to refresh, or singleLoad keeps the one ad.
            return
        }
        if (adQueue.isNotEmpty()) {
            val adHolder = adQueue.removeFirst()
            adHolder.destroy()
        }
        if (adQueue.isEmpty()) {
            // A load starts only when none is running. In both cases the views below wait on
            // whichever jobs are running.
            if (!isLoading && !isLoadingNext) {
                Log.d("NativeBannerAd", "destroy: start load when destroy")
                load { }
            }
            // all view waiting for native ad pool
            viewMap.values.forEach { v ->
                v.reset()
                collapseOnBack(v)
                // The lambda reads the queue head only when called, so it can pick up the ad the
                // load adds later.
                v.showWithLoading(launchPreloadJob()) {
                    adQueue.firstOrNull()
                }
            }
        } else {
            // reuse native
            val nativeAd = adQueue.firstOrNull()
            nativeAd?.apply {
                viewMap.values.forEach { v ->
                    v.reset()
                    collapseOnBack(v)
                    // Each remaining view shows the same new head ad.
                    v.show(this)
                }
            }
        }
    }

    override fun load(onLoadDone: ActionCallback) {
        val adUnitId = resolveAdId()
        if (adUnitId.isEmpty()) {
            onLoadDone.run()
            return
        }
        // This remote flag requests a second ad right after the first, so the queue has a spare
        // for rotation.
        val loadNextEnable = AppConfig.getInstance().getBoolean("load_next_native_banner")
        loadAd(adUnitId, loadNextEnable) {
            notifyDone(onLoadDone)
        }
    }

    override fun setMuted(isSwitchIconBar: Boolean) {
        this.shouldShow = isSwitchIconBar
    }

    override fun showAdNow(
        containerKey: Long,
        activity: Activity,
        appContainer: ViewGroup,
        templateStyle: TemplateStyle?,
        anchorViews: List<View>
    ): Boolean {
        // With no ad ready, a view is shown only while a load runs, in a loading state, and the
        // method returns true. Otherwise it returns false because nothing was shown.
        if (adQueue.isEmpty()) {
            if (isLoading || isLoadingNext) {
                // getOrPut reuses the view already made for this key. A new view is a
                // NativeNormalView only for a non-collapsible style inside a FrameLayout;
                // otherwise it is a NativeBannerView placed by gravity.
                val adView = viewMap.getOrPut(containerKey) {
                    // create new
                    if (templateStyle != null && templateStyle.layoutType != TemplateType.COLLAPSIBLE &&
                        templateStyle.layoutType != TemplateType.COLLAPSIBLE_COLLAPSED && appContainer is FrameLayout) {
                        Log.d("NativeBannerAd", "show: normal view")
                        NativeNormalView(activity, appContainer, templateStyle, anchorViews)
                    } else {
                        Log.d("NativeBannerAd", "show: banner view")
                        NativeBannerView(activity, appContainer, gravity, templateStyle, anchorViews)
                    }.apply {
                        Log.d(
                            "NativeBannerAd",
                            "show: put $containerKey ${this.hashCode()}"
                        )
                    }
                }
                // The large layout needs shouldShow and a style other than COLLAPSIBLE_COLLAPSED.
                // A null style also passes.
                adView.setLargeLayout(shouldShow && templateStyle?.layoutType != TemplateType.COLLAPSIBLE_COLLAPSED)
                // configured data
                adView.showWithLoading(launchPreloadJob()) {
                    adQueue.firstOrNull()
                }
                return true
            } else {
                return false
            }
        }
        Log.d("NativeBannerAd", "show: size-impressed ${adQueue.size} ${adQueue.first.isImpressed()}")
        // When a spare is queued, an ad already seen is replaced by the next one. A lone impressed
        // ad is shown again.
        if (adQueue.size >= 2 && adQueue.first.isImpressed()) {
            // Drop the already impressed ad
            adQueue.removeFirst().destroy()
        }
        // An ad is stale after 4 * 3600 * 1000 = 14,400,000 ms, which is four hours. A stale head
        // calls onDismiss, which rotates only when two ads are queued. With one ad it may just
        // start a load, so the recheck finds the same stale ad and returns false. Example: a queue
        // of [5 h, 1 h] rotates and shows the 1 h ad.
        var currentHolder = adQueue.first
        // check view expired (> 4 hours)
        if (currentHolder == null || System.currentTimeMillis() - currentHolder.loadedTime > 4 * 3600 * 1000) {
            onDismiss()
            if (adQueue.isEmpty()) {
                return false
            }
            currentHolder = adQueue.first
            if (currentHolder == null || System.currentTimeMillis() - currentHolder.loadedTime > 4 * 3600 * 1000) {
                Log.e("NativeBannerAd", "NativeAd is null. Load the ad before showing.")
                return false
            }

        }
        val nativeAd = currentHolder.nativeAd
        val adView = viewMap.getOrPut(containerKey) {
            // create new
            if (templateStyle != null && templateStyle.layoutType != TemplateType.COLLAPSIBLE &&
                templateStyle.layoutType != TemplateType.COLLAPSIBLE_COLLAPSED && appContainer is FrameLayout) {
                Log.d("NativeBannerAd", "show: normal view")
                NativeNormalView(activity, appContainer, templateStyle, anchorViews)
            } else {
                Log.d("NativeBannerAd", "show: banner view")
                NativeBannerView(activity, appContainer, gravity, templateStyle, anchorViews)
            }.apply {
                Log.d(
                    "NativeBannerAd",
                    "show: put $containerKey ${this.hashCode()}"
                )
            }
        }
        // Unlike the loading branch, the large layout here also requires the ad to have media
        // content.
        adView.setLargeLayout(nativeAd.mediaContent != null && shouldShow && templateStyle?.layoutType != TemplateType.COLLAPSIBLE_COLLAPSED)
        // configured data
        adView.show(currentHolder)
        return true
    }

    override fun showAdWithLifecycle(
        activity: ComponentActivity,
        appContainer: ViewGroup,
        lifecycleOwner: LifecycleOwner,
        style: TemplateStyle?,
        anchorViews: List<View>
    ): Boolean = AdDisplay.AdDisplayHelper.showAdWithLifecycle(this, activity, appContainer, lifecycleOwner, style, anchorViews)

    /** The screen is leaving: a load still running is stopped; queued ads stay. */
    override fun onAdClosed() {
        loadJob?.cancel()
        nextLoadJob?.cancel()
    }

    /**
     * Rotates when two or more ads are queued. Views switch to the second ad before the first is
     * destroyed, so no view keeps a destroyed ad. With fewer ads, a remote flag decides whether to
     * start a load.
     */
    override fun onDismiss() {
        Log.d("NativeBannerAd", "pollNextNative: ${adQueue.size} ${viewMap.values.map { it.hashCode() }}")
        if (adQueue.size >= 2) {
            val firstNative = adQueue.removeFirst()
            // destroy old ad in adQueue
            if (adQueue.isNotEmpty()) {
                val nextNative = adQueue.first
                nextNative?.apply {
                    viewMap.values.forEach { view ->
                        view.reset()
                        view.show(this)
                    }
                }
                firstNative.destroy()
            }
        } else {
            if (AppConfig.getInstance().getBoolean("native_banner_load_next_if_not_poll") && !singleLoad) {
                load { }
            }
        }
    }

    /**
     * Stores the ids that load later reads through resolveAdId.
     */
    fun configure(context: Context, adId: String, adNextSmallId: String, configKey: String) {
        this.adNextSmallId = adNextSmallId
        onAdRequest(context, adId, configKey)
    }

    /**
     * A call made while a load is running waits for both jobs and then runs onNativeLoaded.
     */
    fun loadAd(
        adUnitId: String,
        loadNext: Boolean,
        onNativeLoaded: Runnable
    ) {
        if (TextUtils.isEmpty(adUnitId)) {
            onNativeLoaded.run()
            return
        }
        Log.d("NativeBannerAd", "loadAd: start load $isLoading ${adQueue.size} $singleLoad")
        if (!isLoading && !isLoadingNext) {
            var destroyed = false
            // Pruning happens only with two or more ads queued. The loop drops stale or null heads
            // and stops at the first fresh one. The first drop also destroys every view, since the
            // views may show that ad. Example: [5 h, 1 h, 20 min] drops one ad, leaves two, and
            // makes no request.
            if (adQueue.size >= 2) {
                // drop expired ads (> 4 hours)
                while (adQueue.isNotEmpty()) {
                    val itemHolder = adQueue.first
                    Log.d("NativeBannerAd", "loadAd: time ${System.currentTimeMillis() - (itemHolder?.loadedTime ?: 0L)}")
                    if (itemHolder != null && System.currentTimeMillis() - itemHolder.loadedTime <= 4 * 3600 * 1000) {
                        break
                    }
                    if (!destroyed) {
                        destroyed = true
                        viewMap.values.forEach { it.destroy(true) }
                    }
                    adQueue.removeFirst()
                    itemHolder?.nativeAd?.destroy()
                    Log.d("NativeBannerAd", "loadAd: destroy ${itemHolder?.nativeAd?.hashCode()}")
                }
                // Two fresh ads are enough, so no request is made.
                if (adQueue.size >= 2) {
                    onNativeLoaded.run()
                    return
                }
            }

            // With singleLoad, one queued ad is enough.
            if (singleLoad && adQueue.isNotEmpty()) {
                onNativeLoaded.run()
                return
            }
            val callbackHolder = CallbackHolder(onNativeLoaded)
            this.adId = adUnitId
            // Set before the launch, so calls arriving in the meantime take the waiting branch
            // below.
            isLoading = true
            EventFactory.newEvent().adType("native").adUnitId(adUnitId).placement("native_banner_$placement").eventName("ad_start_load").log(context)

            // A failed request resumes with null, so the queue only gains ads that actually
            // loaded.
            loadJob = CoroutineScope(Dispatchers.Main).launch {
                DebugLog.logDebug(TAG, "loadAd: start load $loadNext")
                val firstHolder = loadNativeAd(adUnitId)
                DebugLog.logDebug(TAG, "loadAd: load done first ${firstHolder != null}")
                if (firstHolder != null) {
                    adQueue.addLast(firstHolder)
                }
                // The second request is a child of this coroutine. The callback below runs after
                // the first ad without waiting for the second, but loadJob completes only after
                // the second finishes.
                if (loadNext) {
                    isLoadingNext = true
                    val nextLoadJob = launch {
                        val secondHolder = loadNativeAd(adUnitId)
                        if (secondHolder != null) {
                            adQueue.addLast(secondHolder)
                        }
                        DebugLog.logDebug(TAG, "loadAd: load done second")
                    }
                    nextLoadJob.invokeOnCompletion {
                        isLoadingNext = false
                        this@NativeBannerAd.nextLoadJob = null
                    }
                    this@NativeBannerAd.nextLoadJob = nextLoadJob
                }
                val callback = callbackHolder.get()
                callback?.run()
                callbackHolder.release()
            }.apply {
                // Also runs after cancel or failure, so isLoading is cleared in every case.
                invokeOnCompletion {
                    isLoading = false
                    nextLoadJob = null
                }
            }
        } else {
            // Joining a null or finished job returns at once.
            CoroutineScope(Dispatchers.Main).launch {
                loadJob?.join()
                nextLoadJob?.join()
                onNativeLoaded.run()
            }
        }
    }

    /**
     * Suspends until a listener resumes it: NativeLoadedListener with the wrapped ad, or
     * LoadAdListener with null on failure. AdChoices is placed at the top right.
     */
    private suspend fun loadNativeAd(adUnitId: String): NativeAdData? =
        suspendCoroutine { cont ->
            val callbackHolder = CallbackHolder<Any?>(null)
            val onAdLoadedListener: NativeAd.OnNativeAdLoadedListener = NativeLoadedListener(callbackHolder, cont, adUnitId)
            val adLoader =
                AdLoader.Builder(context, adUnitId)
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()
                    )
                    .forNativeAd(onAdLoadedListener)
                    .withAdListener(LoadAdListener(cont, adUnitId, callbackHolder))
                    .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

    override fun onAdRequest(context: Context, adId: String, configKey: String) {
        this.adId = adId
        this.configKey = configKey
    }

    /**
     * Debug mode uses the stored id as is. Otherwise the remote value under configKey overrides
     * it, and an empty remote value falls back to the stored id.
     */
    private fun resolveAdId(): String {
        if (AdRegistry.getInstance().isDebugMode) {
            return adId
        }
        return AppConfig.getInstance().getStringOrDefault(configKey, adId).ifEmpty { adId }
    }

    /**
     * Returns a job that finishes once both loads have finished, or null when neither job field is
     * set. The job runs on the IO dispatcher, but it only joins.
     */
    private fun launchPreloadJob(): Job? {
        return if (loadJob != null || nextLoadJob != null) {
            CoroutineScope(Dispatchers.IO).launch {
                loadJob?.join()
                nextLoadJob?.join()
            }
        } else {
            null
        }
    }

    private fun notifyDone(onLoadDone: ActionCallback) {
        onLoadDone.run()
    }

    /**
     * Only runs with the remote flag on. It forces the large layout back for this view, and for
     * later shows by setting shouldShow.
     */
    private fun collapseOnBack(view: NativeAdContainer) {
        if (!AppConfig.getInstance().getBoolean("native_collapse_on_back")) {
            return
        }
        this.shouldShow = true
        view.setLargeLayout(true)
        view.updateLayout()
    }


    /**
     * This listener class receives the loaded Native Ad.
     */
    inner class NativeLoadedListener(
        private val holder: CallbackHolder<Any?>,
        private val continuation: Continuation<NativeAdData?>,
        private val adUnitId: String
    ) :
        NativeAd.OnNativeAdLoadedListener {
        /**
         * Resumes the load at once and records the load time used by the four-hour expiry. The
         * icon bitmap loads afterwards in bitmapJob.
         */
        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            val nativeAdHolder = NativeAdData(nativeAd, System.currentTimeMillis())
            nativeAd.setOnPaidEventListener(PaidEventListener(nativeAd, adUnitId))
            nativeAdHolder.bitmapJob = CoroutineScope(Dispatchers.Main).launch {
                loadBitmap(nativeAd, nativeAdHolder)
            }
            continuation.resume(nativeAdHolder)
        }

        private suspend fun loadBitmap(nativeAd: NativeAd, nativeAdHolder: NativeAdData) {
            val bmpIcon: Bitmap? = bindAdView(nativeAd, context)
            // A cancellation point: if bitmapJob was cancelled during binding, the icon is not
            // set.
            yield()
            nativeAdHolder.setIcon(bmpIcon)
        }

        internal inner class PaidEventListener(
            private val nativeAd: NativeAd,
            private val adUnitId: String
        ) :
            OnPaidEventListener {
            /**
             * Reports revenue twice: once as an event with valueMicros and currency, and once to
             * AdsLogger with the same micros as a Double, plus precision, adapter and source
             * names.
             */
            override fun onPaidEvent(adValue: AdValue) {
                val networkClassName = AdsLogger.getNativeAdapterName(nativeAd)
                val adLoadedResponseInfo: ResponseInfo? = nativeAd.getResponseInfo()
                EventFactory.newEvent().adType("native").adUnitId(adUnitId).placement("native_banner_$placement").eventName("ad_paid")
                    .value(adValue.valueMicros).currency(adValue.currencyCode).log(context)
                AdsLogger.logPaidAdEvent(
                    context,
                    adValue.valueMicros.toDouble(),
                    adValue.precisionType,
                    adUnitId,
                    networkClassName,
                    "native",
                    "native_banner_$placement",
                    AdsLogger.getAdSourceName(adLoadedResponseInfo)
                )
            }
        }
    }

    /**
     * This Callback handles the load Ad Callback.
     */
    internal inner class LoadAdListener(
        private val continuation: Continuation<NativeAdData?>,
        private val adUnitId: String,
        private val holder: CallbackHolder<Any?>
    ) :
        AdListener() {
        override fun onAdClicked() {
            EventFactory.newEvent().adType("native").adUnitId(adUnitId).placement("native_banner_$placement").eventName("ad_click")
                .log(context)
            // The click leaves the app: no resume ad on the way back.
            AdRegistry.getInstance().resumeAdsManager.skipNextResume()
        }

        /**
         * Resumes with null, so loadAd adds nothing for this request.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            EventFactory.newEvent().adType("native").adUnitId(adUnitId).placement("native_banner_$placement").eventName("ad_load_fail")
                .error(loadAdError).log(context)
            continuation.resume(null)
        }

        /**
         * Logs an impression for each ad loaded by this listener's request.
         */
        override fun onAdImpression() {
            EventFactory.newEvent().adType("native").adUnitId(adUnitId).placement("native_banner_$placement").eventName("ad_impression")
                .log(context)
        }


    }

    companion object {
        private const val TAG = "NativeBannerAd"
    }

}
