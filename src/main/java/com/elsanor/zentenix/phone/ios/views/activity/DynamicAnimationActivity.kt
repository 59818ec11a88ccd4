/*
 * Shows a screen with an on/off switch, a three-column grid of forty animation entries, and an ad
 * slot whose format comes from remote config. onCreate inflates the binding, restores the switch
 * from the "enable_animation_dynamic" preference and sets up the recycler. It then either shows
 * ThemeApplyDialog first, when NetworkChecker reports online, or binds the ad slot at once. The
 * list lives in the items state flow: buildAnimationList rebuilds it during setup and on every
 * onResume, refreshSelection marks the entry that matches the stored animation resource, and a
 * coroutine started in setupRecycler passes each new value to the adapter. Taps lead to a preview
 * activity, the payment screen, or a startService call to DynamicServiceControlNew.
 */
package com.elsanor.zentenix.phone.ios.views.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ads2.AdFormat
import app.billing.BillingAction
import app.dialogs.ThemeApplyDialog
import app.model.RowItem
import app.ui.binding2.SettingsPageBinding
import placement.AdPlacement
import ads.AppConfig
import ads.extensions.AppInitializer
import ads.extensions.dpToPx
import emoji.ui.AnimationAdapter
import app.ads2.BaseAdsActivity
import com.norravo.common.osview.view.OsSwitchView
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.lanrivio.base.billing.AppBillingClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Back navigation runs through the base class hooks overridden here. The card click goes through
 * onBackClicked, which chooses between the interstitial and onBackAction.
 */
class DynamicAnimationActivity : BaseAdsActivity() {

    /**
     * True when the remote config key inter_back_anim_screen is set. onBackClicked reads the same
     * key, so both back paths agree.
     */
    override fun isBackAdEnabled(): Boolean =
        AppConfig.getInstance().getBoolean("inter_back_anim_screen")
    override fun onBackAction() {
        // The base class hook runs before finish, while the activity is still alive.
        super.onBackAction()
        finish()
    }

    override fun getScreenName(): String {
      return "animation_scr"
    }

    /**
     * Assigned in onCreate before any other method touches it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsPageBinding

    /**
     * Holds the whole grid, header first. It is replaced wholesale rather than changed in place,
     * because a StateFlow emits only when the new value is not equal to the current one.
     */
    private val items = MutableStateFlow(mutableListOf<RowItem>())
    /**
     * Filled in onCreate. requirePremium treats null as billing being unavailable and shows a
     * toast instead of opening the payment screen.
     */
    private var billingClient: AppBillingClient? = null
    /**
     * Created in setupRecycler before the span lookup and the collector use it.
     */
    private lateinit var adapter: AnimationAdapter

    override fun onResume() {
        super.onResume()
        // Rebuilds the list so that unlock, purchase and selection changes made in other screens
        // appear on return. On first launch this runs after onCreate has already built the list
        // once, so the same list is built twice.
        buildAnimationList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppInitializer.initialize(this)
        billingClient = AppBillingClient.getInstance()

        this.binding = SettingsPageBinding.inflate(layoutInflater)
        val isSwitchOn =
            AppsUtils.getBooleanPref(this, "enable_animation_dynamic", false)
        binding.card.setOnClickListener {
          onBackClicked(it)
        }
        setContentView(binding.root)
        applyInsets(binding.root)
        setupWindow()
        // Set before the listener is attached below, so restoring the saved state does not call
        // onAnimationToggled or start the service.
        binding.switchView.setChecked(isSwitchOn)

        binding.switchView.setCheckChangeListener { view, isOn ->
            this.onAnimationToggled(view, isOn)
        }

        // Builds the list and attaches the adapter before any ad work, so the grid is in place
        // whether or not the dialog appears.
        setupRecycler()
        // When online, the dialog is shown first and the ad slot is bound only from its callback.
        // When offline, the slot is bound straight away.
        if (NetworkChecker.isOnline(this)) {
            showAdThenRender()
        } else {
            this.bindAdSlot()
        }
    }

    /**
     * ThemeApplyDialog.show takes a callback, and that callback runs onAdDismissed, which binds
     * the ad slot.
     */
    private fun showAdThenRender() {

        ThemeApplyDialog.show(this.supportFragmentManager) {
            this.onAdDismissed()
        }
    }

    private fun onAdDismissed() {
        // The online flag is cleared before binding. The slot is bound in both branches of
        // onCreate, so the only difference between them is the dialog shown first.
        NetworkChecker.setOnline(this, false)
        this.bindAdSlot()
    }

