/*
 * Runs a language-picker screen whose look, list and routing come from a presenter that each
 * subclass supplies through createPresenter. onCreate builds everything in a fixed order: it sets
 * the locale override, then the apply style, then inflates the binding, then applies colors,
 * margins and styles, then the list, listeners, selection and ads. A list tap goes through the
 * adapter callback, which restyles the done button and may swap in the second-language native ad.
 * A done tap saves the selection and hands it to finishWithLanguage. That method picks the next
 * step from the presenter's apply mode, the remote "apply_language_style" value and the ad
 * registry. initialLanguage, secondLanguageStarted and languageStyle are written during setup and
 * clicks and read when the screen finishes.
 */
package app.language

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import config.LanguageScreenHelper
import config.LanguageScreenState
import app.ui.binding.RecyclerCardBinding
import app.page.ActionPage
import app.ui.util.applyButtonStyle
import app.ui.util.applyTextGravity
import app.ui.util.isDark
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.utils.setDebouncedClickListener
import app.ads2.LoadTogetherHelper
import app.ads2.NativeAdConfigs
import app.ads.check.AdRecord
import app.ads.check.AdsScreenRecorder
import app.ads.check.ScreenAdsKt.collapseBannerRatio
import app.ads.check.ScreenAdsKt.nativeRatioFor
import app.ads.check.ScreenAdsKt.showInterWithCheck
import app.ads.display.AdDisplay
import ads.AdRegistry
import ads.template.style.AdPlacement
import ads.template.style.DefaultAdPlacement
import ads.AppConfig
import ads.DebugLog
import ads.extensions.AppInitializer
import ads.extensions.Language
import ads.extensions.LanguageApplication
import ads.extensions.dpIntToPxFloat
import ads.extensions.dpToPxInt
import ads.extensions.getLanguageAdsType
import ads.extensions.isNativeDisabled
import com.lanrivio.base.startpage.language.ApplyLanguageActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Abstract base: a subclass only provides createPresenter(). The presenter is created lazily, on
 * its first use in onCreate, so createPresenter runs once per activity instance.
 */
abstract class BaseLanguageActivity : AppCompatActivity(), ActionPage {
    // Presenter
    private val presenter by lazy { createPresenter() }

    // View Binding
    private lateinit var binding: RecyclerCardBinding

    // Adapter
    private lateinit var adapter: LanguageAdapter

    /**
     * Filled only on the non-pointing path of showPointing. When the list is auto-pointed, it
     * stays null, so any chosen language compares unequal and counts as changed.
     */
    private var initialLanguage: Language? = null
    /**
     * Set once the second-language native has been placed on this screen. finishWithLanguage then
     * stops asking the next screen to show the second-language replacement.
     */
    private var secondLanguageStarted = false

    /**
     * Read lazily once per instance. loadAds handles the values 2, 3, 4 and 5; any other value
     * loads no ad here.
     */
    private val screenType by lazy { AppConfig.instance.getLanguageAdsType() }
    /**
     * Logs only when the remote "track_refresh_native_language" flag is on. Exceptions from
     * analytics are caught and logged as a warning, so a logging failure cannot interrupt the
     * list-click flow that calls this.
     */
    private fun logRefreshNativeLanguage(available: Boolean) {
        val configs = AppConfig.instance
        if (!configs.getBoolean("track_refresh_native_language")) {
            return
        }
        try {
            val bundle = bundleOf(
                "action_name" to if (available) "available" else "unavailable",
            )
            FirebaseAnalytics.getInstance(this).logEvent("track_refresh_native_language", bundle)
        } catch (e: Exception) {
            Log.w("BaseLanguageActivity", "logRefreshNativeLanguage: ", e)
        }
    }

