/*
 * Runs the splash screen: it applies a saved app locale to every resource lookup, then starts
 * three concurrent tasks in one coroutine. The first waits for remote config and preloads the next
 * screen's ad, the second gathers consent and initializes ads, and the third checks whether ads
 * are switched off. Once all three finish, the activity either loads and shows splash ads or goes
 * straight to the next screen. When it shows ads, it loads loaders together under a timeout, shows
 * an optional banner or native ad in the subclass's container, and then shows a full-screen ad
 * chosen by adsType. Subclasses supply the container, the feature flags and the two finish
 * destinations, and every exit goes through navigateToStart or navigateToSettings.
 */
package app.splash

import ads.AdRegistry
import ads.AppConfig
import ads.DebugLog
import app.page.ActionPage
import tracking.AdTracker
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.ads2.LoadTogetherHelper
import app.ads2.NativeAdConfigs
import app.ads.check.AdsScreenRecorder
import app.ads.display.AdDisplay
import ads.extensions.AppInitializer
import ads.extensions.awaitAdEvent
import ads.extensions.awaitConsentResult
import ads.extensions.awaitShowAd
import ads.extensions.getLanguageAdsType
import ads.extensions.getNativeSplashTimeout
import ads.extensions.isInterAfterDisabled
import ads.extensions.isNativeDisabled
import ads.extensions.runWithTimeout
import ads.extensions.safeResume
import com.lanrivio.base.billing.BillingManagerImpl
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

abstract class BaseSplashActivity : AppCompatActivity(), ActionPage {

