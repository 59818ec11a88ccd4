/*
 * Shows a one-time purchase screen whose visible state is driven by three flows from the purchase
 * view model: product price, purchasing progress and ownership. Tapping upgrade shows the progress
 * label and asks the view model to launch a purchase for the product id taken from AppConfig, but
 * only if product details have already loaded. When ownership becomes true, the activity unlocks
 * shortcuts, swaps the progress views for a continue button and starts a background service. On
 * every resume it reads a pro_type column from a content provider and shows or hides a label by
 * its value.
 */
package com.elsanor.zentenix.phone.ios.views.activity

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import ads.AdRegistry
import ads.AppConfig
import ads.extensions.AppInitializer
import app.payment.PurchaseViewModel
import app.payment.providePurchaseViewModel
import app.ads2.BaseAdsActivity
import androidx.activity.SystemBarStyle
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.getOtpPackage
import com.elsanor.zentenix.phone.ios.utils.gone
import com.elsanor.zentenix.phone.ios.utils.logEvent
import com.elsanor.zentenix.phone.ios.utils.setDebouncedClickListener
import com.elsanor.zentenix.phone.ios.utils.visible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.binding2.ThemeOptionsBinding

class PaymentMainActivity : BaseAdsActivity() {
    private lateinit var binding: ThemeOptionsBinding
    /**
     * The flows read in observeViewModel and the calls made by the click handlers all go to this
     * one instance.
     */
    private val viewModel: PurchaseViewModel by providePurchaseViewModel(this, 1)
    override fun getContext(): Context {
        return this
    }

    override fun getScreenName(): String {
        return "iap_pop_up_large_scr"
    }

    override fun onBackAction() {
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSystemBarStyles(SystemBarStyle.dark(0), SystemBarStyle.dark(0))
        AppInitializer.initialize(this)

        // The binding must be assigned before observeViewModel runs, because the collectors write
        // to it and the lateinit property would throw if it were read before assignment.
        binding = ThemeOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()

        observeViewModel()

        setupClickListeners()

        setupUpdateButton()
        setupContinueButton()
        applyInsets(binding.root)
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Only the first product's price is shown; an empty list leaves the text unchanged.
            viewModel.productDetailsStateFlow.collectLatest { products ->
                if (products.isNotEmpty()) {
                    binding.txtNumberImage.text = products[0].price
                }
            }
        }

        lifecycleScope.launch {
            viewModel.purchasingStateFlow.collectLatest { isPurchasing ->
                binding.txtNumberDynamic.visibility = if (isPurchasing) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch {
            viewModel.ownedStateFlow.collectLatest { isOwned ->
                if (isOwned) {
                    AppsUtils.setLockShortcut3(this@PaymentMainActivity, isPremium = true)
                    AppsUtils.setLockShortcut4(this@PaymentMainActivity, isPremium = true)
                    binding.txtLoading.gone()
                    binding.txtNumberDynamic.gone()
                    binding.optionEditNotification.root.visible()
                    startDynamicService()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the pro state shared by the launcher's user data provider
        val uri = "content://com.babydola.launcherios.userdata.provider/user_data".toUri()
        var cursor: Cursor? = null
        try {
            // If the query throws, the cursor stays null and the label keeps its current
            // visibility.
            cursor = contentResolver.query(uri, null, null, null, null)
        } catch (e: Exception) {
        }
        if (cursor != null) {
            try {
                // Only the first row is read. A value of "0" shows the label, and any other value,
                // including null, hides it. A missing column throws inside the try block, so
                // visibility is left as it was, and the finally block still closes the cursor.
                if (cursor.moveToFirst()) {
                    val indexProIndex = cursor.getColumnIndexOrThrow("pro_type")
                    val proIndex = cursor.getString(indexProIndex)
                    if (proIndex == "0") {
                        binding.txtNameApp.visibility = android.view.View.VISIBLE
                    } else {
                        binding.txtNameApp.visibility = android.view.View.GONE
                    }
                }
            } catch (e: Exception) {
            } finally {
                cursor.close()
            }
        }
    }

    private fun setupClickListeners() {
        binding.txtOptionTheme.setOnClickListener { onRestoreClicked(it) }
        binding.txtDesOptionTheme.setOnClickListener { onPrivacyPolicyClicked(it) }
        binding.imgEdit.setOnClickListener { onCloseClicked(it) }
    }

    private fun setupContinueButton() {
        // This button lives in the included optionEditNotification layout, which is shown only
        // after ownership is reported.
        binding.optionEditNotification.linearLayout.let { button ->
            button.setDebouncedClickListener {
                closeOnContinueClick(it)
            }
        }
    }

    private fun closeOnContinueClick(view: View) {
        finish()
    }

    private fun onCloseClicked(view: View) {
        // The guard keeps a late tap during teardown from logging a close event or calling finish
        // again.
        if (!isFinishing && !isDestroyed) {
            trackEvent("click", "btn_close")
            finish()
        }
    }

    private fun onRestoreClicked(view: View) {
        // Restore only restarts the billing connection; the screen reacts to any result solely
        // through the flows observed in observeViewModel.
        viewModel.startBillingConnection()
    }

    private fun onPrivacyPolicyClicked(view: View) {
        logEvent("click", "btn_privacy_policy", "iap_pop_up_large_scr")
        // The resume-ads manager is told to skip the next resume before leaving for the browser.
        AdRegistry.getInstance()
            .getResumeAdsManager().skipNextResume()
        // If no app can handle the VIEW intent, the resulting exception is swallowed and nothing
        // opens.
        try {
            startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    ("https://publisher.example/policy_dynamic_island.html").toUri()
                )
            )
        } catch (ignore: Exception) {
        }
    }

    private fun setupUpdateButton() {
        try {
            binding.btnStartNotification.let { button ->
                button.setDebouncedClickListener {
                    onUpgradeClicked(it)
                }
            }
        } catch (e: Exception) {
            // This message appears only if attaching the listener itself throws, not when a
            // purchase fails.
            Toast.makeText(this, "Setup billing error!!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onUpgradeClicked(view: View) {
        trackEvent("click", "btn_upgrade_now")

        binding.txtNumberDynamic.visible()
        startPurchaseFlow()
    }

    private fun startPurchaseFlow() {
        // The continue button is hidden first, and the product list is read from the flow's
        // current value rather than by waiting for it to load.
        binding.optionEditNotification.root.gone()
        if (viewModel.productDetailsStateFlow.value.isEmpty()) {
            Toast.makeText(this, "Loading error!", Toast.LENGTH_LONG).show()
        } else {
            viewModel.launchPurchase(
                activity = this,
                productId = AppConfig.getInstance().getOtpPackage()
            )
        }
    }

    private fun startDynamicService() {
        // The visualizer flag is set before the service starts.
        AppsUtils.setMusicVisualizer(this, true)
        val intent = Intent(this, DynamicServiceControlNew::class.java)
        intent.putExtra("data_notification", 169)
        startService(intent)
    }
}
