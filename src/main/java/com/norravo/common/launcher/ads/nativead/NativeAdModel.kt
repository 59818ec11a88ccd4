package com.norravo.common.launcher.ads.nativead

import ads.AppConfig
import ads.DebugLog
import ads.AdRegistry
import ads.extensions.CallbackHolder
import ads.extensions.safeResume
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.Continuation
import ads.template.style.AdPosition
import ads.template.style.Orientation
import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import app.ads2.ActionCallback
import com.norravo.common.launcher.ads.common.AdsLogger
import com.norravo.common.launcher.ads.common.AdsUtil
import com.dmobin.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads native ads for the screen named by screen and reports each load, impression, click and
 * paid event with that screen as the placement and "native" as the ad type.
 */
class NativeAdModel(
    private val context: Context,
    var screen: String,
    var ids: List<String>,
) {

    companion object

    /**
     * Set to Long.MAX_VALUE when a load starts and to the current time when an ad arrives, so
     * after a failed load it stays at Long.MAX_VALUE until the next success.
     */
    var loadStartTime: Long = 0L
        private set
    var primaryAd: ActionCallback? = null
    /**
     * Run on every impression of an ad loaded by this model; when null, impressions only log an
     * event.
     */
    var fallbackAd: ActionCallback? = null

    // Ad unit id of the most recent load request, used when logging ad events
    private var currentAdUnitId: String? = null

    // Hash codes of ads reported as "load_success", so that each is reported as "impressed" only once
    private val trackedAds: MutableSet<Int> = HashSet()

    /**
     * Depends only on network connectivity.
     */
    val isAdsAllowed: Boolean get() {
        return AdsUtil.isNetworkConnected(context)
    }

    /**
     * With one id the ad is requested directly; otherwise the ids are tried in order. An empty
     * list goes to loadFromIds, which makes no request and returns null.
     */
    suspend fun loadAd(orientation: Orientation, adPosition: AdPosition): NativeAdData? {
        if (ids.size == 1) {
            return loadNativeAd(orientation, adPosition, ids.first())
        } else {
            return loadFromIds(orientation, adPosition, ids)
        }
    }

    private suspend fun loadNativeAd(
        orientation: Orientation,
        adPosition: AdPosition,
        adUnitId: String,
    ): NativeAdData? {
        val builder = withContext(Dispatchers.Main) {
            AdLoader.Builder(context, adUnitId)
        }
        // The ad unit id is stored before the request so that every event logged during this load,
        // starting with ad_start_load, carries it.
        loadStartTime = Long.MAX_VALUE
        currentAdUnitId = adUnitId
        // RIGHT puts the AdChoices icon in the top right corner and LEFT puts it in the top left.
        var nativeAdOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(
                when (adPosition) {
                    AdPosition.RIGHT -> NativeAdOptions.ADCHOICES_TOP_RIGHT
                    AdPosition.LEFT -> NativeAdOptions.ADCHOICES_TOP_LEFT
                }
            )
        // When this remote flag is off, no media aspect ratio is set on the options.
        if (AppConfig.getInstance()
               .getBoolean("enable_media_aspect_ratio")
        ) {
            Log.i(
                "NativeAdModel",
                "load: " + NativeAdUtils.toOrientationCode(orientation)
            )
            nativeAdOptions.setMediaAspectRatio(NativeAdUtils.toOrientationCode(orientation))
        }

        // Suspends until a listener resumes the continuation: NativeAdLoadedListener passes a
        // NativeAdData and NativeAdListener passes null on failure. Each listener releases the
        // shared holder after resuming it.
        return suspendCoroutine { continuation ->
            var callbacked = CallbackHolder(continuation)
            val loadedAd = Ref.ObjectRef<NativeAd?>()


            builder.withNativeAdOptions(nativeAdOptions.build())
                .forNativeAd(
                    NativeAdLoadedListener(
                        model = this@NativeAdModel,
                        loadedAd = loadedAd,
                        holder = callbacked,
                        id = adUnitId,
                    )
                )
                .withAdListener(
                    NativeAdListener(
                        model = this@NativeAdModel,
                        holder = callbacked,
                        loadedAd = loadedAd
                    )
                )
                .build().also {
                    logEvent("ad_start_load")
                }
                .loadAd(AdRequest.Builder().build())
        }
    }

    private suspend fun loadFromIds(
        orientation: Orientation,
        adPosition: AdPosition,
        ids: List<String>,
    ): NativeAdData? {
        // Each request waits for the previous one to finish. Example: with ids [a, b, c], if a
        // fails and b loads, the b ad is returned and c is never requested.
        ids.forEach { id ->
            val loadedAd = loadNativeAd(orientation,adPosition, id)
            if (loadedAd != null)
                return loadedAd
        }
        return null
    }

    /**
     * For events other than ad_paid the value is 0.0 and the currency is empty. The ad unit id is
     * the current load's id, else the first configured id, else empty.
     */
    private fun logEvent(event: String, value: Double = 0.0, currency: String = "") {
        EventFactory.newEvent()
            .eventName(event)
            .placement(screen)
            .value(value)
            .currency(currency)
            .adType("native")
            .adUnitId(currentAdUnitId ?: ids.firstOrNull() ?: "")
            .log(context)
    }

    /**
     * Runs only while the remote flag is on. Any event other than "impressed" is always sent.
     * "impressed" is sent only for an ad whose hash was recorded at "load_success", and that hash
     * is removed first. Example: a load_success for an ad with hash 7 leaves the set as {7}, the
     * first paid event logs and empties it, and a second paid event for the same ad is skipped.
     */
    fun trackReloadNative(event: String, ad: NativeAd? = null) {
        if (!AppConfig.getInstance().getBoolean("track_reload_native_resume")) return
        val allowed = if (event == "impressed") {
            ad?.hashCode()?.let { hash -> trackedAds.contains(hash) } ?: false
        } else {
            true
        }
        if (allowed) {
            if (event == "impressed") {
                ad?.hashCode()?.let { trackedAds.remove(it) }
            }
            try {
                val bundle = bundleOf("action_name" to event)
                FirebaseAnalytics.getInstance(context).logEvent("track_reload_native_resume", bundle)
                // The hash is added only after the analytics call returns, so a load_success that
                // throws leaves that ad's later impressed event unsent.
                if (event == "load_success") {
                    ad?.hashCode()?.let {
                        trackedAds.add(it)
                    }
                }
                DebugLog.logDebug("NativeAdModel") { "trackReloadNative: ${trackedAds.size} $bundle" }
            } catch (e: Exception) {
                Log.w("NativeAdModel", "trackReloadNative: ",  e)
            }
        }
    }

    /**
     * Handles a successful load: it keeps the ad, attaches paid-event reporting and resumes the
     * waiting loadNativeAd.
     */
    private class NativeAdLoadedListener(
        private val model: NativeAdModel,
        private val loadedAd: Ref.ObjectRef<NativeAd?>,
        private val holder: CallbackHolder<Continuation<NativeAdData?>>,
        private val id: String,
    ) : NativeAd.OnNativeAdLoadedListener {
        override fun onNativeAdLoaded(ad: NativeAd) {
            loadedAd.element = ad
            ad.setOnPaidEventListener(
                PaidEventListener(model, id, AdsLogger.getNativeAdapterName(ad), ad.responseInfo, ad)
            )
            // The load time starts the refresh interval of cached ads.
            model.loadStartTime = System.currentTimeMillis()
            model.logEvent("ad_load_success")
            model.trackReloadNative("load_success", ad)
            // The NativeAdData carries the same timestamp just written to loadStartTime.
            holder.get()?.safeResume(NativeAdData(ad, model.loadStartTime))
            holder.release()
        }

        /**
         * Reports revenue for one loaded ad. The adapter name is passed in the placement slot, and
         * the response info supplies the ad source name.
         */
        class PaidEventListener(
            private val model: NativeAdModel,
            private val unitId: String,
            private val placement: String,
            private val responseInfo: ResponseInfo?,
            private val ad: NativeAd,
        ) : OnPaidEventListener {
            override fun onPaidEvent(adValue: AdValue) {
                // The value stays in micros. For example, 1500 micros is logged as 1500.0 and is
                // not converted to currency units.
                model.logEvent("ad_paid", adValue.valueMicros.toDouble(), adValue.currencyCode)

                AdsLogger.logPaidAdEvent(
                    model.context,
                    adValue.valueMicros.toDouble(),
                    adValue.precisionType,
                    unitId,
                    placement,
                    "native",
                    model.screen,
                    AdsLogger.getAdSourceName(responseInfo)
                )
                // This paid event is also what triggers the one-time "impressed" tracking for the
                // ad.
                model.trackReloadNative("impressed", ad)
                DebugLog.logDebug("NativeAdModel", "paid")
            }

        }
    }

    /**
     * Resumes the load only on failure. Impressions and clicks arrive later for an ad that has
     * already been delivered.
     */
    class NativeAdListener(
        private val model: NativeAdModel,
        private val holder: CallbackHolder<Continuation<NativeAdData?>>,
        private val loadedAd: Ref.ObjectRef<NativeAd?>,
    ) : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            model.logEvent("ad_load_failed")
            // A null result makes loadFromIds move on to the next ad unit id.
            holder.get()?.safeResume(null)
            holder.release()
        }

        override fun onAdImpression() {
            model.logEvent("ad_impression")
            model.fallbackAd?.run()
        }

        override fun onAdClicked() {
            model.logEvent("ad_click")
            // The click leaves the app: no resume ad on the way back.
            AdRegistry.getInstance().resumeAdsManager.skipNextResume()
        }
    }
}
