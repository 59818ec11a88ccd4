/*
 * Shows a styled loading page, waits for showWithAdLoad to return, then starts the Intent passed
 * in EXTRA_NEXT_INTENT and closes itself. Styling is read from the extras inside the insets
 * listener, so it is applied together with the system bar insets on every inset dispatch. The
 * closing coroutine runs in lifecycleScope and is cancelled if the activity is destroyed first,
 * and a back callback keeps the user on the page in the meantime.
 */
package com.lanrivio.base.startpage.startpage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import ads.extensions.AppInitializer
import app.actionpage.applyStyle
import app.actionpage.showWithAdLoad
import app.ads2.BaseAdsActivity
import app.ui.binding.LottieCardBinding
import kotlinx.coroutines.launch

class LoadActionPageActivity : BaseAdsActivity() {

    override fun getScreenName(): String {
        return "load_action_page"
    }

    companion object {
        // các key nhận config từ Intent
        const val EXTRA_NEXT_INTENT = "extra_next_intent"
        const val EXTRA_BACKGROUND_COLOR_RES = "extra_background_color_res"
        const val EXTRA_BACKGROUND_IMAGE_RES = "extra_background_image_res"
        const val EXTRA_TEXT_COLOR_RES = "extra_text_color_res"
        const val EXTRA_TEXT = "extra_text"
        const val EXTRA_MAX_DELAY = "extra_max_delay"
        const val EXTRA_DARK_ANIM       = "extra_dark_anim"        // nullable
        const val EXTRA_LIGHT_ANIM      = "extra_light_ainim"       // nullable
    }

    /**
     * Tells BaseAdsActivity that ads are disabled for this screen.
     */
    override fun isAdsEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bar styles use transparent colours so content draws behind the system bars, and the
        // listener below passes those bar insets to applyStyle.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )

        val binding = LottieCardBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())


            // getIntExtra cannot tell a missing extra from a stored 0, so hasExtra decides: a
            // missing extra gives null, while an explicit 0 is kept as 0.
            val bgColorRes = intent.getIntExtra(EXTRA_BACKGROUND_COLOR_RES, 0)
                .takeIf { intent.hasExtra(EXTRA_BACKGROUND_COLOR_RES) }
            val bgImageRes = intent.getIntExtra(EXTRA_BACKGROUND_IMAGE_RES, 0)
                .takeIf { intent.hasExtra(EXTRA_BACKGROUND_IMAGE_RES) }
            val textColorRes = intent.getIntExtra(EXTRA_TEXT_COLOR_RES, 0)
                .takeIf { intent.hasExtra(EXTRA_TEXT_COLOR_RES) }
            val text = intent.getStringExtra(EXTRA_TEXT).orEmpty()

            // Read as Int resource ids; null when the extra is absent.
            val darkAnimRes = intent.getIntExtra(EXTRA_DARK_ANIM, 0)
                .takeIf { intent.hasExtra(EXTRA_DARK_ANIM) }
            val lightAnimRes = intent.getIntExtra(EXTRA_LIGHT_ANIM, 0)
                .takeIf { intent.hasExtra(EXTRA_LIGHT_ANIM) }

            binding.apply {
                applyStyle(
                    viewInsets = innerPadding,
                    bgColor = bgColorRes,
                    icon = bgImageRes,
                    textColor = textColorRes,
                    text = text,
                    lottieLight = lightAnimRes,
                    lottieDark = darkAnimRes
                )
            }
            // Returning CONSUMED keeps these insets from being dispatched further down to child
            // views.
            WindowInsetsCompat.CONSUMED
        }

        AppInitializer.initialize(this)

        lifecycleScope.launch {
            // Uses 2000 ms when the caller set no delay.
            val maxDelay = intent.getLongExtra(EXTRA_MAX_DELAY, 2_000L)
            binding.showWithAdLoad(false, maxDelay)
            // Without a next Intent nothing is started and the page only finishes.
            intent.getParcelableExtra<Intent>(EXTRA_NEXT_INTENT)?.let {
                startActivity(it)
            }
            // Runs only after showWithAdLoad returns, whether or not a next Intent was given.
            finish()
        }
        onBackPressedDispatcher.addCallback(BackPressCallback())
    }

    /**
     * Constructed enabled, so once registered it receives every back press ahead of the default
     * handling that would close the activity, and nothing here ever disables it.
     */
    class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back is ignored while this page is shown
        }
    }
}
