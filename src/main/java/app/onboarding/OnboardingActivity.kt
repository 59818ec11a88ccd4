/*
 * Hosts an onboarding screen whose texts, colours, paddings, buttons and exit behaviour all come
 * from the PageConfig that a subclass builds, with the page content in a fragment from the
 * subclass. onCreate sets up edge-to-edge bars, the fragment and the bindings. The Next button
 * waits on the view model's ready flag, then on the fragment's content and any config loaders.
 * Next and Skip both end in actionNextWithAds, which may show an interstitial and then reaches
 * finishWithIntent. That method runs the finish hook, starts the configured intent and closes the
 * activity.
 */
package app.onboarding

import ads.AdRegistry
import ads.AppConfig
import ads.extensions.AppInitializer
import ads.extensions.dpToPxInt
import ads.extensions.isInterAfterDisabled
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.elsanor.zentenix.phone.ios.R
import app.ads.check.AdsScreenRecorder
import app.ads2.LoadTogetherHelper
import app.page.ActionPage
import page.PageConfig
import app.ui.binding.ImageTextBinding
import app.ui.util.applyTextGravity
import app.ui.util.isDark
import com.elsanor.zentenix.phone.ios.utils.setDebouncedClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Subclasses supply the first page fragment and the PageConfig; every other step of the flow is
 * fixed here.
 */
abstract class OnboardingActivity : AppCompatActivity(), ActionPage {

    /**
     * Called only on a fresh start. After recreation the fragment manager restores the existing
     * fragment instead.
     */
    protected abstract fun createFirstFragment(): OnboardingFragment

    override fun getContext(): android.content.Context = this

    private lateinit var binding: ImageTextBinding
    private val viewModel: OnboardingViewModel by viewModels()
    /**
     * Built once, on first access in onCreate, so a subclass's createConfig must work before any
     * of its own onCreate code has run.
     */
    private val config by lazy { createConfig() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppInitializer.initialize(this)

        // Resolves the optional colour resource and tests its darkness. With no background colour
        // it falls back to light-style bars.
        val darkBackground = config.backgroundColor
            ?.let { getColor(it) }
            ?.let { isDark(it) } ?: false

        val statusBarStyle = if (darkBackground) {
            SystemBarStyle.dark(Color.TRANSPARENT)
        } else {
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        }
        enableEdgeToEdge(statusBarStyle, statusBarStyle)

        binding = ImageTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Margins are computed from the real bar insets once they are known, not at inflation
        // time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

        // Guarded so a configuration change neither adds a second fragment on top of the restored
        // one nor records the screen view again.
        if (savedInstanceState == null) {
            val first = createFirstFragment()
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, first)
                .commit()
            trackScreenView()
            AdsScreenRecorder.INSTANCE.pushScreen(getScreenName(), "")
        }

