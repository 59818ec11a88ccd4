/*
 * Previews one Lottie animation chosen by an integer index from the launching intent, and lets the
 * user apply it as the active animation or unlock it. Users without all purchases valid who have
 * not unlocked this index get a rewarded ad. The ad manager's state flow drives the apply button's
 * label and tint. On reward, an id is toggled in the MainViewModel selection, and the index is
 * saved as unlocked when the ad is dismissed. unlockState is shared by the ad load callbacks, the
 * state collector and the apply click handler, which reads it to choose between showing the ad and
 * a warning toast.
 */
package com.elsanor.zentenix.phone.ios.views.activity

import app.ads2.BaseAdsActivity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ads2.AdFormat
import app.billing.BillingAction
import app.main.MainViewModel
import ads.AdRegistry
import ads.AppConfig
import ads.extensions.AppInitializer
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.NetworkMonitor
import com.elsanor.zentenix.phone.ios.utils.safeLoadAnimation
import com.lanrivio.base.billing.AppBillingClient
import app.ui.binding2.PremiumCardBinding
import ads.reward.AdCallback
import ads.reward.AdManager
import ads.reward.RewardAdListener
import ads.reward.RewardState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DynamicAnimationPreviewActivity : BaseAdsActivity() {
    override fun getScreenName(): String {
        return " animation_preview_scr"
    }
    // view binding
    lateinit var binding: PremiumCardBinding
    /**
     * Assigned the singleton in onCreate. Every purchase check below tests for null before calling
     * allPurchasesValid.
     */
    private var billingClient: AppBillingClient? = null
    /**
     * Taken from the "dynamic_animation" extra, and 0 skips loading the Lottie file. It is matched
     * as a string against the unlock list, so index 7 matches the entry "7".
     */
    private var animationIndex: Int = 0
    /**
     * Taken from the "id_animation" extra, and -1 means absent, so onRewardEarned then toggles
     * nothing.
     */
    private var animationId: Int = -1
    /**
     * Starts at INIT. It is written by the load callbacks and the LIMIT branch of the collector,
     * and read only by the apply click handler.
     */
    var unlockState: RewardState = RewardState.INIT
    /**
     * The factory builds MainViewModel from the application context rather than from the activity.
     */
    private val viewModel: MainViewModel by viewModels {
        viewModelFactory {
            initializer {
                createViewModel()
            }
        }
    }

    private fun createViewModel(): MainViewModel {
        val app = applicationContext
        return MainViewModel(app)
    }

    /**
     * Looked up from the registry on every call. load, show and the state flow below all go
     * through this same manager.
     */
    private fun getAdManager(): AdManager{
       return  AdRegistry.getInstance().getRewardManager()
    }
    // --- Rewarded ads ---
    private fun showRewardedAd() {
        val screenName = "animation_preview_screen"
        getAdManager().setScreen(screenName)
        // Khởi tạo callback cho rewarded ad
        getAdManager().load(this, object : RewardAdListener {
            override fun onError(reason: String) {
                binding.linearFirst.backgroundTintList =
                    ColorStateList.valueOf(getColor(R.color.colorDisabled))
                // LIMIT is kept over ERROR, so a failure after the limit was reached still gives
                // the full_ad toast on click rather than watch_ad_later.
                if (unlockState != RewardState.LIMIT) {
                    unlockState = RewardState.ERROR
                }
            }

            override fun onSuccess() {
                binding.linearFirst.backgroundTintList = null
                unlockState = RewardState.SUCCESS
            }
        })

    }

    /**
     * Without a client, only a toast is shown. If all purchases are valid, the action runs, and
     * the only caller passes null, so nothing happens. Otherwise the payment screen opens with the
     * clear-top and clear-task flags.
     */
    private fun launchPaymentIfNeeded(action: BillingAction?) {
        if (billingClient == null) {
            Toast.makeText(this, getString(R.string.error_payment_unavailable), Toast.LENGTH_SHORT)
                .show()
        } else {
            if (AppBillingClient.getInstance().allPurchasesValid()) {
                action?.run()
            } else {
                if (!AppBillingClient.getInstance().allPurchasesValid()) {
                    val intent = Intent(this, PaymentMainActivity::class.java)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(this)

        billingClient = AppBillingClient.getInstance()
        binding = PremiumCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyInsets(binding.root)
        setupWindow()
        // Both extras are read after the content view is set, and before any check that depends on
        // them.
        animationIndex = intent.getIntExtra("dynamic_animation", 0)
        animationId = intent.getIntExtra("id_animation", -1)
        // The ad path runs only when a client exists, not all purchases are valid, and this index
        // is missing from the saved unlock list.
        if (billingClient != null && !billingClient!!.allPurchasesValid()) {
            val animations = AppsUtils.getUnlockAnimationList(this@DynamicAnimationPreviewActivity)
            val animation = animations.firstOrNull{ it ==  animationIndex.toString()}
            if (animation == null) {
                lifecycleScope.launch {
                    // collectLatest keeps the button label and tint in step with the ad manager's
                    // state. LOADING disables the button, and any state other than LOADING
                    // re-enables it.
                    getAdManager().getStateFlow().collectLatest { state ->
                        when (state) {
                            RewardState.LOADING -> {
                                binding.linearFirst.setEnabled(false)
                                binding.fontSecond.text = getString(R.string.loading_ad)
                                binding.linearFirst.backgroundTintList =
                                    ColorStateList.valueOf(getColor(R.color.colorDisabled))
                            }

                            // The button stays enabled but tinted grey, so a tap reaches the LIMIT
                            // toast in the click handler instead of doing nothing.
                            RewardState.LIMIT -> {
                                unlockState = RewardState.LIMIT
                                binding.linearFirst.setEnabled(true)
                                binding.linearFirst.backgroundTintList =
                                    ColorStateList.valueOf(getColor(R.color.colorDisabled))
                                binding.fontSecond.text = getString(R.string.full_ad)
                            }

                            else -> {
                                binding.linearFirst.setEnabled(true)
                                binding.fontSecond.text = getString(R.string.reward)
                            }
                        }
                    }
                }
                // lifecycleScope runs on the immediate main dispatcher, so the collector above is
                // already subscribed when the load starts.
                showRewardedAd()
            }

       }

        // The native ad needs the remote flag set and a non-premium user with a client present.
        // The container's tag is set to the screen name before showAds receives it.
        if (AppConfig.getInstance()
                .getBoolean("show_ads_native_screen_animation_preview") && (billingClient != null && !billingClient!!.allPurchasesValid())
        ) {
            val prevScreen = "animation_preview_screen"
            binding.frameContent.tag = prevScreen
            val adContainer = binding.frameContent
            showAds(
                adContainer, AdFormat.NATIVE_LARGE
            )
        }
        binding.cardTop.setOnClickListener {
            finish()
        }
        // Hides the upgrade row when there is no client or all purchases are valid. The label
        // switches to unlocked_in_preview_mode for premium users, and for others only if this
        // index is already in the unlock list. Otherwise the early return leaves the label as the
        // state collector set it.
        fun updateUpgradeVisibility() {
            binding.linearSecond.visibility =
                if (billingClient == null || billingClient!!.allPurchasesValid()) View.GONE
                else View.VISIBLE
            if (billingClient  == null || !billingClient!!.allPurchasesValid()) {
                val animations = AppsUtils.getUnlockAnimationList(this@DynamicAnimationPreviewActivity)
                val animation = animations.firstOrNull { it == animationIndex.toString() }
                if (animation == null) {
                    return
                }
            }
            binding.fontSecond.text = getString(R.string.unlocked_in_preview_mode)
        }
        updateUpgradeVisibility()
        binding.linearSecond.setOnClickListener {
            trackEvent("click", "btn_unlock_all")
            launchPaymentIfNeeded(action = null)
        }

        // Loading runs in a coroutine tied to the activity's lifecycle.
        if (animationIndex != 0) {
            lifecycleScope.launch {
                binding.lottieAnimation.safeLoadAnimation(animationIndex)
            }
        }
        binding.linearFirst.setOnClickListener {
            // Premium users apply the animation directly. They skip the network check, the ad and
            // the unlock list.
            if (billingClient != null && billingClient!!.allPurchasesValid()) {
                finish()
                Toast.makeText(this, getString(R.string.animation_set_success), Toast.LENGTH_LONG)
                    .show()
                AppsUtils.setAnimationIconRes(this, "")
                AppsUtils.setAnimationRes(this, animationIndex)
                startAnimationService()
                trackEvent(
                    "click",
                    "btn_applied_success"
                )
            } else {
                // The checks run in order: no internet, then a failed load, then the ad limit.
                // Each one shows a toast and stops the click.
                val networkMonitor = NetworkMonitor(this)
                if (!networkMonitor.isInternetAvailable()) {
                    Toast.makeText(
                        this,
                        getString(R.string.unlock_in_preview_mode),
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }
                if (unlockState == RewardState.ERROR
                ) {
                    Toast.makeText(
                        this,
                        getString(R.string.watch_ad_later),
                        Toast.LENGTH_LONG
                    )
                        .show()
                    return@setOnClickListener
                }
                if (unlockState == RewardState.LIMIT) {
                    Toast.makeText(
                        this,
                        getString(R.string.full_ad),
                        Toast.LENGTH_LONG
                    )
                        .show()
                    return@setOnClickListener
                }
                // The list is read again on every tap, because onDismiss may have added this index
                // since the screen opened. A later tap then takes the apply branch.
                val animations = AppsUtils.getUnlockAnimationList(this@DynamicAnimationPreviewActivity)
                val animation = animations.firstOrNull { it == animationIndex.toString() }
                if (animation == null) {
                    trackEvent(
                        "click",
                        "btn_unlock_with_ad"
                    )
                    getAdManager().show(this, object : AdCallback {
                        override fun onRewardEarned() {
                            // The toggle happens only with a real id. The presence of that id in
                            // monetSelected at dismiss decides whether the unlock is saved.
                            if (this@DynamicAnimationPreviewActivity.animationId != -1){
                            viewModel.toggleMonet(this@DynamicAnimationPreviewActivity.animationId)}
                             binding.blurLayout.updateBlurTargetView(binding.root)
                            // The bottom card is shown for 4000 ms and then hidden. The coroutine
                            // is cancelled if the activity's lifecycle ends first.
                            binding.cardBottom.visibility = View.VISIBLE
                            lifecycleScope.launch {
                                delay(4000)
                                binding.cardBottom.visibility = View.GONE
                            }
                        }

                        override fun onDismiss() {
                            // The unlock is persisted only if animationId is in the selection at
                            // dismiss, which the toggle in onRewardEarned affects. With id -1 nothing
                            // was toggled.
                            if (viewModel.monetSelected.value.contains(animationId)  ) {
                                AppsUtils.addUnlockAnimation(
                                    this@DynamicAnimationPreviewActivity,
                                    animationIndex.toString()
                                )
                                // Refreshes the upgrade row and the label now that the index is in
                                // the unlock list.
                                updateUpgradeVisibility()
                            }
                        }

                        override fun onError(reason: String) {

                        }
                    }, false)
                } else {
                    trackEvent(
                        "click",
                        "btn_apply_animation"
                    )
                    // This applies an animation that was already unlocked. It sets the icon
                    // resource, stores the index as the animation resource, and then starts the
                    // service, the same steps as the premium branch.
                    finish()
                    Toast.makeText(
                        this,
                        getString(R.string.animation_set_success),
                        Toast.LENGTH_LONG
                    ).show()
                    AppsUtils.setAnimationIconRes(this, "")
                    AppsUtils.setAnimationRes(this, animationIndex)
                    startAnimationService()
                }

            }
        }

    }

    /**
     * The service gets the "data_animation" extra set to true with each start from this screen.
     */
    private fun startAnimationService() {
        val intent = Intent(this, DynamicServiceControlNew::class.java).apply {
            putExtra("data_animation", true)
        }
        startService(intent)
    }

    /**
     * Purchase state and the unlock list are checked again on every resume. A change made while
     * the screen was in the background then updates the upgrade row and the label.
     */
    override fun onResume() {
        super.onResume()
        fun updateUpgradeVisibility() {
            binding.linearSecond.visibility =
                if (billingClient == null || billingClient!!.allPurchasesValid()) View.GONE
                else View.VISIBLE
            if (billingClient  == null || !billingClient!!.allPurchasesValid()) {
                val animations = AppsUtils.getUnlockAnimationList(this@DynamicAnimationPreviewActivity)
                val animation = animations.firstOrNull { it == animationIndex.toString() }
                if (animation == null) {
                    return
                }
            }
            binding.fontSecond.text = getString(R.string.unlocked_in_preview_mode)
        }

        updateUpgradeVisibility()
    }
}
