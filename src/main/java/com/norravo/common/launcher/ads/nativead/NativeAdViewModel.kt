/*
 * Holds one native ad for a screen and publishes it through LiveData, together with a LOADING,
 * SHOW or HIDE state. Creating the view model starts a load. Each load takes, in order, the
 * registry's default full-screen ad (full-screen layouts with the flag on), then an ad polled from
 * NativeRepository, then a fresh load through NativeAdModel. scheduleNextRefresh fetches a
 * replacement in the background and swaps it in no sooner than a configured delay. The held ad is
 * destroyed when the view model is cleared.
 */
package com.norravo.common.launcher.ads.nativead

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.ads2.ActionCallback
import ads.AdRegistry
import ads.AppConfig
import ads.DebugLog
import ads.template.style.TemplateStyle
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.max

internal class NativeAdViewModel(
    private val nativeAdModel: NativeAdModel, private val config: TemplateStyle
) : ViewModel() {

    private val cachedAdLiveData = MutableLiveData<NativeAdData?>()
    private val stateLiveData = MutableLiveData<AdViewState>()
    private val messageLiveData = MutableLiveData<String?>(null)

    private var isLoadingNext = false

    private var refreshCount = 0

    /**
     * Read once at construction, so config changes apply only to view models created later.
     */
    private val showCacheEnabled = AppConfig.getInstance().getBoolean("show_cache_native_full")

    init {
        Log.d("AdsViewModel", ": init")
        reloadNative()
    }

    val cachedAd: LiveData<NativeAdData?> = cachedAdLiveData

    val message: LiveData<String?> = messageLiveData
    val state: LiveData<AdViewState> = stateLiveData

    fun setScreen(screen: String) {
        nativeAdModel.screen = screen
    }

    /**
     * Destroys the ad before dropping it from the LiveData, so observers never see a reference to
     * a released ad.
     */
    override fun onCleared() {
        super.onCleared()
        cachedAdLiveData.value?.destroy()
        cachedAdLiveData.value = null
    }

    fun loadNativeAd(isReload: Boolean = false) {
        val useCache = config.layoutType.isFullScreen()
        val cached = AdRegistry.getInstance().getDefaultNativeFullAd().adData

        if (cached is NativeAd && showCacheEnabled && useCache) {
            // The registry ad is wrapped with the current time and the registry entry is reset, so
            // the same ad is not taken twice.
            val cachedData = NativeAdData(cached, System.currentTimeMillis())
            AdRegistry.getInstance().getDefaultNativeFullAd().reset()
            cachedAdLiveData.value = cachedData
            stateLiveData.value = AdViewState.SHOW
            return
        }
        val nativeAd = NativeRepository.INSTANCE.poll(config.layoutType.isFullScreen())
        if (nativeAd != null) {
            DebugLog.logDebug(
                "AdsViewModel", "reloadNative: get from repository ${nativeAd.isImpressed}"
            )
            cachedAdLiveData.value = nativeAd
            stateLiveData.value = AdViewState.SHOW
            return
        }
        viewModelScope.launch {
            // This is set inside the coroutine, so reloadNative sees LOADING from the coroutine's
            // start until the state is set to SHOW or HIDE.
            stateLiveData.value = AdViewState.LOADING

            val nativeFull =
                nativeAdModel.loadAd(
                    NativeAdUtils.getOrientation(config),
                    NativeAdUtils.getAdChoicesPosition(config)
                )
            if (nativeFull != null) {
                NativeRepository.INSTANCE.add(nativeFull, config.layoutType.isFullScreen())
            }
            // Throws if the scope was cancelled during loading, so nothing is published after
            // onCleared.
            ensureActive()
            cachedAdLiveData.value = nativeFull
            if (isReload) {
                if (cachedAdLiveData.value == null) {
                    nativeAdModel.trackReloadNative("load_failed")
                } else {
                    nativeAdModel.trackReloadNative(
                        "load_success", cachedAdLiveData.value?.nativeAd
                    )
                }
            }

            stateLiveData.value =
                if (cachedAdLiveData.value == null) AdViewState.HIDE else AdViewState.SHOW
        }
    }

    /**
     * Returns the delay in ms when a refresh was started, or -1 when none was. It refuses while
     * another refresh runs, after the refresh limit, before the current ad is impressed, when the
     * screen is empty, or when the delay is below 5000.
     */
    fun scheduleNextRefresh(): Long {
        if (isLoadingNext) return -1
        // The limit is never below 3. Example: a config value of 1 gives max(1, 3) = 3 refreshes,
        // and the default gives 10.
        if (refreshCount >= max(AppConfig.getInstance().getLong("native_max_refresh_count", 10L), 3L)) {
           return -1L
        }
        if (cachedAdLiveData.value?.isImpressed != true) {
            return -1
        }

        // The ifEmpty lambda returns from the whole function, so an empty screen yields -1.
        val screen = nativeAdModel.screen.ifEmpty { return -1 }
        DebugLog.logDebug("AdsViewModel", "loadNextNative: screen $screen")
        // Example: screen "home" reads the key native_home_refresh_time.
        val delayRefreshTime = AppConfig.getInstance().getLong("native_${screen}_refresh_time", 0L)
        if (delayRefreshTime < 5000L) {
            return -1L
        }
        this.isLoadingNext = true
        viewModelScope.launch {
            // the new ad is applied no earlier than the refresh delay
            val job = launch {
                delay(delayRefreshTime)
            }
            val useCache = config.layoutType.isFullScreen()
            var ad: NativeAdData? = null
            if (useCache && showCacheEnabled) {
                // The registry load is started, but its ad is taken below only if adData is
                // already a NativeAd; otherwise the repository or model supplies one.
                AdRegistry.getInstance().getDefaultNativeFullAd().load {  }
            }
            val cached = AdRegistry.getInstance().getDefaultNativeFullAd().adData
            if (cached is NativeAd && useCache && showCacheEnabled) {
                AdRegistry.getInstance().getDefaultNativeFullAd().reset()
                ad = NativeAdData(cached, System.currentTimeMillis())
            } else {
                ad = NativeRepository.INSTANCE.poll(useCache)
                if (ad == null) {
                   ad = nativeAdModel
                       .loadAd(NativeAdUtils.getOrientation(config), NativeAdUtils.getAdChoicesPosition(config))
                }
            }
            DebugLog.logDebug("AdsViewModel", "loadNextNative: loaded ${ad != null}")
            if (ad != null) {
                NativeRepository.INSTANCE.add(ad, useCache)
                // Counts every ad obtained, whether it came from the registry, the repository or a
                // fresh load.
                refreshCount++
            }
            // Example: with an 8000 ms delay, an ad loaded in 2000 ms is applied at about 8000 ms,
            // while one taking 10000 ms is applied as soon as it arrives.
            job.join()
            if (ad != null && isActive) {
                cachedAdLiveData.value = ad
                DebugLog.logDebug("AdsViewModel", "loadNextNative: applied")
            }
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation, so a new refresh can always be scheduled
            // once this one ends.
            this.isLoadingNext = false
        }

        return delayRefreshTime
    }

    /**
     * With isReload set, each exit is tracked: start_reload, then canceled_by_loading or
     * canceled_by_time, or the load result inside loadNativeAd.
     */
    fun reloadNative(isReload: Boolean = false) {
        Log.d("AdsViewModel", "reloadNative: ${stateLiveData.value} ${nativeAdModel.loadStartTime}")
        if (isReload) {
            nativeAdModel.trackReloadNative("start_reload")
        }
        if (stateLiveData.value == AdViewState.LOADING) {
            if (isReload) {
                nativeAdModel.trackReloadNative("canceled_by_loading")
            }
            return
        }
        // A reload is refused when loadStartTime is Long.MAX_VALUE or 0, unless the ad is
        // currently hidden.
        if (isReload && (nativeAdModel.loadStartTime == Long.MAX_VALUE || nativeAdModel.loadStartTime == 0L) && stateLiveData.value != AdViewState.HIDE) {
            nativeAdModel.trackReloadNative("canceled_by_time")
            return
        }

        loadNativeAd(isReload)
    }

    fun setCallbacks(primaryCallback: ActionCallback?, fallbackCallback: ActionCallback?) {
        nativeAdModel.primaryAd = primaryCallback
        nativeAdModel.fallbackAd = fallbackCallback
    }

    @Suppress("UNCHECKED_CAST")
    internal class ViewModelProviderFactory(
        private val nativeAdModel: NativeAdModel,
        private val config: TemplateStyle
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a NativeAdViewModel, which the unchecked cast
         * relies on.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NativeAdViewModel(nativeAdModel, config) as T
        }
    }


    companion object Factory {
        fun create(
            activity: ViewModelStoreOwner,
            appContext: Context,
            screen: String,
            ids: List<String>, config: TemplateStyle
        ): NativeAdViewModel {
            // ViewModelProvider returns any existing view model for this owner, so this model and
            // its config are used only on the first call per owner.
            val nativeAdModel = NativeAdModel(appContext, screen, ids)
            return ViewModelProvider(
                activity, ViewModelProviderFactory(nativeAdModel, config)
            )[NativeAdViewModel::class.java]

        }
    }
}