    private fun bindAdSlot() {
        // anim_ads_type picks the format: 1 is a banner, 2 a collapsible banner, 3 a small native
        // ad, 4 a collapsible native ad. Any other value, including the default 0 when the key is
        // absent, hides the frame. The Long is narrowed with toInt, so a value outside Int range
        // wraps before it is matched.
        when (
            AppConfig.getInstance().getLong("anim_ads_type", 0L).toInt()
        ) {
            1 -> dispatchAds(
                binding.contentFrame,
                AdFormat.BANNER,
                AdPlacement.DefaultPlacement,
                null,
                ArrayList<View>()
            )
            2 -> dispatchAds(
                binding.contentFrame,
                AdFormat.BANNER_COLLAPSE,
                AdPlacement.DefaultPlacement,
                null,
                ArrayList<View>()
            )
            3 -> {
                // The cast throws ClassCastException if the frame's parent gives it layout params
                // without margins.
                val params =
                    binding.contentFrame.layoutParams as ViewGroup.MarginLayoutParams
                // The small native ad gets 16 dp side margins and 8 dp top and bottom margins,
                // converted to pixels by dpToPx, and the divider is hidden.
                params.setMargins(
                    dpToPx(16f, this),
                    dpToPx(8f, this),
                    dpToPx(16f, this),
                    dpToPx(8f, this)
                )
                binding.contentFrame.layoutParams = params
                binding.divider.visibility = View.GONE
                dispatchAds(
                    binding.contentFrame, AdFormat.NATIVE_SMALL, AdPlacement.DefaultPlacement, null, ArrayList<View>()
                )
            }
            4 -> {
                dispatchAds(
                    binding.contentFrame, AdFormat.NATIVE_COLLAPSE, AdPlacement.DefaultPlacement, null, ArrayList<View>()
                )
            }
            else ->  binding.contentFrame.visibility = View.GONE
        }
    }

    /**
     * Reads the same config key as isBackAdEnabled. When it is on, the interstitial is shown
     * instead of calling onBackAction directly.
     */
    private fun onBackClicked(it: View) {
        if (AppConfig.getInstance().getBoolean("inter_back_anim_screen")) {
            this.showInterstitial(false)
        } else {
            this.onBackAction();
        }
    }