    /**
     * The result and the app-wide locale are set only when the pick differs from initialLanguage.
     * The locale call is skipped if the Application is not a LanguageApplication. Routing
     * afterwards does not depend on whether the language changed.
     */
    private fun finishWithLanguage(changed: Boolean, language: Language) {
        if (changed) {
            val result = Intent().apply {
                putExtra("extra_language_changed", true)
            }
            setResult(RESULT_OK, result)
            val application = application
            (application as? LanguageApplication)?.setLocale(language.locale)
        }
        // Apply mode is the onboarding flow. The other branch, further down, handles opening the
        // picker from elsewhere.
        if (presenter.isApplyMode) {
            val config: AppConfig = AppConfig.instance
            // With native ads disabled, every apply style is bypassed and the screen goes straight
            // to nextIntent. If nextIntent is null, the screen only finishes.
            if (config.isNativeDisabled) {
                presenter.nextIntent?.let { startActivity(it) }
                finish()
                return
            }
            // Example: the second slot holds a real placement and no list tap has placed it yet,
            // so showSecond is true. After updateSecondLanguageState ran on a tap, it is false.
            val showSecond =
                !secondLanguageStarted && AdRegistry.instance.getBannerAd("start-language-second").isEnabled
            // languageStyle comes from the remote config "apply_language_style" in apply mode and
            // is 0 otherwise. Value 2 delegates to ApplyLanguageActivity, value 1 plays the footer
            // overlay, and anything else waits on the start pages.
            when (languageStyle) {
                2L -> {
                    // The state is handed to the apply activity, which goes on to nextIntent.
                    LanguageScreenHelper.setConfig(presenter)
                    startActivity(Intent(this, ApplyLanguageActivity::class.java).apply {
                        putExtra("extra_replace_by_second_language", showSecond)
                    })
                    finish()

                }

                1L -> {
                    // Runs in lifecycleScope, so the work is cancelled if the activity is
                    // destroyed first. The next screen starts only after footer.show returns. If
                    // nothing is selected, the saved language is shown instead.
                    lifecycleScope.launch {
                        binding.footer.show(
                            adapter.selectedItem ?: AppInitializer.getLanguage(this@BaseLanguageActivity),
                            showSecond,
                            true
                        )
                        presenter.nextIntent?.let { it.putExtra("extra_replace_by_second_language", showSecond) ; startActivity(it) }
                        finish()
                    }
                }

                else -> {
                    // Showing the loading view makes the back callback ignore presses, and its
                    // no-op click listener swallows taps until finish.
                    binding.loadingView.visibility = View.VISIBLE
                    // The pages from getStartPages(showSecond) and 5000L are passed to
                    // LoadTogetherHelper. Its callback forwards the same second-language extra on
                    // nextIntent and then finishes.
                    LoadTogetherHelper(getStartPages(showSecond), 5000L)
                        .loadTogether {
                            presenter.nextIntent?.let {
                                it.putExtra(
                                    "extra_replace_by_second_language",
                                    showSecond
                                )
                                startActivity(it)
                            }
                            finish()
                        }
                }
            }
        } else {

            // Outside apply mode, an interstitial may come first. Both paths end in starting
            // nextIntent, if any, and finishing.
            if (presenter.shouldShowInterstitial) {
                // Show interstitial ad
                showInterWithCheck(
                    AdRegistry.instance.defaultLoadAd,
                    this, getScreenName(), "", false
                ) {
                    startNextScreen()
                }
            } else {
                // Start next screen directly
                presenter.nextIntent?.let { startActivity(it) }
                finish()
            }
        }
    }

    /**
     * Used as the interstitial callback so navigation happens only after the ad flow reports back.
     */
    private fun startNextScreen() {
        presenter.nextIntent?.let { startActivity(it) }
        finish()
    }

    /**
     * Called on every list tap. In apply mode with screen type 2 and a real second slot, the
     * native is applied into the same view loadAds filled, again on each qualifying tap.
     * secondLanguageStarted is also set.
     */
    private fun updateSecondLanguageState() {
        val config = AppConfig.instance
        val adRegistry = AdRegistry.instance
        val secondAd = adRegistry.getBannerAd("start-language-second")
        if (presenter.isApplyMode && screenType == 2 && secondAd.isEnabled) {
            secondLanguageStarted = true
            secondAd.applyNative(binding.container, NativeAdConfigs.instance.customLargeConfig, "start-language-second")
        }
        if (config.getBoolean("native_start_language_change_when_click")) {
            logRefreshNativeLanguage(secondAd.isEnabled)
        }
    }

