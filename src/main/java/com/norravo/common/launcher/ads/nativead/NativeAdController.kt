/*
 * Binds native ads into a FrameLayout: ids come from the template name or from getAdUnitIds, a
 * NativeAdViewModel is obtained per screen, and its cachedAd and state LiveData drive NativeHelper
 * and the on-screen ad record. A coroutine follows the lifecycle owner's state, setting the screen
 * and callbacks on RESUMED and clearing the view and callbacks on DESTROYED or when collection
 * ends. getAdUnitIds reads the adId and configIdKey stored by setAdIds, which stay empty strings
 * until it is called.
 */
package com.norravo.common.launcher.ads.nativead

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import ads.AdRegistry
import ads.AppConfig
import ads.template.style.NativeAdLoader
import ads.template.style.TemplateStyle
import ads.template.style.Visibility
import app.ads.check.AdRecord
import app.ads.check.AdsScreenRecorder
import app.ads.check.ScreenAdsKt
import app.ads2.ActionCallback
import com.norravo.common.launcher.ads.common.parseStringList
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import androidx.lifecycle.LifecycleEventObserver

class NativeAdController : NativeAdLoader {
    companion object {}

    private var adId = ""
    private var configIdKey = ""

    override fun bind(
        storeOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        frameLayout: FrameLayout,
        config: TemplateStyle,
        adCallback: ActionCallback?,
        impressionCallback: ActionCallback?
    ) {
        // A non-empty template name replaces the configured ids entirely.
        val list =
            if (TextUtils.isEmpty(config.templateName)) (getAdUnitIds()) else listOf(
                config.templateName
            )
        // Only the first non-empty id is bound, because the body returns at its end, though the
        // full list goes to the view model.
        for (adUnitId in list) {
            if (adUnitId.isEmpty()) {
                continue
            }
            if (list.isEmpty()) break
            // The container's tag names the screen; with no tag the screen is an empty string.
            val screen = frameLayout.tag?.toString() ?: ""
            val applicationContext = frameLayout.context.applicationContext
            val ad = NativeAdViewModel.create(
                storeOwner,
                applicationContext,
                screen,
                list,
                config
            )
            val helper = NativeHelper(frameLayout, config, applicationContext)
            // Binding a destroyed cached ad fails loudly only in debug mode; otherwise it
            // continues.
            if (ad.cachedAd.value != null && ad.cachedAd.value!!.isDestroyed) {
                if (AdRegistry.instance.isDebugMode) {
                    throw IllegalStateException("Apply with destroyed ads")
                }
            }
            // An ad that was already impressed schedules its next refresh before being shown
            // again.
            if (ad.cachedAd.value != null && ad.cachedAd.value!!.isImpressed) {
                ad.scheduleNextRefresh()
            }
            ad.cachedAd.observe(lifecycleOwner) { ad1: NativeAdData? ->
                helper.applyNativeAd(ad1?.nativeAd)
                // A destroyed ad is reloaded only when the remote config enables forced reloads.
                if(NativeAdUtils.isForceReloadIfDestroyed(AppConfig.getInstance()) ){
                    if (ad1 != null) {
                        if (ad1.isDestroyed) {
                            ad.reloadNative()
                        }
                    }
                }
            }
            ad.state.observe(lifecycleOwner) { state: AdViewState ->
                helper.applyState(state)
                // The slot counts as occupying the screen when shown, or when hidden under
                // SHOW_CROSS.
                if (state == AdViewState.SHOW || (state == AdViewState.HIDE && config.visibility == Visibility.SHOW_CROSS)) {
                    val ratio = ScreenAdsKt.nativeRatioFor(config.layoutType)
                    AdsScreenRecorder.INSTANCE.recordAdsOnScreen(
                        AdRecord.NativeRecord(ratio, frameLayout.id),
                        screen
                    )
                }
            }
            lifecycleOwner.lifecycleScope.launch {
                // collectLatest drops the handling of an older state when a newer one arrives.
                lifecycleOwner.lifecycle.stateFlow().collectLatest { event ->
                    when (event) {
                        Lifecycle.State.DESTROYED -> {
                            helper.clearAdsView()
                            Log.d("ActivityNativeAdManager", "applyNativeAd: destroy $lifecycleOwner")
                            ad.setCallbacks(null, null)
                        }
                        Lifecycle.State.RESUMED -> {
                            ad.setScreen(screen)
                            Log.d("ActivityNativeAdManager", "applyNativeAd: resume $lifecycleOwner")
                            // The impression callback is wrapped so every impression first
                            // schedules the next refresh.
                            ad.setCallbacks(adCallback,ActionCallback {
                                ad.scheduleNextRefresh()
                                impressionCallback?.run()
                            })
                        }
                        else -> {}
                    }
                }
            }.invokeOnCompletion {
                Log.d("ActivityNativeAdManager", "applyNativeAd: complete $lifecycleOwner")
                helper.clearAdsView()
                ad.setCallbacks(null, null)
            }
            return
        }
        // Reached only when every id was empty; INVISIBLE with a padding keeps a blank gap of that
        // height, e.g. padding 120 leaves 120 pixels.
        if (config.visibility == Visibility.INVISIBLE && config.padding != -1) {
            frameLayout.visibility = View.INVISIBLE
            val layoutParams = frameLayout.layoutParams
            layoutParams.height = config.padding
        } else {
            frameLayout.visibility = View.GONE
        }
    }

    // The remote value is either a single ad unit id or a JSON array of ids.
    fun getAdUnitIds(): List<String> {
        // Debug mode ignores remote config and uses the local id.
        return if (AdRegistry.instance.isDebugMode){
            listOf(adId)
        } else {
            // A missing remote key yields adId itself.
            val s = AppConfig.getInstance().getStringOrDefault(configIdKey,adId)
            if (s.isEmpty()) {
                listOf(adId)
            } else if (s.startsWith("ca-app-pub")){
                listOf(s)
            }else {
                parseStringList(s, listOf(adId))
            }
        }
    }

    override fun preload(
        storeOwner: ViewModelStoreOwner,
        applicationContext: Context,
        config: TemplateStyle,
        screen: String
    ) {
        // Same id priority as bind, then a reload that warms the ad before any view binds.
        val list = if (!config.templateName.isNullOrEmpty()) listOf(config.templateName) else getAdUnitIds()
        NativeAdViewModel.create(storeOwner, applicationContext, screen, list, config)
            .reloadNative(isReload = true)
    }

    override fun setAdIds(
        context: Context,
        id: String,
        configIdKey: String
    ) {
        this.adId = id
        this.configIdKey = configIdKey
    }
}

/** The lifecycle's state after each event, for collecting in a coroutine. */
private fun Lifecycle.stateFlow(): Flow<Lifecycle.State> = callbackFlow {
    // Each event sends the state after it, so ON_RESUME delivers RESUMED and ON_DESTROY delivers
    // DESTROYED.
    val observer = LifecycleEventObserver { _, _ -> trySend(currentState) }
    addObserver(observer)
    // The observer is removed when the collecting coroutine ends.
    awaitClose { removeObserver(observer) }
}
