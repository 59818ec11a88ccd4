/*
 * Shows a horizontal emoji list with a row of category icons above it, lets the user pick an
 * emoji, and applies the pick by saving it and starting a service. Each pick goes through
 * selectAnimation: for a non-pro user whose emoji is not yet unlocked, it collects the reward ad
 * state flow and preloads a rewarded ad, and the apply button then shows that ad instead of
 * saving. The click handlers, the ad callbacks and the state collector all share
 * selectedAnimation, rewardState and selectedIndex. onCreate builds the adapter and the category
 * icons before any selection runs, because highlightIndex walks emojiViews and initList waits on
 * the adapter's load job.
 */
package com.elsanor.zentenix.phone.ios.views.activity

import emoji.ui.EmojiAdapter
import ads.reward.AdCallback
import ads.reward.AdManager
import ads.reward.RewardAdListener
import ads.reward.RewardState
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.BaseAdsActivity
import app.billing.BillingAction
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.NetworkMonitor
import com.lanrivio.base.billing.AppBillingClient
import app.ui.binding2.WidgetPreviewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.model.EmojiCategory
import ads.AdRegistry
import ads.extensions.AppInitializer

class DynamicEmojiPreviewActivity : BaseAdsActivity() {

    /**
     * Stays null if getInstance returns null. selectAnimation then skips the ad path, but
     * onApplyClick treats null as non-pro, and requirePro shows an error toast.
     */
    private var billingClient: AppBillingClient? = null

    lateinit var binding: WidgetPreviewBinding

    private var layoutManager: LinearLayoutManager? = null

    private lateinit var adapter: EmojiAdapter

    /**
     * The emoji string last picked, or the saved one loaded in onCreate. It is matched against the
     * unlocked list and saved by onApplyClick.
     */
    private var selectedAnimation: String = ""

    /**
     * The collector writes only LIMIT here, and the load listener writes ERROR or SUCCESS.
     * onApplyClick reads it to refuse showing the ad.
     */
    var rewardState = RewardState.INIT

    /**
     * Holds the current collector of the ad state flow so the next selectAnimation call can cancel
     * it before starting another.
     */
    private var rewardStateJob: Job? = null

    override fun getScreenName(): String {
        return " animation_preview_scr"
    }


    /**
     * Looked up from the registry on every access instead of being cached.
     */
    private val adManager: AdManager
        get() = AdRegistry.getInstance().getRewardManager()

    private fun onEmojiItemClick(position: Int, category: EmojiCategory, view: View) {
        // Scroll emoji grid to the category's first emoji
        val targetCategoryIndex =
            adapter.categories.indexOfFirst { it.category == category }

        // position is the category's index in EmojiCategory.entries, set by buildEmojiIcons, so it
        // matches the icon's slot in emojiViews.
        highlightIndex(position)

        // This scrolls to the category's index in adapter.categories, while the highlight
        // uses the icon position.
        layoutManager?.scrollToPositionWithOffset(targetCategoryIndex, 0)
    }

    /**
     * -1 means no icon is highlighted yet, so the first highlightIndex(0) from buildEmojiIcons
     * always draws.
     */
    private var selectedIndex = -1
    /**
     * Holds one ImageView per EmojiCategory entry, in enum order. The list index equals the enum
     * index that highlightIndex receives.
     */
    private val emojiViews = mutableListOf<ImageView>()


