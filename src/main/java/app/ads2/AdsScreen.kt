/*
 * Adds ad behaviour to screens through an interface whose default methods mostly forward to the
 * nested AdsScreenDefaults object. An implementing screen only supplies its owners, host, ad unit,
 * last-shown storage and loading flag. Interstitials go through startActivityWithAd, which is
 * throttled by a one-second check on the stored last-shown time and starts the intent from the
 * interstitial callback. View ads go through showAds into dispatchAds. dispatchAds checks
 * remote-config disable flags, picks a banner or native path by format and, where record checks
 * are on, asks AdsScreenRecorder whether the container may show that ad.
 */
package app.ads2

import ads.AdRegistry
import ads.AppConfig
import ads.extensions.runOnDestroy
import ads.template.style.TemplateStyle
import ads.template.style.TemplateType
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads.check.AdRecord
import app.ads.check.AdsScreenRecorder
import app.ads.check.ScreenAdsKt.bannerRatio
import app.ads.check.ScreenAdsKt.collapseBannerRatio
import app.ads.check.ScreenAdsKt.nativeRatioFor
import app.ads.check.ScreenAdsKt.shouldCheckBannerRecord
import app.ads.check.ScreenAdsKt.shouldCheckNativeRecord
import app.ads.check.ScreenAdsKt.showInterWithCheck
import app.page.ActionPage
import placement.AdPlacement
import kotlinx.coroutines.launch

interface AdsScreen : ActionPage {
    
    /**
     * Scope for lifecycle-bound ad work: banner destroy hooks, native binding and the
     * resume-reload coroutine all use this owner, and runIfVisible reads its state.
     */
    val lifecycleOwner : LifecycleOwner
    
    /**
     * Passed to the native ad loader when binding and preloading native ads in the default
     * placement.
     */
    val viewModelStoreOwner: ViewModelStoreOwner
    /**
     * A null host makes banners and native-banner ads return without showing, and skips starting
     * the activity after an interstitial.
     */
    fun getHost(): FragmentActivity?
    fun getAdUnit(): String
    /**
     * Together with setLastShownTime, holds the epoch-millisecond stamp that the one-second
     * throttle in isShowIntervalPassed compares against.
     */
    fun getLastShownTime(): Long
    fun setLastShownTime(time: Long)

    // Runs the action only when the last one is more than a second ago
    fun runOnReady(action: () -> Unit) {
        if (isShowIntervalPassed()) {
            action()
            // The stamp is taken after the action returns, so another call within the next second
            // is dropped whatever the action did.
            markShownNow()
        }
    }

    fun isShowIntervalPassed(): Boolean {
        return AdsScreenDefaults.isShowIntervalPassed(this)
    }

    fun isAdsDisabled(): Boolean = AdsScreenDefaults.isAdsDisabled(this)

    fun isAdsEnabled(): Boolean = AdsScreenDefaults.isAdsEnabled(this)

    fun getDefaultAdsKey(): String = AdsScreenDefaults.getDefaultAdsKey(this)

    fun markShownNow() {
        AdsScreenDefaults.markShownNow(this)
    }

    /**
     * Throttled through runOnReady; the intent is started from the callback given to
     * showInterWithCheck, so its timing depends on when that callback runs, and only if a host is
     * present then.
     */
    fun startActivityWithAd(intent: Intent, inLoading: Boolean) {
        AdsScreenDefaults.startActivityWithAd(this, intent, inLoading)
    }

    /**
     * @param type : banner, collapse, native
     */
    fun showAds(
        containerView: FrameLayout,
        type: AdFormat,
        nativeCacheType: AdPlacement = AdPlacement.DefaultPlacement,
        templateStyle: TemplateStyle? = null,
        anchorViews : List<View> = emptyList()
    ) {
        // templateStyle overrides the per-format preset style, and nativeCacheType chooses between
        // the default native loader and the native-banner path.
        AdsScreenDefaults.dispatchAds(this, containerView, type, nativeCacheType, templateStyle, anchorViews)
    }

    /**
     * Set to true by the native-banner path just before it tries to show an ad.
     */
    fun setAdLoading(loading: Boolean)

    /** Runs the action only while the screen is at least started (visible). */
    fun runIfVisible(action: () -> Unit) {
        AdsScreenDefaults.runIfVisible(this, action)
    }


    object AdsScreenDefaults {
        fun runIfVisible(screen: AdsScreen, action: () -> Unit) {
            if (screen.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                action()
            }
        }

        /** The remote-config key of the screen's interstitial: the screen's default ads key. */
        fun getAdUnit(screen: AdsScreen): String = screen.getDefaultAdsKey()

        /** Screens load their interstitial with normal priority unless they say otherwise. */
        fun preferPriorityLoad(screen: AdsScreen): Boolean = false

