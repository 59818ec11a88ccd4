/*
 * Runs an onboarding pager whose pages, texts, colours, margins and exit target come from a
 * subclass's createConfig(), read once through a lazy value that drops the ad page unless a full
 * native ad may be shown. onCreate reads remote flags, styles the system bars and registers a
 * window-insets listener. The first insets pass creates the pager adapter and indicator, and later
 * passes only refresh insets. Every page selection runs updatePage, which switches the native ad
 * frames, the controls, the button text and the screen events. Next on the last page reaches
 * handleGetStarted, which picks a loading style from loadStyle and ends in goToNextActivity,
 * except for the separate loading activity, which is started directly. The companion helpers let
 * listener lambdas reach private members.
 */
package app.actionpage

import config.PageTransformType
import config.StartPageConfig
import com.elsanor.zentenix.phone.ios.R
import app.start.StartPageAdapter
import app.start.StartPageItem
import transformer.DepthPageTransformer
import transformer.ZoomOutPageTransformer
import app.ui.util.applyColorConfig
import app.ui.util.applyTextGravity
import app.ui.util.isDark
import app.page.ActionPage
import ads.template.style.TemplateType
import ads.template.style.Visibility
import app.ads.check.AdRecord
import app.ads.check.AdsScreenRecorder
import app.ads.check.ScreenAdsKt.nativeRatioFor
import app.ads2.LoadTogetherHelper
import app.ads2.NativeAdConfigs
import app.ui.binding.IntroPagerBinding
import ads.DebugLog
import ads.AdRegistry
import ads.template.style.AdPlacement
import ads.AppConfig
import ads.extensions.AppInitializer
import ads.extensions.dpToPxInt
import ads.extensions.isInterAfterDisabled
import ads.extensions.isNativeDisabled
import ads.extensions.isNativeFullEnabled
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.lanrivio.base.startpage.startpage.LoadActionPageActivity
import com.dmobin.eventlog.lib.data.EventFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Serves as its own ActionPage context, so getContext() calls inside the page listener log events
 * against this activity.
 */
abstract class StartPageActivity2 : AppCompatActivity(), ActionPage {
    override fun getContext(): Context {
        return this
    }

    /**
     * Assigned in onCreate before any setup step runs; every setup helper and listener reads it,
     * so none of them may run before onCreate.
     */
    private lateinit var binding: IntroPagerBinding

    /**
     * Set in applyLayoutMargins to half of indicatorMargin, but never less than 8dp. For example,
     * indicatorMargin 60 gives 30, or 24 when 8dp is 24px. updatePage reuses it to restore the
     * pager's bottom margin, and the insets listener reuses it to place the skip button.
     */
    private var bottomMarginPx: Int = 0

    /**
     * Read from the remote key "load_action_page_style" in onCreate. 1 selects the inline loading
     * page, which the insets listener styles. 2 starts LoadActionPageActivity. Any other value
     * shows the overlay and loads ads together.
     */
    private var loadStyle: Long = 0L

    /**
     * Read from the remote key "start_page_show_skip_button" before the insets listener first
     * runs; it affects both the skip button margins and its visibility on ad pages.
     */
    private var showSkipButton: Boolean = false

    // Immutable configuration loaded from createConfig()
    private val configLazy: Lazy<StartPageConfig> = lazy {
        // The page list is decided once, on the first config read. AdSlot pages are kept only when
        // full native is enabled and the "start-page-full" slot is not already loaded; otherwise
        // they are filtered out. Later changes in ad state do not re-filter the list.
        DebugLog.logDebug(TAG, "getConfig")

        val config = createConfig()

        val adConfig = AppConfig.getInstance()
        val pages = if (adConfig.isNativeFullEnabled() && !AdRegistry.getInstance().getBannerAd(
                "start-page-full"
            ).loadingOrIsShowing
        ) {
            config.pages
        } else {
            config.pages.filter { page -> page != StartPageItem.AdSlot }
        }

        // copy keeps every other field, so each later pages.size check and each AdSlot lookup uses
        // the filtered list.
        config.copy(pages = pages)
    }

    // Last page whose view event was logged
    private var lastLoggedPosition: Int = -1