    private var currentLocale: Locale? = null
    /**
     * Before onCreate sets currentLocale, resources are returned unchanged. After that, every call
     * checks whether the first configured locale differs and re-applies the saved one. conf is the
     * same Configuration object as res.configuration, so setLocale changes it in place before
     * updateConfiguration. An empty locale list skips the update.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        currentLocale?.let { locale ->
            val savedConfig = res.configuration
            val currentLocales = savedConfig.locales
            if (!currentLocales.isEmpty && currentLocales[0] != locale) {
                val dm = res.displayMetrics
                val conf = savedConfig
                conf.setLocale(locale)
                res.updateConfiguration(conf, dm)
            }
        }
        return res
    }

    companion object {
        private const val LOG_TAG = "SplashScreen"
        /**
         * Floor for every loader timeout, applied through max: a configured timeout of 3000
         * becomes 5000, while 15000 stays 15000.
         */
        private const val LOADING_DELAY_MIN_MS = 5000L
    }

    /**
     * Values 2, 3 and 4 select the interstitial, open-ad and open-or-inter managers; any other
     * value means no full-screen splash ad is loaded or shown.
     */
    protected open fun adsTypeFromConfig(): Int =
        AppConfig.getInstance().getLong("splash_ads_type", defaultAdsType.toLong()).toInt()

    /**
     * Resolved lazily on first use, so config changes after that point do not alter the ad type
     * for this activity instance.
     */
    private val adsType: Int by lazy { adsTypeFromConfig() }

    /**
     * Chooses which additional ad, banner or native of a given size, fills splashAdContainer; it
     * is resolved once per activity.
     */
    protected val adStyle: AdStyle by lazy {
        AdStyleResolver.resolve(AppConfig.getInstance())
    }

    /** Extra loaders that are awaited together with the splash ads. */
    protected open val extraLoadingList: List<LoadTogetherHelper.Loader>
        get() = emptyList()

    /**
     * When null, showSplashAdditionalAd returns at once and no additional ad is loaded.
     */
    protected abstract val splashAdContainer: FrameLayout?

    protected abstract fun isAdsEnabled(): Boolean

    protected abstract fun initSplashUi()

    protected abstract val defaultAdsType: Int

    protected open fun isSettingsFlow(): Boolean = false

    protected open fun isStartPageEnabled(): Boolean = false

    protected open fun isStartPageSecondEnabled(): Boolean = false

    protected abstract fun isStartMode(): Boolean

    protected open fun onSplashFinished() {}

    protected abstract fun finishToSettings()

    protected abstract fun finishToStart()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The locale is set before initSplashUi, so views inflated there already go through the
        // overridden getResources.
        currentLocale = AppInitializer.getAppLocale(this)

        initSplashUi()

        Log.d(LOG_TAG, "onCreate: start")

        // Runs in lifecycleScope, so destroying the activity cancels the whole splash sequence,
        // including pending loads and delays.
        lifecycleScope.launch {
            val fetchJob = launch {
                AppConfig.getInstance().awaitAdEvent()
                Log.d(LOG_TAG, "onCreate: fetch data done")
                // The ad started here is for the screen navigated to next: start mode leads to
                // the start page, otherwise to settings.
                if (isStartMode()) {
                    AdRegistry.getInstance().defaultStartAd.startConfigLoad()
                } else {
                    AdRegistry.getInstance().defaultLoadAd.startConfigLoad()
                }

                AdTracker.getInstance().setDebugEnabled(DebugLog.isDebugLogEnabled())
                onSplashFinished()
            }

            // Yields true only when ads may be requested and SDK init succeeds. Without prior
            // consent, the consent form is awaited first, and init runs only if consent now allows
            // requests. With consent already given, init runs first and the consent form is shown
            // afterwards with an empty callback.
            val gatherDeferred = async {
                val consentManager = AdRegistry.getInstance().consentManager
                if (!consentManager.canRequestAds()) {
                    consentManager.awaitShowAd(this@BaseSplashActivity)
                    Log.d(LOG_TAG, "onCreate: gather done")
                    if (consentManager.canRequestAds()) {
                        AdRegistry.getInstance().adsInit.awaitConsentResult(applicationContext)
                    } else {
                        false
                    }
                } else {
                    val initResult = AdRegistry.getInstance().adsInit.awaitConsentResult(applicationContext)
                    consentManager.show(this@BaseSplashActivity) {}
                    initResult
                }
            }

            // When ads are disabled, no switch check runs and the null deferred later counts as
            // ads off.
            val adsSwitchDeferred = if (isAdsEnabled()) {
                async {
                    val adsSwitch = AdRegistry.getInstance().adsSwitch
                    // The billing switch refreshes purchases and the pro tier; isDisabled is read after.
                    joinAll(launch { (adsSwitch as? BillingManagerImpl)?.refresh() })
                    adsSwitch.isDisabled()
                }
            } else {
                null
            }

            // All three tasks are already running concurrently; these calls only wait for each in
            // turn, so the total wait is the slowest of them.
            fetchJob.join()
            val initSuccess = gatherDeferred.await()
            val adsOff = adsSwitchDeferred?.await() ?: true

            Log.d(LOG_TAG, "onCreate: init done $initSuccess ${hashCode()} $adsOff")

            // Ads are skipped when the switch reports them as off
            if (initSuccess && adsOff != true) {
                loadAndShowAds()
            } else {
                if (!isAdsEnabled()) {
                    // Holds the splash for 500 ms before navigating, but only on the ads-disabled
                    // path.
                    delay(500)
                }
                if (isStartMode()) {
                    navigateToStart()
                } else {
                    navigateToSettings()
                }
            }
        }

        // An enabled callback with an empty body consumes every back press while the splash is
        // shown.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Block back during splash
            }
        })

        // Screen recording and tracking happen only on first creation, not when the activity is
        // recreated with saved state.
        if (savedInstanceState == null) {
            AdsScreenRecorder.INSTANCE.pushScreen(getScreenName(), "")
            trackScreenView()
        }
    }

    override fun getScreenName(): String = "splash"

    override fun getContext(): android.content.Context = this

    private fun navigateToSettings() {
        if (isDestroyed || isFinishing) return
        // The counter is incremented only when it is already positive, so a count of 3 becomes 4
        // while a count of 0 stays 0.
        if (AppInitializer.getCount(this) > 0) {
            AppInitializer.setCount(this, AppInitializer.getCount(this) + 1)
        }
        finishToSettings()
    }

    private fun navigateToStart() {
        // The destroyed or finishing guard makes late ad-dismiss callbacks do nothing once the
        // activity is leaving.
        if (isDestroyed || isFinishing) return
        if (AppInitializer.getCount(this) > 0) {
            AppInitializer.setCount(this, AppInitializer.getCount(this) + 1)
        }
        finishToStart()
    }

    private suspend fun handleStartPage() {
        // The additional banner or native ad loads alongside the full-screen loaders and is joined
        // before the full-screen ad is shown.
        val additionalAdJob = lifecycleScope.launch { showSplashAdditionalAd() }

        DebugLog.logDebug(LOG_TAG, "init loaders")
        // The timeout is the native splash timeout but never below 5000 ms; for example, 2000
        // becomes 5000.
        val finalLoadingDelayTime = max(AppConfig.getInstance().getNativeSplashTimeout(), LOADING_DELAY_MIN_MS)
        val list = ArrayList<LoadTogetherHelper.Loader>()

        // Example: adsType 3 adds only openAdsManager, and later only that manager is shown.
        when (adsType) {
            2 -> list.add(AdRegistry.getInstance().interShowManager)
            3 -> list.add(AdRegistry.getInstance().openAdsManager)
            4 -> list.add(AdRegistry.getInstance().openOrInterAdsManager)
        }

        // Both start-page banners are queued only when native ads are not disabled and the second
        // start page is enabled.
        if (!AppConfig.getInstance().isNativeDisabled && isStartPageSecondEnabled()) {
            list.add(AdRegistry.getInstance().getBannerAd("start-page"))
            list.add(AdRegistry.getInstance().getBannerAd("start-page-second"))
        }

        // Language ads type 2 adds one native ad, or two when the click-change flag is set; types
        // 4 and 5 add one; any other type adds none.
        when (AppConfig.getInstance().getLanguageAdsType()) {
            2 -> {
                list.add(AdRegistry.getInstance().getNativeAd("start-language"))
                if (AppConfig.getInstance().getBoolean("native_start_language_change_when_click")) {
                    list.add(AdRegistry.getInstance().getNativeAd("start-language-second"))
                }
            }
            4, 5 -> list.add(AdRegistry.getInstance().getNativeAd("start-language"))
        }

        if (!AppConfig.getInstance().isInterAfterDisabled && isStartPageEnabled()) {
            list.add(AdRegistry.getInstance().defaultStartAd)
        }

        val helper = LoadTogetherHelper(list, finalLoadingDelayTime)

        // Placements are set before loading and set again just before showing.
        AdRegistry.getInstance().interShowManager.setAdUnitId(getScreenName())
        AdRegistry.getInstance().openAdsManager.setPlacement(getScreenName())
        AdRegistry.getInstance().openOrInterAdsManager.setPlacement(getScreenName())

        helper.awaitLoadTogether()

        DebugLog.logDebug(LOG_TAG, "handleStartPage: load ads done")

        // Returns without showing or navigating if the coroutine was cancelled during the load
        // wait.
        if (!coroutineContext.isActive) return

        // This join includes the additional ad's on-screen delay, so the full-screen ad appears
        // only after that period ends.
        additionalAdJob.join()
        Log.d(LOG_TAG, "handleStartPage: start to show")

        when (adsType) {
            2 -> {
                AdRegistry.getInstance().interShowManager.setAdUnitId(getScreenName())
                AdRegistry.getInstance().interShowManager.showInterOnActivity(this) { navigateToStart() }
            }
            3 -> {
                AdRegistry.getInstance().openAdsManager.setPlacement(getScreenName())
                AdRegistry.getInstance().openAdsManager.showAd(this) { navigateToStart() }
            }
            4 -> {
                AdRegistry.getInstance().openOrInterAdsManager.setPlacement(getScreenName())
                AdRegistry.getInstance().openOrInterAdsManager.showAd(this) { navigateToStart() }
            }
            else -> {
                navigateToStart()
            }
        }
    }

    /**
     * Loads ads during splash and shows them, then navigates to next activity.
     */
    private suspend fun loadAndShowAds() {
        // Returns at once if the scope was cancelled, for example because the activity was
        // destroyed, before any loader starts.
        if (!coroutineContext.isActive) return

        // Uses the configured splash delay, 15000 ms by default, raised to at least 5000 ms.
        val finalLoadingDelayTime = max(AppConfig.getInstance()
            .getLong("splash_delay_time_interval", 15000L), LOADING_DELAY_MIN_MS)

        val list = ArrayList<LoadTogetherHelper.Loader>()

        // The settings-flow variant shows no full-screen ad. It waits for extraLoadingList, when
        // non-empty, and a 500 ms minimum concurrently, then navigates by start mode.
        if (isSettingsFlow()) {
            val delayJob = lifecycleScope.launch { delay(500) }
            if (extraLoadingList.isNotEmpty()) {
                list.addAll(extraLoadingList)
                val helper = LoadTogetherHelper(list, finalLoadingDelayTime)
                lifecycleScope.launch { helper.awaitLoadTogether() }.join()
            }
            delayJob.join()
            if (isStartMode()) navigateToStart() else navigateToSettings()
            return
        }

        // Start page flow
        if (isStartMode()) {
            handleStartPage()
            return
        }

        // Settings flow
        val additionalAdJob = lifecycleScope.launch { showSplashAdditionalAd() }

        DebugLog.logDebug(LOG_TAG, "loadAndShowAds: start loaders")
        // The settings flow loads the adsType manager together with the subclass's extra loaders
        // under one timeout.
        when (adsType) {
            2 -> list.add(AdRegistry.getInstance().interShowManager)
            3 -> list.add(AdRegistry.getInstance().openAdsManager)
            4 -> list.add(AdRegistry.getInstance().openOrInterAdsManager)
        }
        list.addAll(extraLoadingList)

        val helper = LoadTogetherHelper(list, finalLoadingDelayTime)

        AdRegistry.getInstance().interShowManager.setAdUnitId(getScreenName())
        AdRegistry.getInstance().openAdsManager.setPlacement(getScreenName())
        AdRegistry.getInstance().openOrInterAdsManager.setPlacement(getScreenName())

        helper.awaitLoadTogether()

        DebugLog.logDebug(LOG_TAG, "handleSettings: load ads done ${hashCode()}")

        // Guards against showing an ad after cancellation during the combined load.
        if (!coroutineContext.isActive) return
        additionalAdJob.join()

        Log.d(LOG_TAG, "loadAndShowAds: start to show")
        when (adsType) {
            2 -> {
                AdRegistry.getInstance().interShowManager.setAdUnitId(getScreenName())
                AdRegistry.getInstance().interShowManager.showInterOnActivity(this) { navigateToSettings() }
            }
            3 -> {
                AdRegistry.getInstance().openAdsManager.setPlacement(getScreenName())
                AdRegistry.getInstance().openAdsManager.showAd(this) { navigateToSettings() }
            }
            4 -> {
                AdRegistry.getInstance().openOrInterAdsManager.setPlacement(getScreenName())
                AdRegistry.getInstance().openOrInterAdsManager.showAd(this) { navigateToSettings() }
            }
            else -> {
                navigateToSettings()
            }
        }
    }

    /**
     * Loads and shows one banner or native ad in the container, then keeps it on screen for a
     * configured delay. The worst case is the load timeout plus the display delay, 10000 plus 6000
     * ms by default.
     */
    private suspend fun showSplashAdditionalAd() {
        val holder = splashAdContainer ?: return
        val style = adStyle

        // The container is tagged with the screen name before any ad view is placed in it.
        holder.tag = getScreenName()

        val splashAdsTimeout = AppConfig.getInstance().getLong("splash_additional_ads_max_load_time", 10000)
        DebugLog.logDebug(LOG_TAG, "showSplashAdditionalAd: start load $splashAdsTimeout $style")
        val loaded = if (style == AdStyle.BANNER) {
            val bannerAd = AdRegistry.getInstance().nativeBanner
            // The load callback resumes with true. A timeout or a non-Boolean result turns into
            // false through the safe cast.
            val done = runWithTimeout(splashAdsTimeout, lifecycleScope) {
                suspendCoroutine<Boolean> { cont ->
                    bannerAd.load { cont.safeResume(true) }
                }
            } as? Boolean ?: false
            done && AdDisplay.AdDisplayHelper.showAdWithLifecycle(
                bannerAd, this, holder, this, NativeAdConfigs.instance.smallConfig, emptyList<android.view.View>()
            )
        } else if (style.isNative()) {
            // The layout type comes from the size-specific config, but mediumConfig is the base
            // and is rebuilt only when its layout differs. For example, NATIVE_LARGE takes
            // largeConfig's layout type on a copy of mediumConfig.
            val layoutType = when (style) {
                AdStyle.NATIVE_SMALL -> NativeAdConfigs.instance.smallConfig.layoutType
                AdStyle.NATIVE_MEDIUM -> NativeAdConfigs.instance.mediumNoMediaConfig.layoutType
                AdStyle.NATIVE_LARGE -> NativeAdConfigs.instance.largeConfig.layoutType
                else -> NativeAdConfigs.instance.smallConfig.layoutType
            }
            var nativeConfig = NativeAdConfigs.instance.mediumConfig
            if (layoutType != nativeConfig.layoutType) {
                nativeConfig = nativeConfig.toBuilder().setLayoutType(layoutType).build()
            }
            val nativeAd = AdRegistry.getInstance().getNativeAd("native_splash")

            val loadedInTime = runWithTimeout(splashAdsTimeout, lifecycleScope) {
                suspendCoroutine<Boolean> { cont ->
                    nativeAd.load { cont.safeResume(true) }
                }
            } as? Boolean ?: false
            // Loaded in time: shown now, counted as loaded only when it is on screen.
            loadedInTime && AdDisplay.AdDisplayHelper.showAdWithLifecycle(nativeAd, this, holder, this, nativeConfig, emptyList<android.view.View>())
        } else {
            false
        }

        DebugLog.logDebug(LOG_TAG, "showSplashAdditionalAd: load done $loaded")

        // Show additional ads delay if ad loaded
        if (loaded) {
            val splashAdsTime = AppConfig.getInstance().getLong("splash_additional_ads_delay", 6000)
            delay(splashAdsTime)
        }
        DebugLog.logDebug(LOG_TAG, "showSplashAdditionalAd: time finished")
    }
}