        fun isShowIntervalPassed(screen: AdsScreen): Boolean {
            val now = System.currentTimeMillis()
            val different = now - screen.getLastShownTime()
            // Passes when the gap is negative or above 1000 ms; e.g. last shown at 5000 and now
            // 5800 gives 800, inside the range, so false, while now 6001 gives 1001 and passes.
            return different !in 0..1000L
        }

        fun isAdsDisabled(screen: AdsScreen): Boolean = false

        fun isAdsEnabled(screen: AdsScreen): Boolean = true

        fun getDefaultAdsKey(screen: AdsScreen): String = ""

        fun markShownNow(screen: AdsScreen) {
            screen.setLastShownTime(System.currentTimeMillis())
        }

        fun startActivityWithAd(screen: AdsScreen, intent: Intent, inLoading: Boolean) {
            screen.runOnReady {
                showInterWithCheck(
                    AdRegistry.getInstance().defaultLoadAd,
                    screen.getHost(),
                    screen.getScreenName(),
                    screen.getAdUnit(),
                    inLoading
                ) {
                    screen.getHost()?.startActivity(intent)

                }
            }
        }

        fun dispatchAds(
            screen: AdsScreen,
            containerView: FrameLayout,
            type: AdFormat,
            nativeCacheType: AdPlacement,
            templateStyle: TemplateStyle?,
            anchorViews : List<View>
        ) {
            // The global switch stops every view-ad format before anything else, including tagging
            // the container.
            if (AppConfig.getInstance().getBoolean("base_ads_disable_all_view_ads")) return
            // The per-screen key joins the lowercased format name and the screen name, e.g.
            // BANNER_COLLAPSE on screen home checks base_ads_disable_banner_collapse_home.
            val typeName = type.name.lowercase()
            val disableKey = "base_ads_disable_${typeName}"
            val screenDisableKey = "${disableKey}_${screen.getScreenName()}"
            if (AppConfig.getInstance().getBoolean(screenDisableKey)) return

            // Set before any format branch runs, so the tag is applied even when a record check
            // later refuses the ad.
            containerView.tag = screen.getScreenName()
            when (type) {
                AdFormat.BANNER -> {
                    // With record checks on, a record built from the banner ratio and container id
                    // must be accepted by the recorder for this screen; with them off the banner
                    // always shows.
                    if (shouldCheckBannerRecord()) {
                        val bannerRecord = AdRecord.BannerRecord(
                            bannerRatio(),
                            containerView.id
                        )
                        if (AdsScreenRecorder.INSTANCE.canShowAdsForRecord(
                                bannerRecord,
                                screen.getScreenName()
                            )
                        ) {
                            showBanner(screen, containerView, false)
                        }
                    } else {
                        showBanner(screen, containerView, false)
                    }
                }

                AdFormat.BANNER_COLLAPSE -> {
                    // With record checks off, the collapsible banner shows without any record
                    // check.
                    if (shouldCheckBannerRecord()) {
                        val collapseBannerRecord = AdRecord.BannerRecord(
                            collapseBannerRatio(),
                            containerView.id
                        )
                        if (AdsScreenRecorder.INSTANCE.canShowAdsForRecord(
                                collapseBannerRecord,
                                screen.getScreenName()
                            )
                        ) {
                            showBanner(screen, containerView, true)
                            // Returns so the plain-banner fallback below is not also checked and
                            // shown.
                            return
                        }

                        // Fallback when the collapsible record is refused: a plain banner under
                        // the ordinary banner ratio, or nothing if that is refused too.
                        val bannerRecord = AdRecord.BannerRecord(
                            bannerRatio(),
                            containerView.id
                        )
                        if (AdsScreenRecorder.INSTANCE.canShowAdsForRecord(
                                bannerRecord,
                                screen.getScreenName()
                            )
                        ) {
                            showBanner(screen, containerView, false)
                        }
                    } else {
                        showBanner(screen, containerView, true)
                    }
                }

                // Each native format uses the caller's templateStyle when given, else the matching
                // preset from NativeAdConfigs.
                AdFormat.NATIVE_LARGE -> {
                    showNative(
                        screen,
                        containerView,
                        templateStyle ?: NativeAdConfigs.instance.largeConfig,
                        nativeCacheType,
                        anchorViews
                    )
                }

                AdFormat.NATIVE_MEDIUM -> {
                    showNative(
                        screen,
                        containerView,
                        templateStyle ?: NativeAdConfigs.instance.mediumNoMediaConfig,
                        nativeCacheType,
                        anchorViews
                    )
                }

                AdFormat.NATIVE_COLLAPSE -> {
                    showNative(
                        screen,
                        containerView,
                        templateStyle ?: NativeAdConfigs.instance.collapsibleConfig,
                        nativeCacheType,
                        anchorViews
                    )
                }

                AdFormat.NATIVE_COLLAPSE_SMALL -> {
                    // Unlike the other native formats, the layout is forced to the collapsed
                    // collapsible type even when a caller style is passed.
                    showNative(
                        screen,
                        containerView,
                        (templateStyle ?: NativeAdConfigs.instance.collapsibleConfig).toBuilder()
                            .setLayoutType(TemplateType.COLLAPSIBLE_COLLAPSED).build(),
                        nativeCacheType,
                        anchorViews
                    )
                }

                AdFormat.NATIVE_SMALL -> {
                    showNative(
                        screen,
                        containerView,
                        templateStyle ?: NativeAdConfigs.instance.smallConfig,
                        nativeCacheType,
                        anchorViews
                    )
                }
            }
        }