    /**
     * Tells user swipes apart from programmatic moves. scrollState keeps only IDLE and DRAGGING
     * and ignores SETTLING, so a drag that settles into a new page still shows DRAGGING when
     * onPageSelected fires. A setCurrentItem call from idle leaves it IDLE.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        private var lastPosition: Int = 0
        private var scrollState: Int = -1

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_DRAGGING) {
                scrollState = state
            }
        }

        // updatePage runs first for every selection, whatever its cause, and the swipe event is
        // logged after it.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            callOnPageChanged(this@StartPageActivity2, position)
            DebugLog.logDebug(
                TAG,
                "onPageSelected: $position $lastPosition $scrollState"
            )
            // Logs only forward swipes, naming the page being left. With pages [A, B, AdSlot, C],
            // swiping from 0 to 1 logs screen prefix+"1" with action "swipe_"+prefix+"1". Leaving
            // index 2 gives -1, so nothing is logged. This event does not check isTrackingEnabled.
            if (scrollState == ViewPager2.SCROLL_STATE_DRAGGING && lastPosition < position) {
                val event = adjustedPositionFor(this@StartPageActivity2, lastPosition)
                if (event != -1) {
                    val builder =
                        EventFactory.newActionEvent().type("view").screen(getConfigFor(this@StartPageActivity2).eventNames.prefix + event)
                            .action(
                                "swipe_" + getConfigFor(this@StartPageActivity2).eventNames.prefix + event
                            )
                    builder.log(getContext())
                }
            }
            // Updated on every selection, including programmatic ones, so the next comparison is
            // always against the page actually shown before.
            lastPosition = position
        }
    }

    /**
     * Called once, from the first insets pass, after the adapter is set, because
     * TabLayoutMediator.attach requires the pager to have an adapter. In tab mode the dots and the
     * next button are made INVISIBLE, not GONE, so they still hold their layout space.
     */
    private fun setupIndicator() {
        if (config.isTabMode) {
            binding.bottomFrame.visibility = View.VISIBLE
            binding.tabs.let { tabLayout ->
                binding.viewPager.let { viewPager ->
                    TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
                        configureTab(tab, pos)
                    }.attach()
                }
            }
            binding.indicator.visibility = View.INVISIBLE
            binding.nextBtn.visibility = View.INVISIBLE
        } else {
            binding.bottomFrame.visibility = View.GONE
            binding.indicator.visibility = View.VISIBLE
            binding.nextBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Only the listener below depends on insets. Because the adapter is built inside it, pages
     * appear only after the first insets dispatch, and each page receives the system-bar sizes
     * through the adapter.
     */
    private fun applyLayoutMargins() {
        bottomMarginPx = (config.indicatorMargin / 2).coerceAtLeast(
            dpToPxInt(8, this)
        )
        // Inset handling for gesture/navigation bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Offset the next button by the bottom system bar inset
            (binding.nextBtn.layoutParams as ConstraintLayout.LayoutParams).let { nextBtnParams ->
                nextBtnParams.goneBottomMargin = systemBars.bottom + nextBtnParams.bottomMargin
                binding.nextBtn.layoutParams = nextBtnParams
            }

            // Adjust ad frame margins
            (binding.adFrame.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
                if (adType != TemplateType.COLLAPSIBLE && config.indicatorMargin != -1) {
                    val margin = if (config.isDynamicMargin) bottomMarginPx else config.indicatorMargin
                    lp.leftMargin = margin
                    lp.rightMargin = margin
                }
                // Keeps at least 2dp below the ad even when the bottom inset is 0.
                lp.bottomMargin =
                    systemBars.bottom.coerceAtLeast(dpToPxInt(2, this@StartPageActivity2))

                binding.adFrame.layoutParams = lp
            }

            Log.d(TAG, "onCreate: ${binding.viewPager.adapter} ${systemBars}")
            // Only the first pass builds the adapter, the indicator and the tabs; later passes
            // just forward the new insets.
            if (binding.viewPager.adapter == null) {
                binding.viewPager.adapter = StartPageAdapter(systemBars, config) {
                    onNextClicked()
                }
                setupIndicator()
                // Configured dots use twice the configured spacing, and the height factor defaults
                // to 1. Without an indicator config the dots are 12dp with 2dp spacing and colours
                // from resources.
                config.indicator?.let { indicator ->
                    binding.indicator.configure(
                        dotSize = indicator.dotSize,
                        dotSpacing = indicator.spacing * 2,
                        inactiveColor = getColor(indicator.inactiveColorRes),
                        activeColor = getColor(indicator.activeColorRes),
                        activeWidthFactor = indicator.activeWidthFactor,
                        activeHeightFactor = indicator.activeHeightFactor ?: 1f
                    )
                } ?: run {
                    binding.indicator.configure(
                        dotSize = dpToPxInt(12, this@StartPageActivity2),
                        dotSpacing = dpToPxInt(2, this@StartPageActivity2),
                        inactiveColor = getColor(R.color.inactiveDot),
                        activeColor = getColor(R.color.activeDot)
                    )
                }
                binding.indicator.attachToPager(binding.viewPager)
            } else {

                (binding.viewPager.adapter as? StartPageAdapter)?.updateInsets(systemBars)
            }
            // Reapplied on every insets pass, so the inline loading page follows the current bar
            // sizes even while hidden.
            if (loadStyle == 1L) {
                val customSlideBinding = binding.loadingActionPage
                val ins = systemBars

                val bgRes = config.backgroundColorRes
                val isApplyTheme = config.applyTheme
                val textColorRes = config.textStyle?.color
                val text = config.text
                val darkLottieRes = config.darkAnimRes
                val lightLottieRes = config.lightAnimRes
                val fonts = config.textStyle?.typeface
                customSlideBinding.applyStyle(
                    ins,
                    bgRes,
                    null,
                    textColorRes,fonts,text,lightLottieRes,darkLottieRes
                )
            }
            // Places the skip button below the status bar, with bottomMarginPx as extra top and
            // end space.
            if(showSkipButton) {
                (binding.skipButton.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.topMargin = systemBars.top + bottomMarginPx
                    it.marginEnd = bottomMarginPx
                    binding.skipButton.layoutParams = it
                }
            }
            // Consuming the insets stops them from reaching child views; pages get them only
            // through the adapter constructor or updateInsets.
            WindowInsetsCompat.CONSUMED
        }
        // Runs once in onCreate, before any insets pass. When the next button is enabled and
        // indicatorMargin is set, the block below overwrites this horizontal padding.
        config.padding?.let {
            binding.nextBtn.setPadding(
                it.left,
                it.top,
                it.right,
                it.bottom
            )
        }
        // Layout tweaks for button row + indicator
        if (config.indicatorMargin != -1) {
            (binding.indicator.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
                lp.marginStart = config.indicatorMargin
                binding.indicator.layoutParams = lp
            }
            (binding.nextBtn.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->

                if (config.nextButton?.isEnabled ?: false) {
                    // Splits indicatorMargin between margin and padding. With 40, marginEnd is 20
                    // and the padding is 20 on each side, so the button text stays as far from the
                    // edge as with a 40 margin.
                    lp.marginEnd = (config.indicatorMargin / 2)
                    val padding = (config.indicatorMargin - lp.marginEnd)
                    binding.nextBtn.setPadding(
                        padding,
                        binding.nextBtn.paddingTop,
                        padding,
                        binding.nextBtn.paddingBottom
                    )
                } else {
                    lp.marginEnd = config.indicatorMargin
                }
                // updatePage later sets this same margin again on non-ad pages and sets it to 0 on
                // full-height ad pages.
                lp.bottomMargin = bottomMarginPx
                binding.nextBtn.layoutParams = lp
            }
            (binding.viewPager.layoutParams as ConstraintLayout.LayoutParams).let { clp ->
                clp.bottomMargin = bottomMarginPx
                binding.viewPager.layoutParams = clp
            }
        }
    }