    /**
     * Back finishes only when neither the loading view nor the apply overlay is visible; otherwise
     * the press is swallowed. No interstitial is shown here, unlike onBackButtonClick.
     */
    private fun setupBackPressed() {
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.loadingView.visibility != View.VISIBLE && !binding.applyView.root.isVisible)
                    finish()
            }
        })
    }

    private fun logScreenShown(savedInstanceState: Bundle?) {
        // only on first creation, not on recreation
        if (savedInstanceState == null) {
            Log.d("BaseLanguageActivity", "onCreate: shown")
            // Registers this screen with the ad screen recorder before loadAds records any ad
            // against getScreenName().
            AdsScreenRecorder.INSTANCE.pushScreen(getScreenName(), "")
            trackScreenView()
        }
    }

    /**
     * The adapter callback gets the tapped position. It switches the visible done button to the
     * secondary style, which replaces the primary style set in applyUiConfig, so the button
     * changes look after the first pick. The top button gets half the default size.
     */
    private fun setupLanguageList() {
        adapter = LanguageAdapter(presenter) { position ->
            presenter.buttonConfig?.secondaryStyle?.let {
                if (presenter.isDoneTop) {
                    binding.price.applyButtonStyle(
                        it.colorConfig,
                        presenter.defaultDoneSize(this) / 2
                    )
                    binding.price.applyTextGravity(it.textGravity)
                } else {
                    binding.description.applyButtonStyle(
                        it.colorConfig,
                        presenter.defaultDoneSize(this)
                    )
                    binding.description.applyTextGravity(it.textGravity)
                }
            }
            updateSecondLanguageState()
            if (presenter.isTrackClicks) {
                // getOrNull keeps an out-of-range position from throwing; the tag then reads
                // "btn_null".
                val language = presenter.languages.getOrNull(position)
                trackEvent("click", "btn_${language?.code}")
            }
        }
        // Inside apply, a bare `adapter` would be the RecyclerView's own property, so the
        // activity's adapter must be qualified with this@BaseLanguageActivity.
        binding.languageList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BaseLanguageActivity.adapter
        }
    }

    /**
     * Must run before setContentView, as it calls enableEdgeToEdge. Both bars are transparent. The
     * navigation bar gets a 0x19-alpha scrim only on screen type 4 when the collapsible ad
     * background equals the page background. That scrim is white on a light page and black on a
     * dark one.
     */
    private fun applyBackgroundColor() {
        val backgroundColorRes = presenter.backgroundColor
        if (backgroundColorRes != null) {
            val backgroundColor = getColor(backgroundColorRes)
            val isLightBg = !isDark(backgroundColor)
            val navigationColor =
                if (screenType == 4 && NativeAdConfigs.instance.collapsibleConfig.backgroundColor == backgroundColor) {
                    if (isLightBg) 0x19FFFFFF else 0x19000000
                } else {
                    0
                }
            enableEdgeToEdge(
                if (isLightBg) SystemBarStyle.light(0, 0) else SystemBarStyle.dark(0),
                if (isLightBg) SystemBarStyle.light(
                    navigationColor, 0
                ) else SystemBarStyle.dark(navigationColor)
            )
            binding.root.setBackgroundColor(backgroundColor)
        } else {
            enableEdgeToEdge()
        }
    }

    /**
     * Called in onCreate before showPointing, so the adapter's items exist when a selection is
     * made.
     */
    private fun loadLanguages() = presenter.loadLanguages()

    /**
     * Auto-pointing needs the visible item range. That range exists only after layout, so the work
     * is posted to the list. Otherwise the saved language, excluding previews, is preselected and
     * kept as the baseline for the changed check.
     */
    private fun showPointing() {
        val shouldPoint = presenter.isApplyMode &&
                AppConfig.instance.getBoolean("native_start_language_change_when_click") && screenType == 2
        DebugLog.logDebug("BaseLanguageActivity", "show pointing $screenType $shouldPoint")
        if (shouldPoint) {
            binding.languageList.post {
                pointToCurrentLanguage()
            }
        } else {
            initialLanguage = AppInitializer.getLanguage(this, includePreview = false)
            adapter.selectItem(initialLanguage)
        }
    }

    /**
     * Picks among the items currently on screen. The first match in priority order wins, so the
     * device language beats English. If neither is visible, the middle visible item is used: first
     * 2 and last 8 give index 5. With no visible rows, the positions are -1 and -1, so (-2)/2
     * gives -1, getOrNull yields null, and the last item is used.
     */
    private fun pointToCurrentLanguage() {
        val layoutManager = binding.languageList.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // Get current default language
        val currentLang = Locale.getDefault().language.lowercase()

        // Find language matching current default language or default to English

        val visibleItems = adapter.items.filterIndexed { index, language ->
            index in firstVisibleItemPosition..lastVisibleItemPosition
        }
        val selectedLanguage = visibleItems.sortedWith(LanguagePriorityComparator(currentLang))
            .find { it.code == currentLang || it.code == "en" }
            ?: adapter.items.getOrNull((firstVisibleItemPosition + lastVisibleItemPosition) / 2)
            ?: adapter.items.lastOrNull()

        adapter.updateSelection(selectedLanguage)
        DebugLog.logDebug("BaseLanguageActivity", "pointing item ${adapter.selected}")
    }

    /**
     * sortedWith is stable, so items of equal priority keep their list order. Example: with device
     * language "fr", "fr" ranks 1, "en" ranks 2, and "de" ranks 3.
     */
    private class LanguagePriorityComparator(private val currentLang: String) :
        Comparator<Language> {
        override fun compare(a: Language, b: Language): Int {
            // Priority order: 1. current language, 2. English, 3. others
            val priorityA = when {
                a.code == currentLang -> 1
                a.code == "en" -> 2
                else -> 3
            }
            val priorityB = when {
                b.code == currentLang -> 1
                b.code == "en" -> 2
                else -> 3
            }
            return priorityA.compareTo(priorityB)
        }

    }

    /**
     * description is the bottom done button and price is the top one (see the aliases at the end).
     * The loading and apply views get no-op listeners only to absorb taps.
     */
    private fun setupClickListeners() {
        binding.description.setDebouncedClickListener(onClick = ::onDoneButtonClick)
        binding.price.setDebouncedClickListener(onClick = ::onDoneTopButtonClick)
        binding.loadingView.setOnClickListener(::onLoadingViewClick)
        binding.applyView.root.setOnClickListener(::onApplyViewClick)
    }

    /**
     * Saves before routing, so later screens read the new language. The click is tracked even when
     * nothing was selected and only the toast appeared.
     */
    private fun onDoneButtonClick(v: View) {
        val selectedLanguage = adapter.selectedItem
        if (selectedLanguage != null) {
            AppInitializer.saveLanguage(this, selectedLanguage)
            finishWithLanguage(
                changed = selectedLanguage != initialLanguage,
                language = selectedLanguage
            )
        } else {
            Toast.makeText(
                this,
                R.string.select_language_message,
                Toast.LENGTH_SHORT
            ).show()
        }
        if (presenter.isTrackClicks)
            trackEvent("click", "btn_${presenter.buttonTag}")

    }

    /**
     * Same flow as the bottom button, but the tracking tag is fixed to "btn_done" instead of the
     * presenter's button tag.
     */
    private fun onDoneTopButtonClick(v: View) {
        val selectedLanguage = adapter.selectedItem
        if (selectedLanguage != null) {
            AppInitializer.saveLanguage(this, selectedLanguage)
            finishWithLanguage(
                changed = selectedLanguage != initialLanguage,
                language = selectedLanguage
            )
        } else {
            Toast.makeText(
                this,
                R.string.select_language_message,
                Toast.LENGTH_SHORT
            ).show()
        }
        if (presenter.isTrackClicks)
            trackEvent("click", "btn_done")

    }

    private fun onLoadingViewClick(v: View) {
        // Do nothing, just to prevent clicks on loading view
    }

    private fun onApplyViewClick(v: View) {
        // Do nothing, just to prevent clicks on apply view
    }

    /**
     * endMargin is computed once and captured by the insets listener, which runs later when insets
     * are dispatched. A horizontalMargin of -1 leaves the layout margins untouched.
     */
    private fun applyLayoutMargins() {
        val endMargin = presenter.endMargin(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            onApplyInsets(endMargin, v, insets)
        }
        if (presenter.horizontalMargin != -1) {
            if (presenter.languageListConfig?.isTopAligned == true) {
                val linearParams = binding.languageListContainer.layoutParams as ViewGroup.MarginLayoutParams
                linearParams.leftMargin = presenter.horizontalMargin
                linearParams.rightMargin = presenter.horizontalMargin
                binding.languageListContainer.layoutParams = linearParams
                binding.languageList.setPadding(0, 0, 0, 0)

            } else {
                // Centered lists split the margin: horizontalMargin 32 gives 16 on each side, plus
                // 16 top and bottom padding inside the list.
                val linearParams = binding.languageListContainer.layoutParams as ViewGroup.MarginLayoutParams
                linearParams.leftMargin = presenter.horizontalMargin / 2
                linearParams.rightMargin = presenter.horizontalMargin / 2
                binding.languageListContainer.layoutParams = linearParams
                binding.languageList.setPadding(0, presenter.horizontalMargin / 2, 0, presenter.horizontalMargin / 2)
            }
            val nameParams = binding.doneBtn.layoutParams as ViewGroup.MarginLayoutParams
            nameParams.leftMargin = presenter.horizontalMargin
            nameParams.rightMargin = presenter.horizontalMargin
            binding.doneBtn.layoutParams = nameParams
        }
        if (presenter.isDoneTop) {
            val doneParams =
                binding.doneButtonTop.layoutParams as ViewGroup.MarginLayoutParams
            // A tinted top button has its end margin reduced by the left padding, or by 8dp if
            // there is no padding config. The list is then constrained below that button.
            var marginEnd = endMargin
            if (presenter.buttonConfig?.style?.isTinted == true) {
                marginEnd -= presenter.paddingConfig?.left ?: dpToPxInt(8, this)
            }
            doneParams.marginEnd = marginEnd
            binding.doneButtonTop.layoutParams = doneParams
            val layoutParams = binding.languageListContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = binding.doneButtonTop.id
            binding.languageListContainer.layoutParams = layoutParams
        }
        // Padding goes only to the done button that applyUiConfig makes visible.
        presenter.paddingConfig?.let {
            if (presenter.isDoneTop) {
                binding.doneButtonTop.setPadding(it.left, it.top, it.right, it.bottom)
            } else {
                binding.doneBtn.setPadding(it.left, it.top, it.right, it.bottom)
            }
        }
    }

    /**
     * Label top margin is the status-bar inset plus endMargin. A start-aligned or unset label,
     * with a back button shown, stretches from the back button's end instead of using symmetric
     * margins.
     */
    private fun onApplyInsets(
        endMargin: Int,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )
        binding.label.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = systemBarsInsets.top + endMargin
            if ((presenter.textGravity?.gravity == Gravity.START || presenter.textGravity?.gravity == null)
                && presenter.hasBackButton && !presenter.isApplyMode
            ) {

                width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                startToEnd = binding.backButton.id
                marginStart = endMargin / 2
            } else {
                leftMargin = endMargin
                rightMargin = endMargin
            }
        }
        if (presenter.hasBackButton && !presenter.isApplyMode) {
            binding.backButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = endMargin - binding.backButton.paddingStart / 2
            }
        }
        // Screen types 3, 4 and 5 keep their own horizontal margins. Compact mode halves endMargin
        // but not below 8dp: at density 2, endMargin 24 gives max(12, 16) = 16px. The bottom
        // margin is at least 2dp.
        binding.adContainerBottom.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            if (screenType != 3
                && screenType != 4
                && screenType != 5
            ) {
                var horizontalMargin = endMargin
                if (presenter.isCompact) {
                    val pixel = dpToPxInt(8, this@BaseLanguageActivity)
                    horizontalMargin = (endMargin / 2).coerceAtLeast(pixel)
                }
                leftMargin = horizontalMargin
                rightMargin = horizontalMargin
            }
            bottomMargin = systemBarsInsets.bottom.coerceAtLeast(dpToPxInt(2, this@BaseLanguageActivity))
        }
        // Reads languageStyle, which onCreate assigns before setContentView, so it is set by the
        // time insets arrive.
        if (languageStyle == 1L)
            binding.footer.applyStyles(presenter, systemBarsInsets)
        // goneBottomMargin applies only when the view the done button is constrained to is GONE.
        binding.doneBtn.updateLayoutParams<ConstraintLayout.LayoutParams> {
            goneBottomMargin = systemBarsInsets.bottom + dpToPxInt(4, this@BaseLanguageActivity)
        }
        // Returning CONSUMED stops child views from receiving these insets, because the margins
        // above already account for them.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Stroke width and color are applied only when height is positive and a stroke color exists. A
     * negative presenter cornerRadius means "use 16dp".
     */
    private fun applyUiConfig() {
        presenter.colorConfig?.let { config ->
            Log.d("BaseLanguageActivity", "onCreate: update language list config $config")
            binding.card.setCardBackgroundColor(getColor(config.color))
            val strokeColor = config.strokeColor
            if (config.height > 0 && strokeColor != null) {
                binding.card.strokeWidth = config.height
                binding.languageListContainer.setStrokeColor(getColor(strokeColor))
            }
            binding.languageListContainer.radius =
                if (presenter.cornerRadius < 0) dpIntToPxFloat(16, this) else presenter.cornerRadius
        }

        presenter.textGravity?.let {
            binding.name.applyTextGravity(it)
        }

        presenter.buttonConfig?.style?.let {
            if (presenter.isDoneTop) {
                // Without an explicit doneButtonSize, the top button gets half of the default size
                // and the bottom button the full default size.
                binding.price.applyButtonStyle(
                    it.colorConfig,
                    presenter.doneButtonSize ?: (presenter.defaultDoneSize(this) / 2)
                )
                binding.price.applyTextGravity(it.textGravity)
            } else {
                binding.description.applyButtonStyle(
                    it.colorConfig,
                    presenter.doneButtonSize ?: presenter.defaultDoneSize(this)
                )
                binding.description.applyTextGravity(it.textGravity)
            }
        }
        // setImageResource returns Unit, so the run block executes only when backIconRes is null.
        // Tinted styles color the icon from textGravity; otherwise colorConfig's color is used, if
        // present.
        presenter.backIconRes?.let { binding.backButton.setImageResource(it) } ?: run {
            presenter.secondaryButtonConfig?.style?.let {
                Log.d("BaseLanguageActivity", "onCreate: set tint for back button ${it.isTinted}")
                if (it.isTinted) {
                    ImageViewCompat.setImageTintList(
                        binding.backButton,
                        ColorStateList.valueOf(getColor(it.textGravity.color))
                    )
                } else {
                    it.colorConfig?.color?.let { color ->
                        ImageViewCompat.setImageTintList(
                            binding.backButton,
                            ColorStateList.valueOf(getColor(color))
                        )
                    }
                }
            }
        }

        if (presenter.isDoneTop) {
            binding.doneButtonTop.visibility = View.VISIBLE
            binding.doneBtn.visibility = View.GONE
        } else {
            binding.doneButtonTop.visibility = View.GONE
            binding.doneBtn.visibility = View.VISIBLE
        }
        // The back button is hidden in apply mode, matching the label and margin rules in
        // onApplyInsets.
        if (presenter.hasBackButton && !presenter.isApplyMode) {
            binding.backButton.visibility = View.VISIBLE
            binding.image.setDebouncedClickListener(onClick = ::onBackButtonClick)
        } else {
            binding.backButton.visibility = View.GONE
        }
        presenter.labelText?.let { binding.label.text = it }
        presenter.doneText?.let { binding.doneBtn.text = it; binding.doneButtonTop.text = it }
    }

    /**
     * When shouldShowInterOnBack is set, the screen closes only after the interstitial flow calls
     * back.
     */
    private fun onBackButtonClick(v: View) {
        if (presenter.shouldShowInterOnBack) {
            showInterWithCheck(
                AdRegistry.instance.defaultLoadAd,
                this, getScreenName(), "", false
            ) { finishActivity() }
        } else {
            finish()

        }
    }

    private fun finishActivity() {
        finish()
    }

    override fun getContext(): Context = this
    /**
     * The container is tagged with the screen name before any ad is placed. container and
     * adContainerBottom are the same view, so every branch here targets one slot.
     */
    open fun loadAds() {
        binding.container.tag = getScreenName()
        when (screenType) {
            2 -> {
                val nativeConfig = NativeAdConfigs.instance.customLargeConfig
                if (presenter.isApplyMode) {
                    AdRegistry.instance.getBannerAd(
                        "start-language"
                    ).applyNative(binding.container, nativeConfig, "start-language")
                    val nativeRatio = nativeRatioFor(nativeConfig.layoutType)
                    AdsScreenRecorder.INSTANCE.recordAdsOnScreen(
                        AdRecord.NativeRecord(
                            nativeRatio,
                            binding.adContainerBottom.id
                        ), getScreenName()
                    )
                } else {
                    // Outside apply mode, type 2 binds the loader directly and records nothing
                    // with AdsScreenRecorder.
                    AdRegistry.getInstance().adLoader.bind(
                        this,
                        this,
                        binding.adContainerBottom,
                        nativeConfig, {}, {}
                    )
                }
            }

            3 -> {
                val showPolicy = AdRegistry.instance.showPolicy
                showPolicy.showAdWithExtraString(
                    this,
                    binding.adContainerBottom,
                    "start-language", "bottom", presenter.adSize
                )
                AdsScreenRecorder.INSTANCE.recordAdsOnScreen(
                    AdRecord.BannerRecord(collapseBannerRatio(), binding.adContainerBottom.id),
                    getScreenName()
                )
            }

            // Both collapsible types share one config; only type 4 mutes the ad. A record is made
            // only when showAdWithLifecycle reports true.
            4, 5 -> {

                val nativeConfig = NativeAdConfigs.instance.collapsibleConfig
                val nativeAd = if (presenter.isApplyMode) {
                    AdRegistry.instance.getNativeAd("start-language").apply {
                        setMuted(screenType == 4)
                    }
                } else {
                    AdRegistry.instance.defaultNativeAd.also {
                        it.setMuted(screenType == 4)
                    }
                }
                val res = AdDisplay.AdDisplayHelper.showAdWithLifecycle(
                    nativeAd,
                    this,
                    binding.adContainerBottom,
                    this,
                    nativeConfig,
                    emptyList<android.view.View>()
                )
                if (res) {
                    val nativeRatio = nativeRatioFor(nativeConfig.layoutType)
                    AdsScreenRecorder.INSTANCE.recordAdsOnScreen(
                        AdRecord.NativeRecord(
                            nativeRatio,
                            binding.adContainerBottom.id
                        ), getScreenName()
                    )
                }
            }
        }
    }

    /**
     * Assigned in onCreate after super.onCreate, so resource lookups before that are not
     * overridden.
     */
    private var overrideLocale: Locale? = null

    /**
     * Called on each resource access. The configuration is rewritten only when its first locale
     * differs from the override, so repeated calls after a match do nothing. An empty locale list
     * leaves the resources unchanged.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        overrideLocale?.let { locale ->
            val conf: Configuration = res.configuration
            val locales = conf.locales
            if (locales.isEmpty.not()) {
                val currentLocale = locales[0]
                if (currentLocale != locale) {
                    val dm = res.displayMetrics
                    conf.setLocale(locale)
                    res.updateConfiguration(conf, dm)
                }
            }
        }

        return res
    }

    /**
     * The order matters. The locale override comes before any color or string lookup.
     * languageStyle is set before insets run. The adapter exists before showPointing, and items
     * load before a selection is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideLocale = AppInitializer.getAppLocale(this)
        languageStyle = if (presenter.isApplyMode) {
            val configs = AppConfig.instance
            configs.getLong("apply_language_style", 0)
        } else {
            0L
        }
        binding = RecyclerCardBinding.inflate(layoutInflater, null, false)
        applyBackgroundColor()
        // Preloads the full-screen native during setup, before the content view is set.
        AdRegistry.getInstance().defaultNativeFullAd.preload(this)
        setContentView(binding.root)
        applyLayoutMargins()
        applyUiConfig()
        setupLanguageList()
        setupClickListeners()
        logScreenShown(savedInstanceState)
        loadLanguages()
        showPointing()
        loadAds()
        setupBackPressed()
    }

    /**
     * Stays 0 outside apply mode; in apply mode it is set from remote config in onCreate.
     */
    private var languageStyle: Long = 0

    /**
     * Must return the screen's state; it is invoked once through the lazy presenter.
     */
    abstract fun createPresenter(): LanguageScreenState

    /**
     * Only screen type 4 hands the ad container to showPolicy.showIn; this happens after
     * super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (screenType == 4) {
            AdRegistry.instance.showPolicy.showIn(binding.adContainerBottom)
        }
    }

    companion object {

    }
}

/** A slot is enabled when the registry has a real ad for it, not the shared default placement. */
private val AdPlacement.isEnabled: Boolean
    get() = this !is DefaultAdPlacement

// The binding's fields under the names this screen uses.
private val RecyclerCardBinding.languageListContainer get() = card
private val RecyclerCardBinding.languageList get() = list
/**
 * price and doneButtonTop are one view, so styling either name changes the same button.
 */
private val RecyclerCardBinding.doneButtonTop get() = price
private val RecyclerCardBinding.doneBtn get() = description
private val RecyclerCardBinding.label get() = name
private val RecyclerCardBinding.backButton get() = image
/**
 * Same view as binding.container; loadAds and updateSecondLanguageState write into it under both
 * names.
 */
private val RecyclerCardBinding.adContainerBottom get() = container
/**
 * The footer is the apply overlay shown by footer.show; while its root is visible, back presses
 * are ignored.
 */
private val RecyclerCardBinding.applyView get() = footer
/**
 * The header serves as the loading view made visible before the start pages load.
 */
private val RecyclerCardBinding.loadingView get() = header