        bindBackground()
        bindTitle()
        bindDescription()
        bindNextButton()
        bindSkipButton()
        binding.caption.setDebouncedClickListener(onClick = ::onNextClick)
        binding.footer.setDebouncedClickListener(onClick = ::onSkipClick)
        binding.loadingView.setOnClickListener(::ignoreClick)
    }

    // Intentionally empty: the loading view swallows clicks
    private fun ignoreClick(v: View) {}

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Uses system bar insets, so the top comes from the status bar and the bottom from the
        // navigation bar.
        val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Padding from the config, 16dp when not set — used for title, next button, description, and fragment
        val sidePadding = config.sidePadding.takeIf { it >= 0 } ?: dpToPxInt(16, this)

        (binding.title.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = statusBarInset.top + sidePadding
            marginStart = sidePadding
            binding.title.layoutParams = this
        }
        (binding.btnNext.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The gap above the bottom bar is half the side padding but never under 8dp. For
            // example, 20px padding gives 10px, raised to 16px when 8dp is 16px.
            bottomMargin = statusBarInset.bottom +
                    (sidePadding / 2).coerceAtLeast(dpToPxInt(8, this@OnboardingActivity))
            marginStart = sidePadding
            marginEnd = sidePadding
            binding.btnNext.layoutParams = this
        }
        (binding.description.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = sidePadding
            marginStart = sidePadding
            marginEnd = sidePadding
            binding.description.layoutParams = this
        }
        (binding.fragmentContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = sidePadding / 2
            marginEnd = sidePadding
            binding.fragmentContainer.layoutParams = this
        }
        // Consuming the insets stops child views from applying them again on top of these margins.
        return WindowInsetsCompat.CONSUMED
    }

    // ── Config hook ───────────────────────────────────────────────────────────

    abstract fun createConfig(): PageConfig

    /**
     * The default no-op updateIntent lets Skip and the no-fragment path start the configured
     * intent unchanged.
     */
    private fun actionNextWithAds(
        updateIntent: (android.content.Intent) -> Unit = {}
    ) {
        val config = AppConfig.getInstance()
        // When the interstitial is enabled, finishing moves into the ad callback instead of
        // running at once.
        if (!config.isInterAfterDisabled) {
            AdRegistry.getInstance().getDefaultStartAd()
                .showInterWithCallback(this, false) { finishAfterAd(updateIntent) }
        } else {
            finishWithIntent(updateIntent)
        }
    }

    private fun finishAfterAd(
        updateIntent: (android.content.Intent) -> Unit
    ) {
        finishWithIntent(updateIntent)
    }

    private fun onNextClick(v: View) {
        // This check is needed because the button can stay enabled while not ready when a disabled
        // background is configured, as bindNextButton shows.
        if (!viewModel.isReady.value) {
            Toast.makeText(this, R.string.onboarding_not_ready, Toast.LENGTH_SHORT).show()
            return
        }
        trackEvent("click", "btn_${config.buttonEvents.nextEvent}")
        // Takes the most recently added fragment as the current page. If it is missing or of
        // another type, the flow goes on without waiting.
        val currentFragment = supportFragmentManager.fragments
            .lastOrNull() as? OnboardingFragment
        if (currentFragment == null) {
            actionNextWithAds()
            return
        }
        lifecycleScope.launch {
            binding.loadingView.visibility = View.VISIBLE
            // The loaders run in a child coroutine alongside awaitContent, so the wait lasts as
            // long as the slower of the two, not their sum.
            val loadTogetherJob = if (config.loaders.isNotEmpty()) launch {
                LoadTogetherHelper(config.loaders, 5000L).awaitLoadTogether()
            } else null
            currentFragment.awaitContent()
            loadTogetherJob?.join()
            // The fragment gets to change the launch intent just before it is started.
            actionNextWithAds(currentFragment::onUpdateTargetIntent)
        }
    }

    /**
     * Skip does not check readiness and does not wait for any fragment content.
     */
    private fun onSkipClick(v: View) {
        trackEvent("click", "btn_${config.buttonEvents.skipEvent}")
        if (config.loaders.isNotEmpty()) {
            binding.loadingView.visibility = View.VISIBLE
            // Unlike Next, this uses the callback form of the helper, and the loading view stays
            // visible until that callback finishes the screen.
            LoadTogetherHelper(config.loaders, 5000L).loadTogether { finishAfterDelay() }
        } else {
            actionNextWithAds()
        }
    }

    private fun finishAfterDelay() {
        actionNextWithAds()
    }

    private fun finishWithIntent(updateIntent: (android.content.Intent) -> Unit) {
        // A configured hook replaces the first-launch marking rather than running in addition to
        // it.
        val onFinish = config.onBeforeFinish
        if (onFinish != null) {
            onFinish(this)
        } else {
            AppInitializer.markFirstLaunch(this)
        }
        // With no launch intent the activity just finishes and returns to whatever lies beneath
        // it.
        config.launchIntent?.let { intent ->
            updateIntent(intent)
            startActivity(intent)
        }
        finish()
    }

    // ── UI binding ────────────────────────────────────────────────────────────

    private fun bindBackground() {
        config.backgroundColor?.let {
            binding.root.setBackgroundColor(resources.getColor(it, null))
        }
        config.iconBackground?.let { binding.icon.setBackgroundResource(it) }
    }

    private fun bindTitle() {
        config.titleStyle?.let { binding.title.applyTextGravity(it) }
        if (config.titleText.isNotEmpty()) {
            binding.title.text = config.titleText
            binding.title.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the title's space in the layout, so the views constrained to it do
            // not move. An empty description instead uses GONE and collapses.
            binding.title.visibility = View.INVISIBLE
        }
    }

    private fun bindDescription() {
        if (config.descriptionText.isEmpty()) {
            binding.description.visibility = View.GONE
        } else {
            binding.description.visibility = View.VISIBLE
            binding.description.text = config.descriptionText
            config.descriptionStyle?.let { binding.subtitle.applyTextGravity(it) }
        }
    }

    private fun bindNextButton() {
        config.nextBackground?.let { binding.btnNext.setBackgroundResource(it) }
        // Captured after the optional config background is set, so restoring it brings back either
        // the config background or the layout default.
        val normalBackground = binding.btnNext.background
        config.nextTextStyle?.let { binding.caption.applyTextGravity(it) }
        if (config.nextText.isNotEmpty()) binding.btnNext.text = config.nextText
        lifecycleScope.launch {
            // Runs again on each ready change, so the button's background, enabled state and
            // caption style always follow the latest value.
            viewModel.isReady.collectLatest { ready ->
                var disabledBackgroundApplied = false
                config.nextDisabledBackground?.let { disabledRes ->
                    if (!ready) {
                        binding.btnNext.setBackgroundResource(disabledRes)
                        disabledBackgroundApplied = true
                    } else {
                        config.nextBackground?.let {
                            binding.btnNext.setBackgroundResource(it)
                            // Here the flag also means a background was swapped, so isEnabled is
                            // left unchanged whenever nextDisabledBackground exists, except when
                            // it is ready and nextBackground is null, in which case the button is
                            // enabled.
                            disabledBackgroundApplied = true
                        } ?: run { binding.btnNext.background = normalBackground }
                    }
                }
                if (!disabledBackgroundApplied) {
                    binding.btnNext.isEnabled = ready
                }

                // The caption style changes only when a disabled style is configured. On ready it
                // switches back to nextTextStyle, if there is one.
                config.nextDisabledTextStyle?.let { disabledStyle ->
                    if (!ready) {
                        binding.caption.applyTextGravity(disabledStyle)
                    } else {
                        config.nextTextStyle?.let { binding.caption.applyTextGravity(it) }
                    }
                }
            }
        }
    }

    private fun bindSkipButton() {
        config.skipBackground?.let { binding.btnSkip.setBackgroundResource(it) }
        config.skipStyle?.let { binding.footer.applyTextGravity(it) }
        if (config.skipText.isNotEmpty()) binding.btnSkip.text = config.skipText
    }
}

// The binding's fields under the names this screen uses.
private val ImageTextBinding.btnNext get() = caption
private val ImageTextBinding.btnSkip get() = footer
/**
 * The header therefore acts as the loading overlay that onCreate gives the click-swallowing
 * listener.
 */
private val ImageTextBinding.loadingView get() = header
private val ImageTextBinding.description get() = subtitle
private val ImageTextBinding.fragmentContainer get() = container