    /**
     * Registers the page listener before any page change can happen. Transform types other than
     * DEPTH and ZOOM_OUT keep the default animation.
     */
    private fun setupViewPager() {
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        when (config.transformType) {
            PageTransformType.DEPTH -> binding.viewPager.setPageTransformer(DepthPageTransformer())
            PageTransformType.ZOOM_OUT -> binding.viewPager.setPageTransformer(ZoomOutPageTransformer())
            else -> Unit
        }
        // Keeps one page on each side created, so the neighbouring page, including an ad page, is
        // already built before it scrolls in.
        binding.viewPager.offscreenPageLimit = 1
    }

    /**
     * The overlay listeners make the overlays clickable, so taps on them do not reach the pager or
     * the buttons underneath.
     */
    private fun setupClickListeners() {
        binding.nextBtn.setOnClickListener { view ->
            handleNextClick(this, view)
        }
        binding.skipButton.setOnClickListener {
            scrollToNextPage(this, it)
        }

        binding.loadingView.setOnClickListener {
            onLoadingViewClick(it)
        }
        binding.loadingActionPage.root.setOnClickListener {
            onLoadingActionPageClick(it)
        }
    }

    /**
     * Reached both from the next button and from the adapter's per-page callback. With 3 pages and
     * no ad, a click on item 2 logs screen prefix+"3" with action "btn_"+last. On an AdSlot page
     * the adjusted position is -1, so nothing is logged.
     */
    private fun onNextClicked() {
        if (config.isTrackingEnabled) {
            val event = adjustedPositionFor(this, binding.viewPager.currentItem)
            if (event != -1) {
                val builder = EventFactory.newActionEvent()
                builder.screen(config.eventNames.prefix + event)
                builder.type("click")
                val currentItem = binding.viewPager.currentItem
                when (currentItem) {
                    0 -> builder.action("btn_" + config.eventNames.first)
                    // With a single page, index 0 matches the first branch, so the first name wins
                    // over the last.
                    config.pages.size - 1 -> builder.action("btn_" + config.eventNames.last)
                    else -> builder.action("btn_" + config.eventNames.middle)
                }
                builder.log(this)
            }
        }
        // On the last page the exit waits until the pager is idle. If not ready, it shows a
        // toast and the user stays on the page.
        if (binding.viewPager.currentItem == config.pages.size - 1) {
            // The readiness check is posted to the pager, so it runs after the messages already
            // queued on the main thread, including pending scroll or layout work.
            binding.pager.post {
                if (callIsReadyToProceed(this)) {
                    handleGetStarted()
                } else {
                    Toast.makeText(this, R.string.please_wait, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Taps during a drag or settle are ignored, so quick taps cannot move more than one
            // page at a time. setCurrentItem scrolls without DRAGGING, so the listener logs no
            // swipe for it.
            if (binding.viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
            }
        }
    }

    /**
     * Builds the intent for LoadActionPageActivity with the display parameters of the config.
     */
    private fun createLoadActionPageIntent(): Intent {
        // Each display extra is added only when the config sets it, and the text only when it is
        // non-empty. The max delay is always added.
        return Intent(
            this@StartPageActivity2,
            LoadActionPageActivity::class.java
        ).apply {
            // Pass next intent as Parcelable
            config.nextIntent?.let {
                putExtra(LoadActionPageActivity.EXTRA_NEXT_INTENT, it)
            }

            // Background color (resource)
            config.backgroundColorRes?.let {
                putExtra(LoadActionPageActivity.EXTRA_BACKGROUND_COLOR_RES, it)
            }
            // Text color (resource)
            config.textStyle?.let {
                putExtra(LoadActionPageActivity.EXTRA_TEXT_COLOR_RES, it.color)
            }
            val isApplyTheme = config.applyTheme
            // Max delay
            putExtra(LoadActionPageActivity.EXTRA_MAX_DELAY, maxDelay)
            if (config.text.isNotEmpty()) {
                putExtra(LoadActionPageActivity.EXTRA_TEXT, config.text)
            }
            if (config.darkAnimRes != null) {
                putExtra(LoadActionPageActivity.EXTRA_DARK_ANIM, config.darkAnimRes)
            }
            if (config.lightAnimRes != null) {
                putExtra(LoadActionPageActivity.EXTRA_LIGHT_ANIM, config.lightAnimRes)
            }
        }
    }

    /**
     * Invoked once, by configLazy, on the first config read. That read happens in onCreate, in
     * applySystemBarColors, after super.onCreate and before setContentView.
     */
    protected abstract fun createConfig(): StartPageConfig

    private val maxDelay: Long
        get() = config.maxDelay
    /**
     * Used as TabLayoutMediator's tab callback for every position in tab mode.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {


    }

    /**
     * Requests native ads for the three start-page slots and starts nextIntent when it is set.
     * finish() runs in every case, so a null nextIntent just closes the screen.
     */
    private fun goToNextActivity() {
        AdRegistry.getInstance().getBannerAd("start-page").load()
        AdRegistry.getInstance().getBannerAd("start-page-second").load()
        AdRegistry.getInstance().getBannerAd("start-page-full").load()
        config.nextIntent?.let { startActivity(it) }
        finish()
    }

    /**
     * Runs on every selection and, at startup, from initPageState. The shared adFrame is visible
     * whenever the first or the second frame is. With a single page, both frames are shown.
     */
    private fun updatePage(position: Int) {
        // Native ad frames are shown on the first and the last page


        binding.adFrameFirst.visibility =
            if ((position == 0)) View.VISIBLE else View.GONE

        binding.adFrameSecond.visibility =
            if (position == config.pages.size - 1) View.VISIBLE else View.GONE

        binding.adFrame.visibility =
            if (binding.adFrameFirst.visibility == View.VISIBLE || binding.adFrameSecond.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // Pushes screen getScreenName()+"_"+position and records at most one native ad for it. The
        // first frame is checked before the second, and an AdSlot page is recorded with ratio 1.0
        // and id 1.
        val page = config.pages.getOrNull(position)
        val pageName = this@StartPageActivity2.getScreenName()
        val screenName = pageName + "_" + position
        AdsScreenRecorder.INSTANCE.pushScreen(screenName, "")
        if (binding.adFrameFirst.visibility == View.VISIBLE) {
            AdsScreenRecorder.INSTANCE.recordAdsOnScreen(
                AdRecord.NativeRecord(
                    nativeRatioFor(NativeAdConfigs.instance.customLargeConfig.layoutType),
                    binding.adFrameFirst.id
                ),
                screenName
            )
        } else if (binding.adFrameSecond.visibility == View.VISIBLE) {
            AdsScreenRecorder.INSTANCE.recordAdsOnScreen(
                AdRecord.NativeRecord(
                    nativeRatioFor(NativeAdConfigs.instance.customLargeConfig.layoutType),
                    binding.adFrameSecond.id
                ),
                screenName
            )
        } else if (page == StartPageItem.AdSlot) {
            AdsScreenRecorder.INSTANCE.recordAdsOnScreen(
                AdRecord.NativeRecord(
                    1.0f,
                    1
                ),
                screenName
            )
        }
        // Shows the button row and plays its animation only on the page right before an AdSlot.
        // With [A, AdSlot, B], this happens at index 0. Elsewhere the animation is cancelled.
        if (config.pages.getOrNull(position + 1) == StartPageItem.AdSlot) {
            binding.buttonRow.visibility = View.VISIBLE
            binding.animation.playAnimation()
        } else {
            binding.buttonRow.visibility = View.GONE
            binding.animation.cancelAnimation()
        }

        // On an ad page the controls become INVISIBLE, keeping their space for when the user
        // returns to a normal page.
        if (page == StartPageItem.AdSlot) {
            if (config.isTabMode) {
                binding.bottomFrame.visibility = View.INVISIBLE
            } else {
                binding.indicator.visibility = View.INVISIBLE
                binding.nextBtn.visibility = View.INVISIBLE
            }
            val indexOfAd = config.pages.indexOfFirst { p -> p == StartPageItem.AdSlot }
            // Goes full height when the config asks for it on every ad page, or when this is the
            // first AdSlot. Other ad pages keep the height the pager already had.
            val isFullPage = config.isFullPager || position == indexOfAd
            // Make pager full-height when showing ad card
            if (isFullPage) {
                (binding.viewPager.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    params.bottomMargin = 0
                    binding.viewPager.layoutParams = params
                }
            }
            if(showSkipButton){
                binding.skipButton.visibility = View.VISIBLE
            }else{
                binding.skipButton.visibility = View.GONE
            }
        } else {
            // A height of 0 in ConstraintLayout means match constraints, so the pager fits between
            // its constraints again, with the bottom margin restored.
            if (config.isTabMode) {
                binding.bottomFrame.visibility = View.VISIBLE
            } else {
                binding.indicator.visibility = View.VISIBLE
                binding.nextBtn.visibility = View.VISIBLE
            }
            (binding.viewPager.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                params.height =
                    (0)
                params.bottomMargin = bottomMarginPx
                binding.viewPager.layoutParams = params
            }
            binding.skipButton.visibility = View.GONE
            // Update Next button text
            binding.nextBtn.text =
                when (position) {
                    // An empty config text falls back to a string resource. Position 0 is checked
                    // first, so a single page shows the first-page text.
                    0 -> config.firstButtonText.ifEmpty { this@StartPageActivity2.getString(R.string.get_started) }
                    config.pages.size - 1 -> config.lastButtonText.ifEmpty { this@StartPageActivity2.getString(R.string.done) }
                    else -> config.nextButtonText.ifEmpty { this@StartPageActivity2.getString(R.string.next) }
                }
        }
        binding.checkboxPolicy.let {
            if (config.requestAds) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.GONE
            }
        }
        // Update next button style
        updateNextButton()
        // Only the last logged position is remembered, so going A→B→A logs A twice, while a
        // repeated update for the same page does not.
        if (config.isTrackingEnabled && page != StartPageItem.AdSlot && lastLoggedPosition != position) {
            EventFactory.newScreenEvent()
                .screen(config.eventNames.prefix + adjustedPositionFor(
                    this,
                    position
                )).log(this)
            lastLoggedPosition = position
        }

        // Without a loading page, reaching the last page marks the first launch; this runs each
        // time the last page is shown.
        if(!config.isLoadActionPage && position == config.pages.size - 1) {
            AppInitializer.markFirstLaunch(this)
        }
    }

    /**
     * Picks the secondary style when callIsReadyToProceed passes and the primary style otherwise,
     * then sets the text colour again after applyColorConfig.
     */
    private fun updateNextButton() {
        val buttonColor = if (callIsReadyToProceed(this)) {
            config.nextButton?.secondaryStyle?.colorConfig
        } else {
            config.nextButton?.style?.colorConfig
        }
        binding.nextBtn.applyColorConfig(buttonColor)
        binding.nextBtn.setTextColor(config.resolveActionColor(this))
    }

    /**
     * Every read goes through configLazy, so the first read anywhere triggers createConfig and the
     * page filtering.
     */
    private val config: StartPageConfig
        get() = configLazy.value

    /**
     * Re-read from NativeAdConfigs on every access; it is not cached.
     */
    private val adType: TemplateType
        get() = NativeAdConfigs.instance.customLargeConfig.layoutType


    /**
     * Stays null until onCreate sets it, so getResources calls made earlier return the unmodified
     * resources.
     */
    private var overrideLocale: Locale? = null
    /**
     * When the first locale differs from the target, the configuration is updated in place. After
     * that the locales match, so later calls skip the update. An empty locale list is left as it
     * is.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        overrideLocale?.let { target ->
            val locales = res.configuration.locales
            if (!locales.isEmpty) {
                if (locales[0] != target) {
                    val metrics = res.displayMetrics
                    val config = res.configuration
                    config.setLocale(target)
                    @Suppress("DEPRECATION")
                    res.updateConfiguration(config, metrics)
                }
            }
        }
        return res
    }

    /**
     * The locale and the remote flags are read before inflation. System bars are styled before
     * setContentView. The insets listener is registered before the pager setup, and the adapter
     * appears only on the first insets pass, so initPageState updates the page before the pages
     * exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideLocale = AppInitializer.getAppLocale(this)
        DebugLog.logDebug(TAG, "updated language")
        loadStyle = AppConfig.getInstance().getLong("load_action_page_style", 0L)
        showSkipButton = AppConfig.getInstance().getBoolean("start_page_show_skip_button")
        binding = IntroPagerBinding.inflate(layoutInflater, null, false)
        applySystemBarColors()
        setContentView(binding.root)

        applyLayoutMargins()
        setupViewPager()
        setupClickListeners()
        callUpdateAdFrameHeights()
        requestAds()
        bindNextButtonAd()

        // initial UI state
        initPageState(savedInstanceState)
        registerBackCallback()

        setLanguageEvents()

        // Starts loading the full native ad while the user reads the pages, ahead of
        // handleGetStarted's overlay path.
        AdRegistry.getInstance().nativeFull.preload(this@StartPageActivity2)
    }

    /**
     * Unregisters the same listener instance that setupViewPager registered and detaches the dots
     * from the pager.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        binding.indicator.detachFromPager()
    }

    /**
     * Applies the primary style once at startup; later, updatePage's updateNextButton may switch
     * to the secondary style.
     */
    private fun bindNextButtonAd() {
        // Apply text and colors of the primary next button style
        config.nextButton?.style?.let {
            it.textGravity.let {
                binding.nextBtn.applyTextGravity(it)
            }
            binding.nextBtn.applyColorConfig(it.colorConfig)
            binding.nextBtn.setTextColor(config.resolveActionColor(this))
        }
    }

    // ---------------------- Side effects & lifecycle helpers ----------------------

    private fun applySystemBarColors() {
        // Alpha (255 * 0.1).toInt() is 25, giving about a 10% white scrim.
        val transparent = androidx.core.graphics.ColorUtils.setAlphaComponent(
            Color.WHITE, (255 * 0.1).toInt()
        )
        // The configured background decides light or dark bar icons. The navigation bar gets a 10%
        // white or black scrim only when the collapsible template's background equals the page
        // background; otherwise it stays transparent. Without a configured background, the auto
        // style with the white scrim is used.
        val barColorForPage = config.backgroundColorRes?.let {
            val color = getColor(it)
            val light = !isDark(color)
            val isPreload = adType == TemplateType.COLLAPSIBLE
            val colorPreload = if (isPreload) NativeAdConfigs.instance.collapsibleConfig.backgroundColor else null
            val colorAd = if (colorPreload != null && colorPreload == color) {
                if (light) {
                    androidx.core.graphics.ColorUtils.setAlphaComponent(
                        Color.WHITE,
                        (255 * 0.1).toInt()
                    )
                } else {
                    androidx.core.graphics.ColorUtils.setAlphaComponent(
                        Color.BLACK,
                        (255 * 0.1).toInt()
                    )
                }
            } else {
                Color.TRANSPARENT
            }
            enableEdgeToEdge(
                statusBarStyle = if (light) SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT) else SystemBarStyle.dark(Color.TRANSPARENT),
                navigationBarStyle = if (light) SystemBarStyle.light(
                    colorAd,
                    Color.TRANSPARENT
                ) else SystemBarStyle.dark(colorAd)
            )
            binding.root.setBackgroundColor(color)
        } ?: run {
            enableEdgeToEdge(SystemBarStyle.auto(transparent, transparent))
        }
        if (config.applyTheme) {

        }
    }

    /**
     * Reads the intent extra and defaults to false when it is missing.
     */
    private fun isReplacedBySecondLanguage(): Boolean {
        return intent.getBooleanExtra("extra_replace_by_second_language", false)
    }

    /**
     * Always loads "start-language", and loads "start-language-second" only when this screen was
     * not opened as its replacement.
     */
    private fun setLanguageEvents() {
        AdRegistry.getInstance().getBannerAd("start-language").load()
        if(!isReplacedBySecondLanguage()) {
            AdRegistry.getInstance().getBannerAd("start-language-second").load()
        }
    }

    private fun requestAds() {
        // Only reads the requestAds flag
        if (!config.requestAds) return
    }

    private fun registerBackCallback() {
        // Enabled from the start, so this callback handles every back press while the activity
        // runs.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Ignore back while a loading view is shown
                if (binding.loadingView.isVisible || binding.loadingActionPage.root.isVisible) {
                    return
                }

                // On the first page finish the activity, otherwise go one page back
                if (binding.viewPager.currentItem == 0) {
                    finish()
                } else {
                    // Moves back one page with ViewPager2's default smooth scroll; scrollState
                    // stays IDLE, so the page listener logs no swipe.
                    binding.viewPager.currentItem = binding.viewPager.currentItem - 1
                }
            }
        })
    }

    private fun isReadyToProceed(): Boolean {
        config.requestAds
        return true
    }

    /**
     * Gives 1-based page numbers that skip the ad page. With [A, B, AdSlot, C], index 0 gives 1, 1
     * gives 2, 2 gives -1 and 3 gives 3. Without an AdSlot, each index i gives i+1.
     */
    private fun getAdjustedPosition(event: Int): Int {
        // convert UI index (with ad) to natural position excluding ad page
        val adIndex = config.pages.indexOfFirst { it == StartPageItem.AdSlot }
        return when {
            adIndex == -1 || event < adIndex -> event + 1
            event == adIndex -> -1
            else -> event
        }
    }

    private fun handleGetStarted() {
        // Without a loading page, or when interstitials after onboarding are disabled, it goes
        // straight to goToNextActivity.
        if (config.isLoadActionPage && !AppConfig.getInstance().isInterAfterDisabled) {
            when(loadStyle) {
                2L -> {
                    startActivity(createLoadActionPageIntent())
                    finish()
                }
                // Runs in lifecycleScope, so it is cancelled if the activity is destroyed before
                // showWithAdLoad returns, and then goToNext never runs.
                1L -> lifecycleScope.launch {
                    binding.loadingActionPage.showWithAdLoad(true, getConfigFor(this@StartPageActivity2).maxDelay)
                    callGoToNext(this@StartPageActivity2)
                }
                else -> {
                    binding.loadingView.isVisible = true
                    // Load the start ads together before moving on
                    val loaders = buildList {
                        if (AdRegistry.getInstance().startInterLoadManager.isReady()) {
                            DebugLog.logDebug(TAG, "handleGetStarted: load native full")
                            add(AdRegistry.getInstance().nativeFull)
                        }
                        add(AdRegistry.getInstance().startInterLoadManager)
                    }
                    val helper = LoadTogetherHelper(
                        loaders,
                        5000L
                    )
                    helper.loadTogether {
                        onLoadTimeout(this)
                    }
                }
            }

            return
        }
        goToNextActivity()
    }

    /**
     * On a fresh start the page is updated at once for item 0. On a restore the update is posted,
     * so it runs after the pager has restored and laid out its current item.
     */
    private fun initPageState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            updatePage(binding.viewPager.currentItem)
            if (!config.isTrackingEnabled) {
                trackScreenView()
            }
        } else {
            // Restored state: update the page once the pager has laid out
            binding.viewPager.post { callOnPageChanged(this, binding.viewPager.currentItem) }
        }
    }

    /**
     * When native ads are disabled and the large config is INVISIBLE, both frames reserve 30% of
     * the screen height; for example, 2400px gives 720. Otherwise both frames wrap their content
     * and get native ads. The first frame uses the second-language slot when this screen replaces
     * it, or "start-page" otherwise.
     */
    private fun callUpdateAdFrameHeights() {
        if (AppConfig.getInstance().isNativeDisabled) {
            if (NativeAdConfigs.instance.customLargeConfig.visibility == Visibility.INVISIBLE) {
                val targetHeight = resources.displayMetrics.heightPixels * 3 / 10
                binding.adFrameFirst.layoutParams = binding.adFrameFirst.layoutParams.apply {
                    height = targetHeight
                }
                binding.adFrameSecond.layoutParams = binding.adFrameSecond.layoutParams.apply {
                    height = targetHeight
                }
            }
            return
        }
        binding.adFrameFirst.layoutParams = binding.adFrameFirst.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.adFrameSecond.layoutParams = binding.adFrameSecond.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (isReplacedBySecondLanguage()) {
            AdRegistry.getInstance().getBannerAd("start-language-second").applyNative(
                binding.adFrameFirst,
                NativeAdConfigs.instance.customLargeConfig,
                "start-language-second"
            )
        }else{
            AdRegistry.getInstance().getBannerAd("start-page").applyNative(
                binding.adFrameFirst,
                NativeAdConfigs.instance.customLargeConfig,
                "start-page"
            )
        }
        AdRegistry.getInstance().getBannerAd("start-page-second").applyNative(
            binding.adFrameSecond,
            NativeAdConfigs.instance.customLargeConfig,
            "start-page-second"
        )
    }

    // Intercepts clicks on the loading overlays
    private fun onLoadingViewClick(view: View) {}

    private fun onLoadingActionPageClick(view: View) {}

    /**
     * The helpers let listener lambdas and coroutines call private members through an explicit
     * activity receiver.
     */
    companion object {
        private const val TAG = "BaseStartPageActivity"

        /** Helper to access private config */
        private fun getConfigFor(landingActivity: StartPageActivity2) = landingActivity.config

        /** Helper to avoid calling private function with explicit receiver */
        private fun callIsReadyToProceed(landingActivity: StartPageActivity2) =
            landingActivity.isReadyToProceed()

        /** Helper to avoid calling private function with explicit receiver */
        private fun adjustedPositionFor(landingActivity: StartPageActivity2, event: Int) =
            landingActivity.getAdjustedPosition(event)

        private fun callGoToNext(landingActivity: StartPageActivity2) {
            landingActivity.goToNextActivity()
        }

        private fun callOnPageChanged(landingActivity: StartPageActivity2, position: Int) {
            landingActivity.updatePage(position)
        }

        private fun onLoadTimeout(landingActivity: StartPageActivity2) {
            landingActivity.goToNextActivity()
        }

        private fun handleNextClick(
            landingActivity: StartPageActivity2,
            view: View
        ) {
            landingActivity.onNextClicked()
        }

        /**
         * Moves the ViewPager2 to the next page when the skip button is clicked,
         * only while the pager is idle.
         */
        private fun scrollToNextPage(
            landingActivity: StartPageActivity2,
            view: View
        ) {
            // ViewPager2 clamps setCurrentItem to the last index, so on the last page the skip
            // button changes nothing.
            val pager: ViewPager2 = landingActivity.binding.viewPager
            if (pager.scrollState == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE) {
                pager.currentItem = pager.currentItem + 1
            }
        }
    }
}

/** Requests the slot's native ad ahead of its page. */
private fun AdPlacement.load() = loadNativeWithConfig(NativeAdConfigs.instance.customLargeConfig) { }

/** The slot holds an ad (loaded for, or shown on, another page). */
private val AdPlacement.loadingOrIsShowing: Boolean
    get() = isLoaded

// The binding's fields under the names this screen uses.
private val IntroPagerBinding.viewPager get() = pager
/**
 * Read by onDestroy and by the insets listener, which configures the dots and attaches them to the
 * pager.
 */
private val IntroPagerBinding.indicator get() = dotsIndicator
private val IntroPagerBinding.loadingActionPage get() = slideBinding
private val IntroPagerBinding.skipButton get() = skipContainer
private val IntroPagerBinding.loadingView get() = overlay
private val IntroPagerBinding.checkboxPolicy get() = agreeCheckBox
