/*
 * Keeps one cached native ad and shows it in any number of containers, each registered under a key
 * with its own NativeHelper. init must run first: it builds the NativeAdModel, and until then both
 * load methods only push the current state to the helpers. A load marks the manager as loading and
 * shows LOADING in every helper. It then fetches on a Main-thread coroutine, stores the result,
 * notifies the listener and repaints all helpers. A later load call reuses the stored ad until it
 * is older than the refresh interval.
 */
package com.norravo.common.launcher.ads.nativead

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import ads.AdRegistry
import ads.AppConfig
import ads.template.style.AdPlacement
import ads.template.style.AdPosition
import ads.template.style.Orientation
import ads.template.style.TemplateStyle
import app.ads2.AdToggleListener
import app.ads2.AdVisibilityListener
import com.norravo.common.launcher.ads.common.parseStringList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CachedNativeAdManager : AdPlacement {
    /**
     * The single ad every helper displays; it is replaced when a load finishes and destroyed by
     * destroy().
     */
    private var nativeAd: NativeAdData? = null
    /**
     * Set for the whole span of a load coroutine; while true, both load methods skip starting
     * another load and helpers show LOADING.
     */
    private var isLoading = false
    private var nativeAdModel: NativeAdModel? = null
    private var choicePosition: AdPosition? = null
    /**
     * With the default of -1, any loaded ad counts as expired on the next load call, because the
     * elapsed time is never negative.
     */
    private var refreshIntervalMs = -1L
    /**
     * One helper per caller key; all helpers receive the same ad and state on every update.
     */
    private val helpers = HashMap<String, NativeHelper>()

    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }
    private var adUnitId: String = ""
    private var idConfigKey: String = ""

    /**
     * LOADING takes priority over having an ad, so a stale ad is not reported as SHOW while its
     * replacement is being fetched.
     */
    private fun updateHelpers() {
        getHelperList().forEach { helper ->
            helper.applyNativeAd(nativeAd?.nativeAd)
            helper.applyState(if (isLoading) AdViewState.LOADING
            else {
                if (nativeAd == null) AdViewState.HIDE else AdViewState.SHOW
            })
        }
    }

    private fun getHelperList(): List<NativeHelper> {
        return helpers.values.toList()
    }

    /**
     * In debug mode only the fixed id is used. Otherwise an empty config value also falls back to
     * it, a value starting with "ca-app-pub" is used as one id, and any other value goes to
     * parseStringList with the fixed id as fallback.
     */
    private fun resolveAdIds(): List<String> {
        if (AdRegistry.getInstance().isDebugMode) {
            return listOf(adUnitId)
        }
        val value = AppConfig.getInstance().getStringOrDefault(idConfigKey, adUnitId)
        return if (value.isEmpty()) {
            listOf(adUnitId)
        } else {
            if (value.startsWith("ca-app-pub")) {
                listOf(value)
            } else {
                parseStringList(value, listOf(adUnitId))
            }
        }
    }

    private fun getCacheTime(): Long {
        // With no model, Long.MAX_VALUE makes the elapsed time hugely negative, so the data never
        // counts as expired.
        return nativeAdModel?.loadStartTime ?: Long.MAX_VALUE
    }

    override fun loadNative(
        mediaType: Orientation, adsChoicePosition: AdPosition, listener: AdVisibilityListener?
    ) {
        Log.d("CachedNativeAdManager", "loadNative: $isLoading ${getCacheTime()} ${getHelperList().size}")
        if (nativeAdModel?.isAdsAllowed == true && !isLoading) {
            // Example: interval 60000 and an ad whose load started 1000 ms ago give 1000 > 60000,
            // false, so the cached ad is reused.
            val isDataExpired = System.currentTimeMillis() - getCacheTime() > refreshIntervalMs
            if (nativeAd == null || isDataExpired) {
                Log.d("CachedNativeAdManager", "loadNative: start load")

                isLoading = true
                updateHelpers()
                // Load new ad
                scope.launch {
                    // Ids are resolved again on every load, so changed config values take effect
                    // without calling init again.
                    nativeAdModel?.ids = resolveAdIds()
                    val oldAd = nativeAd
                    nativeAd = nativeAdModel?.loadAd(
                        mediaType, choicePosition ?: adsChoicePosition
                    )
                    isLoading = false
                    listener?.onVisibilityChanged(getHelperList().isEmpty())
                    updateHelpers()
                    // The old ad is destroyed only after helpers have switched to the new one; the
                    // identity check keeps an ad that loadAd returned again from being destroyed.
                    if (oldAd !== nativeAd) oldAd?.destroy()
                }
            } else {
                // Update with cached ad
                listener?.onVisibilityChanged(getHelperList().isEmpty())
                updateHelpers()
            }
        } else {
            listener?.onVisibilityChanged(getHelperList().isEmpty())
            updateHelpers()
        }
    }

    /**
     * The coroutine is cancelled before the ad is destroyed, so a pending load cannot store a new
     * ad after the old one is released.
     */
    override fun destroy() {
        scope.coroutineContext.cancel()
        nativeAd?.destroy()
        nativeAd = null
        getHelperList().forEach { it.clearAdsView() }
        helpers.clear()
    }

    override fun setRefreshInterval(intervalMs: Long) {
        refreshIntervalMs = intervalMs
    }

    override fun applyNative(
        frameLayout: FrameLayout, config: TemplateStyle, key: String
    ) {
        var helper = helpers[key]
        // A helper is reused only for the same key and the same container; a different container
        // gets a fresh helper after the old one clears its views.
        if (helper == null || helper.getContainer() != frameLayout) {
            helper?.clearAdsView()
            helper = NativeHelper(
                frameLayout,
                config,
                frameLayout.context
            )
        }
        Log.d("CachedNativeAdManager", "applyNative: ${frameLayout.hashCode()} ${helper.hashCode()}")
        this.helpers[key] = helper
        // Repaints every helper, so a newly added container shows the current ad or state at once
        // without a load.
        updateHelpers()
    }

    override fun setScreen(screen: String?) {
        nativeAdModel?.screen = screen ?: ""
    }

    /**
     * Same flow as loadNative, but it always requests Orientation.ALL and takes the ad-choices
     * position from the template unless one was set. The listener is told whether an ad is now
     * held.
     */
    override fun loadNativeWithConfig(
        nativeConfig: TemplateStyle,
        listener: AdToggleListener?
    ) {
        Log.d("CachedNativeAdManager", "loadNative: $isLoading ${getCacheTime()} ${getHelperList().size}")
        if (nativeAdModel?.isAdsAllowed == true && !isLoading) {
            val isDataExpired = System.currentTimeMillis() - getCacheTime() > refreshIntervalMs
            if (nativeAd == null || isDataExpired) {
                Log.d("CachedNativeAdManager", "loadNative: start load")

                isLoading = true
                updateHelpers()
                // Load new ad
                scope.launch {
                    nativeAdModel?.ids = resolveAdIds()
                    val oldAd = nativeAd
                    nativeAd = nativeAdModel?.loadAd(
                        Orientation.ALL, choicePosition ?: NativeAdUtils.getAdChoicesPosition(nativeConfig)
                    )
                    isLoading = false
                    listener?.onToggle(nativeAd != null)
                    updateHelpers()
                    if (oldAd !== nativeAd) oldAd?.destroy()
                }
            } else {
                // Update with cached ad
                listener?.onToggle(nativeAd != null)
                updateHelpers()
            }
        } else {
            listener?.onToggle(nativeAd != null)
            updateHelpers()
        }
    }

    fun setChoicePosition(position: AdPosition?) {
        choicePosition = position
    }

    override fun isLoaded(): Boolean {
        return nativeAd != null
    }

    /**
     * Resolves ids right away, so the config key must be stored before the model is built.
     */
    override fun init(context: Context, id: String, idConfigKey: String) {
        this.adUnitId = id
        this.idConfigKey = idConfigKey
        nativeAdModel = NativeAdModel(context, "", resolveAdIds())
    }

    companion object CachedNativeAdManagerCompanion
}