        /**
         * Returns early with no host, so nothing is shown and no destroy hook is registered.
         */
        private fun showBanner(screen: AdsScreen, view: FrameLayout, collapse: Boolean) {
            val host = screen.getHost() ?: return
            if (collapse) {
                //show collapse banner
                AdRegistry.getInstance().showPolicy.showAdWithStrings(
                    host, view, "", "bottom"
                )
                // When the lifecycle owner is destroyed, showIn is called with the same container
                // on the same policy that showed the ad.
                screen.lifecycleOwner.runOnDestroy {
                    AdRegistry.getInstance().showPolicy.showIn(view)
                }
            } else {
                // Plain banners use the default load policy instead of the show policy used for
                // collapsible ones.
                AdRegistry.getInstance().defaultLoadPolicy.showAdDefault(host, view)
                screen.lifecycleOwner.runOnDestroy {
                    AdRegistry.getInstance().defaultLoadPolicy.showIn(view)
                }
            }
        }

        private fun showNative(
            screen: AdsScreen,
            view: FrameLayout,
            templateStyle: TemplateStyle,
            cacheType: AdPlacement,
            anchorViews: List<View>
        ) {
            if (shouldCheckNativeRecord()) {
                // The record pairs the ratio for the style's layout type with the container id and
                // is checked against this screen.
                val nativeRecord = AdRecord.NativeRecord(
                    nativeRatioFor(templateStyle.layoutType),
                    view.id
                )
                val shouldShowAds =
                    AdsScreenRecorder.INSTANCE.canShowAdsForRecord(nativeRecord, screen.getScreenName())
                if (!shouldShowAds) {
                    //Switch to load small native
                    if (nativeRatioFor(templateStyle.layoutType) != nativeRatioFor(TemplateType.SMALL)) {
                        val toSmallConfig = templateStyle.toBuilder()
                            .setLayoutType(TemplateType.SMALL)
                            .build()
                        showNative(screen, view, toSmallConfig, cacheType, anchorViews)
                    }
                    return
                }
            }
            // Only DefaultPlacement and NativeBanner have a branch here; any other placement shows
            // nothing.
            if (cacheType == AdPlacement.DefaultPlacement) {
                AdRegistry.getInstance().adLoader.bind(
                        screen.viewModelStoreOwner,
                        screen.lifecycleOwner,
                        view,
                        templateStyle,
                        null,
                        null
                    )

                // With this flag, a coroutine in the owner's lifecycleScope reruns on each resume,
                // and firstTime skips the first RESUMED pass; e.g. resume, pause, resume preloads
                // once.
                if (AppConfig.getInstance().getBoolean("native_ads_reload_when_resume")) {
                    var firstTime = true
                    screen.lifecycleOwner.lifecycleScope.launch {
                        // The block runs each time the owner reaches RESUMED.
                        screen.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            Log.d("BaseAdsScreen", "applyNativeAds: ${Lifecycle.State.RESUMED}")
                            if (!firstTime) {
                                AdRegistry.getInstance().adLoader.preload(
                                    screen.viewModelStoreOwner,
                                    screen.getContext()!!.applicationContext,
                                    templateStyle,
                                    screen.getScreenName()
                                )
                            }
                            firstTime = false
                        }
                    }.invokeOnCompletion {
                        Log.d(
                            "BaseAdsScreen",
                            "applyNativeAds: destroy listen resume $it"
                        )
                    }
                }
            } else if (cacheType == AdPlacement.NativeBanner) {
                val host = screen.getHost() ?: return
                // Marks the screen as loading before the native banner is notified and shown.
                screen.setAdLoading(true)
                AdRegistry.getInstance().nativeBanner.onMessage(screen.getScreenName())
                val nativeBanner = AdRegistry.getInstance().nativeBanner
                // Sound is muted for every layout except the collapsed collapsible one.
                nativeBanner.setMuted(templateStyle.layoutType != TemplateType.COLLAPSIBLE_COLLAPSED)
                val showed = nativeBanner.showAdWithLifecycle(
                    host,
                    view,
                    screen.lifecycleOwner,
                    templateStyle,
                    anchorViews
                )
                // The record is stored only when the show succeeds, built the same way as the
                // record checked at the top.
                if (showed) {
                    val nativeRecord = AdRecord.NativeRecord(
                        nativeRatioFor(templateStyle.layoutType),
                        view.id
                    )
                    AdsScreenRecorder.INSTANCE.recordAdsOnScreen(nativeRecord, screen.getScreenName())
                }
            }
        }
    }
}