    // Guard to cancel heavy work on destroy
    fun cancelAdapterJobs() {
        adapter.loadJob.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(this)
        billingClient = AppBillingClient.getInstance()
        // binding must be assigned before setupWindow, initList and buildEmojiIcons, since each of
        // them writes to its views.
        binding = WidgetPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        applyInsets(binding.root)
        initList()
        buildEmojiIcons(this)

        // Runs selectAnimation on the saved emoji, so the apply button state and the ad preload
        // match it before any user input.
        selectedAnimation = AppsUtils.getAnimationIconRes(this)
        selectAnimation(selectedAnimation)

        binding.cardTop.setOnClickListener {
            onBackClick(it)
        }

        binding.imageThumb.setOnClickListener {
            onClearClick(it)
        }
        updateUnlockButton()


        binding.linearSecond.setOnClickListener {
            onUnlockAllClick(it)
        }



        binding.linearFirst.setOnClickListener {
            onApplyClick(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelAdapterJobs()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads purchase state each time the screen returns to the foreground, so the
        // unlock-all row follows a purchase made elsewhere.
        updateUnlockButton()
    }

    /**
     * Passed to adManager.show by onApplyClick. It keeps the activity so it can update its views
     * and selectedAnimation after the ad.
     */
    class RewardCallback(private val activity: DynamicEmojiPreviewActivity) : AdCallback {
        override fun onRewardEarned() {
            activity.binding.cardBottom.visibility = View.VISIBLE
            val customRootView =
                activity.binding.root
            activity.binding.blurLayout.updateBlurTargetView(customRootView)
            Toast.makeText(
                activity,
                activity.getString(R.string.applied_successfully),
                Toast.LENGTH_LONG
            ).show()

            // The unlock is saved at once; only hiding the banner waits for the 4000 ms delay in
            // lifecycleScope, so it stops with the activity.
            AppsUtils.addUnlockAnimation(activity, activity.selectedAnimation)
            // The emoji is now in the unlocked list, so updateUnlockButton switches fontSecond to
            // the pro text.
            activity.updateUnlockButton()
            activity.lifecycleScope.launch {
                delay(4000)
                activity.binding.cardBottom.visibility = View.GONE
            }
        }

        override fun onError(reason: String) {

        }

        override fun onDismiss() {
            // Refreshes the button text only when an emoji has been picked.
            if (activity.selectedAnimation.isNotEmpty()) {
                activity.updateUnlockButton()
            }
        }
    }


    private fun initList() {

        adapter = EmojiAdapter(
            context = this,
            onEmojiClick = { emoji -> onItemPicked(emoji) }
        )

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.recyclerList.layoutManager = layoutManager
        binding.recyclerList.adapter = adapter
        // Waits for the adapter's load job so that selectEmoji and the position and category
        // lookups run after loading has finished.
        lifecycleScope.launch {
            adapter.loadJob.join()
            val emoji = AppsUtils.getAnimationIconRes(this@DynamicEmojiPreviewActivity)
            if (emoji.isNotEmpty()) {
                adapter.selectEmoji(emoji)
                binding.fontPrimary.visibility = View.VISIBLE
                binding.lottieAnimation.visibility = View.GONE
                binding.fontPrimary.text = emoji
                val found = adapter.findEmojiPosition(emoji)
                if (found != null) {
                    // The first value of the pair is the adapter position to scroll to. A null
                    // result skips the scroll but still highlights the category.
                    val (position, _) = found
                    layoutManager?.scrollToPositionWithOffset(position, 0)
                }
                val cate = adapter.findCategory(emoji) ?: return@launch
                // Maps the category to its enum index, which is also its slot in emojiViews. An
                // index of -1 ends the coroutine without a highlight.
                val idx = EmojiCategory.entries.indexOf(cate).takeIf { it != -1 } ?: return@launch
                highlightIndex(idx)
            }
        }
    }

    private fun onItemPicked(it: String) {
        binding.fontPrimary.visibility = View.VISIBLE
        binding.lottieAnimation.visibility = View.GONE
        binding.fontPrimary.text = it
        selectedAnimation = it
        selectAnimation(it)
        val cate = adapter.findCategory(it) ?: return
        // Same mapping as in initList. With no category or index found, the preview and selection
        // are kept but the icon row is left unchanged.
        val idx = EmojiCategory.entries.indexOf(cate).takeIf { it != -1 } ?: return
        highlightIndex(idx)
    }

    /**
     * Returns false and redraws nothing when the index is already selected. Example: with
     * selectedIndex 2, a call with 3 gives icon 3 the selected background and purple tint, and
     * every other icon no background and the neutral tint.
     */
    private fun highlightIndex(index: Int): Boolean {
        if (selectedIndex == index) return false
        emojiViews.forEachIndexed { i, v ->
            if (i == index) {
                v.setBackgroundResource(R.drawable.bg_selected_effect)
                v.setColorFilter(ContextCompat.getColor(v.context, R.color.purple_500))
            } else {
                v.background = null
                v.setColorFilter(ContextCompat.getColor(v.context, R.color.neutral_100))
            }
        }
        selectedIndex = index
        return true
    }

    private fun updateUnlockButton() {
        // The unlock-all row is visible only when a billing client exists and not all purchases
        // are valid.
        val shouldShow =
            billingClient != null && !(billingClient!!.allPurchasesValid())
        binding.linearSecond.visibility = if (shouldShow) View.VISIBLE else View.GONE
        // For pro users or an already unlocked emoji, fontSecond gets the pro text. Otherwise it
        // keeps whatever the state collector last wrote.
        if ((billingClient?.allPurchasesValid() == true) || (AppsUtils.getUnlockAnimationList(this).firstOrNull { it == selectedAnimation }) != null
) {
            binding.fontSecond.text = getString(R.string.get_pro_to_use_in_full_screen)
        }
    }


    /**
     * Only non-pro users with a billing client go through the ad path here, and only for emojis
     * not already in the unlocked list. That path returns early, so updateUnlockButton is skipped.
     * Each call cancels the previous collector, and a call that reaches the ad path starts a new
     * one in lifecycleScope.
     */
    private fun selectAnimation(animation: String) {
        // Cancels the previous collector first, so states for an earlier emoji no longer change
        // the button.
        rewardStateJob?.cancel()
        if (billingClient != null && billingClient?.allPurchasesValid() == false) {
            val unlockAnimation =
                AppsUtils.getUnlockAnimationList(this).firstOrNull { it == animation } ?: run {
                    // Runs only when the emoji is not in the unlocked list. LIMIT leaves the
                    // button enabled but greyed out, so onApplyClick can show the 24-hour toast.
                    // LOADING disables it. Any other state enables it only when an emoji is set.
                    rewardStateJob = lifecycleScope.launch {
                        adManager.getStateFlow().collectLatest { state ->
                            when (state) {
                                RewardState.LIMIT -> {
                                    rewardState = RewardState.LIMIT
                                    binding.linearFirst.setEnabled(true)
                                    binding.linearFirst.setBackgroundTintList(
                                        ColorStateList.valueOf(
                                            getColor(R.color.color_disabled)
                                        )
                                    )
                                    binding.fontSecond.text =
                                        getString(R.string.additional_rewards_can_only_be_viewed_after_24_hours)
                                }

                                RewardState.LOADING -> {
                                    binding.linearFirst.setEnabled(false)
                                    binding.fontSecond.text = getString(R.string.loading)
                                    binding.linearFirst.setBackgroundTintList(
                                        ColorStateList.valueOf(
                                            getColor(R.color.color_disabled)
                                        )
                                    )
                                }

                                else -> {
                                    binding.linearFirst.setEnabled(animation.isNotEmpty())
                                    binding.fontSecond.text=getString(R.string.unlock_with_ad)
                                }
                            }
                        }
                    }
                    // The collector is started before the load begins, so the LOADING state it
                    // emits is already seen.
                    requestRewardedAd()
                    return
                }
        }
        // Reached for pro users, when there is no billing client, or when the emoji is already
        // unlocked. The button is enabled with its normal tint.
        binding.linearFirst.setEnabled(true)
        binding.linearFirst.setBackgroundTintList(null)
        updateUnlockButton()
    }

    private fun requestRewardedAd() {

        // The screen name is set before load so the request is tagged with this screen.
        adManager.setScreen("animation_preview_screen")
        adManager.load(this,object : RewardAdListener {
            override fun onError(reason: String) {
               binding.linearFirst.setBackgroundTintList(
                   ColorStateList.valueOf(getColor(R.color.color_disabled))
               )
               // Keeps LIMIT in place so onApplyClick goes on showing the limit message instead of
               // the load-error one.
               if(rewardState != RewardState.LIMIT){
                   rewardState = RewardState.ERROR
               }
            }

            override fun onSuccess() {
                binding.linearFirst.setBackgroundTintList(null)
                rewardState = RewardState.SUCCESS
            }
        })
    }

    private fun onBackClick(view: View) {
       finish()
    }


    /**
     * Clears only the preview text. selectedAnimation is unchanged, so apply still uses the
     * earlier pick.
     */
    private fun onClearClick(it: View) {
        binding.fontPrimary.text = ""
        binding.fontPrimary.visibility = View.GONE
    }

    private fun onUnlockAllClick(view: View) {
        trackEvent("click", "btn_unlock_all")
        // With a null action, pro users get no effect and non-pro users are sent to the payment
        // screen.
        requirePro(action = null)
    }

    private fun onApplyClick(view: View) {
        // Here a null billing client counts as non-pro, unlike in selectAnimation.
        if (billingClient == null || billingClient?.allPurchasesValid() == false) {
            val unlockAnimation =
                AppsUtils.getUnlockAnimationList(this).firstOrNull { it == selectedAnimation }
                    ?: run {
                        // Checks the network, then ERROR, then LIMIT. Each check shows its toast
                        // and returns before the ad is shown.
                        if (!NetworkMonitor(this).isInternetAvailable()) {
                            Toast.makeText(
                                this,
                                getString(R.string.no_internet_connection),
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                        if (rewardState == RewardState.ERROR) {
                            Toast.makeText(
                                this,
                                getString(R.string.could_not_load_the_ad),
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                        if (rewardState == RewardState.LIMIT) {
                            Toast.makeText(
                                this,
                                getString(R.string.additional_rewards_can_only_be_viewed_after_24_hours),
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                        trackEvent("click", "btn_unlock_with_ad")
                        adManager.show(this, RewardCallback(this), false)
                        return
                    }
        }
        // finish only marks the activity to close. The saves and the service start below still run
        // in this call.
        finish()
        Toast.makeText(
            this,
            getString(R.string.applied_successfully),
            Toast.LENGTH_LONG
        ).show()
        // Resets the animation resource to 0 and stores the emoji, which the started service can
        // read.
        AppsUtils.setAnimationRes(this, 0)
        AppsUtils.setAnimationIconRes(this, selectedAnimation)
        startAnimationService()
        trackEvent("click", "btn_applied_success")
    }


    private fun requirePro(action: BillingAction?) {
        if (billingClient == null) {
            Toast.makeText(
                this,
                getString(R.string.there_is_an_error_please_restart_the_app),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Pro users run the action. Everyone else is sent to the payment screen, with the
        // clear-top and clear-task flags added to the intent.
        if (AppBillingClient.getInstance()
                .allPurchasesValid()
        ) action?.run() else {
            if (!AppBillingClient.getInstance()
                    .allPurchasesValid()
            ) {
                val intent = Intent(this, PaymentMainActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                startActivity(intent)
            }
        }
    }

    private fun startAnimationService() {
        val serviceIntent = Intent(this, DynamicServiceControlNew::class.java)
        // The extra tells the service this start comes from applying an animation.
        serviceIntent.putExtra("data_animation", true)
        startService(serviceIntent)
    }


    private fun buildEmojiIcons(context: Context) {
        // Removing the old views and clearing emojiViews keeps each list index equal to its enum
        // index when the row is rebuilt.
        binding.linearTop.removeAllViews()
        val categories = EmojiCategory.entries.toTypedArray()
        emojiViews.clear()

        categories.forEachIndexed { index, category ->
            val iv = ImageView(context).apply {

                scaleType = ImageView.ScaleType.CENTER_INSIDE
                layoutParams = LinearLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen._20sdp),
                    resources.getDimensionPixelSize(R.dimen._20sdp)
                )
                setImageResource(category.resId)
                setOnClickListener { onEmojiItemClick(index, category, it) }
            }
            emojiViews.add(iv)
            binding.linearTop.addView(iv)

            // Puts a weighted spacer between icons, so n categories give n icons and n-1 spacers.
            // With 5 categories, linearTop has 9 children but emojiViews has 5.
            if (index < categories.size - 1) {
                val space = View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(0, 0, 1f)
                }
                binding.linearTop.addView(space)
            }
        }

        // Highlights the first category by default. initList's coroutine may later move the
        // highlight to the saved emoji's category.
        highlightIndex(0)
    }

}
