/*
 * Lets the user pick one of four background colors from a list, previews the choice and, on
 * confirm, saves the color, starts a service and moves on to the main screen. The adapter's
 * position callback calls bindConfirmButton with the chosen color, so the confirm button gets its
 * handler from this class only after an item has been selected. The item-click listener separately
 * swaps the preview image by model name. Both the skip and confirm paths end in openNextScreen,
 * which may show an interstitial first and then finishes this screen.
 */
package com.elsanor.zentenix.phone.ios.views.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import ads.AdsManager
import ads.ConfigStore
import adapter.ViewColorAdapter
import app.ads2.BaseAdsActivity
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.model.ViewColorModel
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import common.Analytics
import common.ViewUtils
import databinding.ActivityDynamicViewColorBinding

class DynamicViewColorActivity : BaseAdsActivity() {

    private lateinit var binding: ActivityDynamicViewColorBinding
    /**
     * Insertion order matters: an item's index here is the position the adapter callback maps to a
     * color value.
     */
    private val colorModels = ArrayList<ViewColorModel>()
    private var adapter: ViewColorAdapter? = null
    /**
     * The binding must be inflated and set before setupSkipButton and initColorList run, because
     * both reach views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.setup(this)
        binding = ActivityDynamicViewColorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Analytics.trackScreen("started_select_color_scr", this)
        setupSkipButton()
        initColorList()
    }

    private fun setupSkipButton() {
        binding.btnSkip.setOnClickListener {
            Analytics.logEvent(this, "click", "btn_skip", "started_select_color_scr")
            openNextScreen(Intent(this, MainActivity::class.java))
        }
    }

    /**
     * Called again on every selection with the newly chosen color, so the value saved on confirm
     * comes from the selection that set the current handler.
     */
    private fun bindConfirmButton(color: Int) {
        ViewUtils.setOnDebouncedClick(binding.btnConfirm) {
            Analytics.logEvent(this, "click", "btn_confirm", "started_select_color_scr")
            // The color is stored through the two AppsUtils helpers and also as a raw int under
            // "color_background", and the dynamic-color flag is switched on before the service
            // starts.
            AppsUtils.setDynamicColorValue(this, color)
            AppsUtils.setDynamicColor(this, true)
            AppsUtils.putIntPref(this, "color_background", color)
            // The service receives 8 as its "data_notification" extra.
            startColorService(8)
            val intent = Intent(this, MainActivity::class.java)
            openNextScreen(intent)
        }
    }

    // When the flag is on, the ad manager shows its screen first and opens the next screen afterwards
    private fun openNextScreen(intent: Intent) {
        if (ConfigStore.get().isEnabled("enable_start_page_after")) {
            // The callback's success flag is ignored, so the next screen opens whether or not the
            // ad was shown; finish removes this screen from the back stack.
            AdsManager.get().getInterstitial().show(this) { success ->
                startActivity(intent)
                finish()
            }
        } else {
            startActivity(intent)
            finish()
        }
    }

    private fun startColorService(value: Int) {
        val intent = Intent(this, DynamicServiceControlNew::class.java)
        intent.putExtra("data_notification", value)
        startService(intent)
    }

    private fun initColorList() {
        colorModels.add(ViewColorModel(R.color.black, "black"))
        colorModels.add(ViewColorModel(R.color.pink, "pink"))
        colorModels.add(ViewColorModel(R.color.green, "green"))
        colorModels.add(ViewColorModel(R.color.brown, "brown"))

        // The selected position picks the background color used by the confirm button
        adapter = ViewColorAdapter(this, colorModels) {
            // Positions follow the order of colorModels: tapping the second item (pink, position
            // 1) binds "#40006B" to the confirm button. Any position outside 0 to 3 binds nothing.
            when (it) {
                0 -> {
                    bindConfirmButton(Color.parseColor("#000000"))
                }
                1 -> {
                    bindConfirmButton(Color.parseColor("#40006B"))
                }
                2 -> {
                    bindConfirmButton(Color.parseColor("#6B0000"))
                }
                3 -> {
                    bindConfirmButton(Color.parseColor("#003825"))
                }

            }
        }
        binding.rvColors.adapter = adapter

        // Keyed by model name rather than position, and a name outside the four listed leaves the
        // preview unchanged.
        adapter?.setOnItemClickListener {
            when (it.name) {
                "black" -> {
                    binding.imgColorPreview.setImageResource(R.drawable.view_color_black)
                    Analytics.logEvent(this, "click", "select_item_color_black", "started_select_color_scr")
                }

                "pink" -> {
                    binding.imgColorPreview.setImageResource(R.drawable.view_color_pink)
                    Analytics.logEvent(this, "click", "select_item_color_violet", "started_select_color_scr")
                }

                "green" -> {
                    binding.imgColorPreview.setImageResource(R.drawable.view_color_green)
                    Analytics.logEvent(this, "click", "select_item_color_red", "started_select_color_scr")
                }

                "brown" -> {
                    binding.imgColorPreview.setImageResource(R.drawable.view_color_brown)
                    Analytics.logEvent(this, "click", "select_item_color_green", "started_select_color_scr")
                }
            }
        }


    }
}
