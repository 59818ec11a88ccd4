/*
 * Shows the language-apply screen once, then hands off to the next screen and closes itself.
 * onCreate draws the layout edge to edge and restyles it from LanguageScreenHelper's config
 * whenever insets arrive. It also reads the replace-by-second-language flag from the intent. A
 * coroutine then loads the chosen language, shows it, forwards the flag to the config's
 * nextIntent, clears the config and finishes. Back presses do nothing on this screen.
 */
package com.lanrivio.base.startpage.language

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import ads.extensions.AppInitializer
import app.ads2.BaseAdsActivity
import app.language.applyStyles
import app.language.show
import config.LanguageScreenHelper
import app.ui.binding.LottieRowBinding
import kotlinx.coroutines.launch

class ApplyLanguageActivity : BaseAdsActivity() {
    override fun isAdsEnabled(): Boolean = false

    override fun getScreenName(): String = "apply_language"

    private fun applySystemBarInsets(binding: LottieRowBinding, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarSize = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        LanguageScreenHelper.getConfig()?.let {
            binding.applyStyles(it, systemBarSize)
        }
        // Returning CONSUMED stops these insets from being passed on to child views, since the bar
        // sizes were already handed to applyStyles.
        return WindowInsetsCompat.CONSUMED
    }

    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // back navigation is disabled on this screen
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LottieRowBinding.inflate(layoutInflater, null, false)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(0, 0),
            navigationBarStyle = SystemBarStyle.auto(0, 0),
        )
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> applySystemBarInsets(binding, v, insets) }

        AppInitializer.initialize(this)
        val replaceBySecondLanguage =
            intent.getBooleanExtra(
                "extra_replace_by_second_language",
                false
            )
        lifecycleScope.launch {
            val language = AppInitializer.getLanguage(this@ApplyLanguageActivity)
            // The index comes from the config entry equal to the loaded language; with no config
            // or no match, the next line falls back to 0.
            val index = LanguageScreenHelper.getConfig()
                ?.languages
                ?.firstOrNull { it == language }
                ?.languageIndex
            binding.show(language.copy(languageIndex = index ?: 0), replaceBySecondLanguage)

            // The flag is copied onto nextIntent so the next screen gets the same choice; with no
            // config or no nextIntent nothing is started, yet the activity still clears the config
            // and finishes.
            LanguageScreenHelper.getConfig()?.let { ll ->
                ll.nextIntent?.let {
                    it.putExtra(
                        "extra_replace_by_second_language",
                        replaceBySecondLanguage
                    )
                    startActivity(it)
                }
            }
            LanguageScreenHelper.setConfig(null)
            finish()
        }

        // The callback is registered enabled, so it replaces the default back handling and the
        // user cannot leave before the coroutine finishes the activity.
        onBackPressedDispatcher.run { addCallback(BackPressCallback()) }
    }
}