    //============================= LIST =====================================
    private fun buildAnimationList() {
        // This local shadows the field. The field is written only once, at the end, through
        // this.items, so collectors never see a half-built list.
        val items = mutableListOf<RowItem>()
        val header = RowItem.HeaderView(this.getString(R.string.select_animation))
        // The header goes first. Under the span lookup in setupRecycler it takes the full row
        // unless its view type is 2.
        items.add(header)
        // Entries 1 to 15 pass false as the fourth argument. As the fifth they pass whether the
        // stored unlock list holds the entry's raw resource id as a string. The unlock list is
        // read again for each entry.
        items.add(
            RowItem.AnimationView(
                1,
                R.raw.animation_1,
                "animation_1",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_1.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                2,
                R.raw.animation_2,
                "animation_2",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_2.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                3,
                R.raw.animation_3,
                "animation_3",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_3.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                4,
                R.raw.animation_4,
                "animation_4",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_4.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                5,
                R.raw.animation_5,
                "animation_5",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_5.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                6,
                R.raw.animation_6,
                "animation_6",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_6.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                7,
                R.raw.animation_7,
                "animation_7",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_7.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                8,
                R.raw.animation_8,
                "animation_8",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_8.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                9,
                R.raw.animation_9,
                "animation_9",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_9.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                10,
                R.raw.animation_10,
                "animation_10",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_10.toString())
            )
        )
        items.add(
            RowItem.AnimationView(
                11,
                R.raw.animation_11,
                "animation_11",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_11.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                12,
                R.raw.animation_12,
                "animation_12",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_12.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                13,
                R.raw.animation_13,
                "animation_13",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_13.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                14,
                R.raw.animation_14,
                "animation_14",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_14.toString())
            )
        )

        items.add(
            RowItem.AnimationView(
                15,
                R.raw.animation_15,
                "animation_15",
                false,
                AppsUtils.getUnlockAnimationList(this).contains(R.raw.animation_15.toString())
            )
        )

        // Entries 16 to 40 pass true as the fifth argument and, as the fourth, the negation of
        // allPurchasesValid. For example, with no valid purchase, entry 20 gets true as its fourth
        // argument.
        items.add(
            RowItem.AnimationView(
                16,
                R.raw.animation_16,
                "animation_16",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                17,
                R.raw.animation_17,
                "animation_17",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                18,
                R.raw.animation_18,
                "animation_18",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                19,
                R.raw.animation_19,
                "animation_19",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                20,
                R.raw.animation_20,
                "animation_20",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                21,
                R.raw.animation_21,
                "animation_21",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                22,
                R.raw.animation_22,
                "animation_22",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                23,
                R.raw.animation_23,
                "animation_23",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                24,
                R.raw.animation_24,
                "animation_24",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                25,
                R.raw.animation_25,
                "animation_25",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                26,
                R.raw.animation_26,
                "animation_26",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                27,
                R.raw.animation_27,
                "animation_27",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                28,
                R.raw.animation_28,
                "animation_28",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                29,
                R.raw.animation_29,
                "animation_29",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                30,
                R.raw.animation_30,
                "animation_30",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                31,
                R.raw.animation_31,
                "animation_31",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                32,
                R.raw.animation_32,
                "animation_32",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                33,
                R.raw.animation_33,
                "animation_33",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                34,
                R.raw.animation_34,
                "animation_34",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                35,
                R.raw.animation_35,
                "animation_35",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                36,
                R.raw.animation_36,
                "animation_36",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                37,
                R.raw.animation_37,
                "animation_37",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                38,
                R.raw.animation_38,
                "animation_38",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        items.add(
            RowItem.AnimationView(
                39,
                R.raw.animation_39,
                "animation_39",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )

        items.add(
            RowItem.AnimationView(
                40,
                R.raw.animation_40,
                "animation_40",
                !AppBillingClient.getInstance().allPurchasesValid(),
                true
            )
        )


        // Selection is applied after the list is stored.
        this.items.value = items
        // refreshSelection maps over items.value. Calling it before the assignment above would
        // mark the previous list, which the assignment would then overwrite.
        this.refreshSelection()
    }

    //============================= INTERACTIONS =============================
    private fun onAnimationToggled(view: OsSwitchView, isOn: Boolean) {
        // The event name ends with the switch state, giving btn_enable_anim_true or
        // btn_enable_anim_false.
        this.trackEvent("click", "btn_enable_anim_${isOn}")
        AppsUtils.putBooleanPref(this, "enable_animation_dynamic", isOn)
        // Called for both states. isOn is not put on the intent, so the new value exists only in
        // the preference written just before.
        this.startDynamicService()
    }

    private fun startDynamicService() {
        val intent = Intent(this, DynamicServiceControlNew::class.java)
        intent.putExtra("data_animation", true)
        startService(intent)
    }

    //============================= RECYCLER =================================
    private fun setupRecycler() {
        // Runs before the adapter exists, but it only sets the state flow. The collector launched
        // below still receives that value, because a StateFlow hands its current value to each new
        // collector.
        this.buildAnimationList()
        adapter =
            AnimationAdapter(
                onItemClick = { idAnimation, rawRes, nameAnim, isPro, isSelect ->
                    this.onAnimationSelected(idAnimation, rawRes, nameAnim, isPro, isSelect)
                },
                onPremiumClick = {
                    this.onPremiumClick()
                },
                onEmojiPreviewClick = {
                    this.openEmojiPreview()
                },
                scope = lifecycleScope
            )

        binding.recyclerList.adapter = adapter

        // Three columns. A position whose view type is 2 takes span 1, so three such items share a
        // row. Every other view type takes span 3 and fills a row alone.
        val layoutManager = GridLayoutManager(this, 3)

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 2 takes one column; every other row spans all three
                return if (adapter.getItemViewType(position) == 2) 1 else 3
            }
        }

        binding.recyclerList.layoutManager = layoutManager

        lifecycleScope.launch {
            // Launched in lifecycleScope, so collection stops when the activity is destroyed.
            // collectLatest cancels an unfinished block when a newer list arrives.
            items.collectLatest { adapter.submitList(it) }
        }

    }

    private fun onAnimationSelected(
        idAnimation: Int,
        rawRes: Int,
        nameAnim: String,
        isPro: Boolean,
        isSelect: Boolean
    ) {
        this.trackEvent("click", "select_item_animation_" + nameAnim)
        // Paid entries go to requirePremium with no follow-up action. Free entries open the
        // preview with the raw resource and the entry id as extras.
        if (isPro) {
            this.requirePremium(null)
        } else {
            val intent = Intent(this, DynamicAnimationPreviewActivity::class.java)
            intent.putExtra("dynamic_animation", rawRes)
            intent.putExtra("id_animation", idAnimation)
            startActivity(intent)
        }
    }

    private fun onPremiumClick() {
        // The premium button takes the same path as tapping a paid entry, again with no action to
        // run.
        this.requirePremium(null)
    }

    //============================= EMOJI ====================================
    private fun openEmojiPreview() {
        // A plain start with no extras, unlike the animation preview.
        startActivity(Intent(this, DynamicEmojiPreviewActivity::class.java))
    }

    //============================= HELPERS ==================================
    private fun requirePremium(action: BillingAction?) {
        // A null billing client ends the call here with a toast.
        if (billingClient == null) {
            Toast.makeText(this, getString(R.string.unsupported_on_your_device), Toast.LENGTH_SHORT)
                .show()
             return
        } else {
            // With valid purchases, only the passed action runs. Both callers in this class pass
            // null, so nothing happens in that case. Otherwise the payment screen is started with
            // the CLEAR_TOP and CLEAR_TASK flags.
            if (AppBillingClient.getInstance().allPurchasesValid()) {
                action?.run()
            } else if (!AppBillingClient.getInstance().allPurchasesValid()) {
                val intent = Intent(this, PaymentMainActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                startActivity(intent)
            }
        }
    }

    private fun refreshSelection() {
        // The stored animation resource is compared with each entry's rawRes, not with its numeric
        // id.
        val selectedId = AppsUtils.getAnimationRes(this)
        // A new list, so the selection emits even when the rebuilt list equals the held one.
        items.value = items.value.map { markSelected(selectedId, it) }.toMutableList()
    }

    /**
     * Only AnimationView rows change: copy receives, as its first argument, whether rawRes equals
     * id. The header and any other rows come back unchanged.
     */
    private fun markSelected(id: Int, model: RowItem): RowItem {
        return when (model) {
            is RowItem.AnimationView -> model.copy(model.rawRes == id)
            else -> model
        }
    }
}
