/*
 * Shows four shortcut slots and sends a tap to the detail screen or to an unlock dialog. Slots 1
 * and 2 always open the detail screen. Slots 3 and 4 open it only when their MainViewModel flow is
 * true; otherwise the dialog offers a rewarded ad or the payment screen. refreshUnlockFlags seeds
 * both flows from billing and from the reward flags in shared preferences, and observeUnlockStates
 * collects them to toggle the lock badges and rebind the previews. The reward listeners set the
 * flag and flow, then open the detail screen. onResume restarts a collector that reloads the
 * reward ad whenever its state returns to INIT.
 */
package com.elsanor.zentenix.phone.ios.views.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import ads.extensions.AppInitializer
import ads.extensions.dpToPx
import ads.AppConfig
import ads.AdRegistry
import ads.reward.AdManager
import ads.reward.RewardState
import placement.AdPlacement
import app.ads2.AdFormat
import app.dialogs.UnlockShortcutDialog
import app.main.MainViewModel
import app.ui.binding2.DetailPanelBinding
import app.ads2.BaseAdsActivity
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.utils.AppListLoader
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.getSharedPrefs
import com.elsanor.zentenix.phone.ios.utils.logEvent
import com.elsanor.zentenix.phone.ios.utils.logScreenEvent
import com.lanrivio.base.billing.AppBillingClient
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShortcutsActivity : BaseAdsActivity() {
    override fun getScreenName(): String = "shortcuts_scr"


    private lateinit var binding: DetailPanelBinding
    /**
     * These three fields are filled from intent extras in onCreate. When any is true, back returns
     * to MainActivity instead of just closing this screen.
     */
    private var expandShortcut3 = false
    private var expandShortcut4 = false
    private var dynamicExpand = false
    /**
     * Holds the current reward-state collector, so onResume can cancel the previous one before
     * starting another. Without this, each resume would add a collector that also requests loads.
     */
    private var rewardStateJob: Job? = null

    /**
     * Public so the reward listeners can read and set the purchase and unlock flows. The factory
     * builds MainViewModel with the application context.
     */
    val viewModel: MainViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the activity is started. All four detail launches share it.
     */
    private val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onDetailResult(result)
    }

    private fun onShortcut4Click() {
        logEvent("click", "btn_shortcuts_4", "shortcuts_scr")
        // first() reads the current unlock value once: true opens the slot 4 detail, and false
        // shows its unlock dialog.
        lifecycleScope.launch {
            if (viewModel.autoHideShortcutFlow2.first()) {
                openShortcut4Detail()
            } else {
                showShortcut4UnlockDialog()
            }
        }
    }

    private fun onBackClick() {
        // When the screen was opened with any expand extra, back restarts MainActivity and
        // finishes without consulting the interstitial flag.
        if (expandShortcut3 || expandShortcut4 || dynamicExpand) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }

        // A remote config flag decides whether back goes through showInterstitial; otherwise the
        // screen simply finishes.
        if (AppConfig.getInstance().getBoolean("inter_back_shortcut_screen")) {
            showInterstitial(false)
        } else {
            finish()
        }
    }

    private fun onShortcut1Click() {
        logEvent("click", "btn_shortcuts_1", "shortcuts_scr")
        val intent = Intent(this, ShortcutDetailActivity::class.java)
        intent.putExtra("short_key", getString(R.string.short_key_shortcut_quick_setting_1))
        detailLauncher.launch(intent)
    }

    private fun showShortcut3UnlockDialog() {
        // The first lambda runs the rewarded-ad path and the second opens the payment screen;
        // binding.root is handed to the dialog along with them.
        UnlockShortcutDialog.show(
            supportFragmentManager,
            getString(R.string.shortcup_3_lock),
            { onUnlockWithAdsShortcut3() },
            { onUpgradeProShortcut3() },
            binding.root
        )
        logScreenEvent("shortcuts_3_unlock_scr", this)
    }

    private fun onUnlockWithAdsShortcut3() {
        logEvent("click", "btn_unlock_with_ads", "shortcuts_3_unlock_scr")
        // Shortcut3RewardListener does the unlocking, so nothing here changes state until the ad
        // reports a reward and is dismissed.
        rewardAdController.show(
            this,
            Shortcut3RewardListener(this),
            false
        )
    }

    private fun onUpgradeProShortcut3() {
        logEvent("click", "btn_upgrade_pro", "shortcuts_3_unlock_scr")
        openPaymentScreen()
    }

    private fun showShortcut4UnlockDialog() {
        UnlockShortcutDialog.show(
            supportFragmentManager,
            getString(R.string.shortcup_4_lock),
            { onUnlockWithAdsShortcut4() },
            { onUpgradeProShortcut4() },
            binding.root
        )
        logScreenEvent("shortcuts_4_unlock_scr", this)
    }

    private fun onUnlockWithAdsShortcut4() {
        logEvent("click", "btn_unlock_with_ads", "shortcuts_4_unlock_scr")
        rewardAdController.show(
            this,
            Shortcut4RewardListener(this),
            false
        )
    }

    private fun onUpgradeProShortcut4() {
        logEvent("click", "btn_upgrade_pro", "shortcuts_4_unlock_scr")
        openPaymentScreen()
    }

    /**
     * Fetched from AdRegistry on every access rather than cached in a field.
     */
    private val rewardAdController: AdManager
        get() = AdRegistry.getInstance().rewardManager

    // Hides the lock badge and swaps the icon once a shortcut is unlocked
    internal fun observeUnlockStates() {
        // Each call launches a new pair of collectors in lifecycleScope. It runs in onCreate and
        // again from each reward listener's onDismiss.
        lifecycleScope.launch {
            viewModel.autoHideShortcutFlow.collect { unlocked ->
                binding.statusMusicIcon.visibility = if (unlocked) View.GONE else View.VISIBLE
                // Every emission rebinds the previews, so an assigned app icon stays and an empty
                // slot shows the lock or the arrow.
                bindShortcutPreviews()
            }
        }
        // Mirrors the slot 3 collector for slot 4: the statusWifiSettings badge hides while
        // unlocked, and the previews are rebound on each emission.
        lifecycleScope.launch {
            viewModel.autoHideShortcutFlow2.collect { unlocked ->
                binding.statusWifiSettings.visibility = if (unlocked) View.GONE else View.VISIBLE
                bindShortcutPreviews()
            }
        }
    }

    internal fun openShortcut3Detail() {
        val intent = Intent(this, ShortcutDetailActivity::class.java)
        intent.putExtra("short_key", getString(R.string.short_key_shortcut_quick_setting_3))
        detailLauncher.launch(intent)
    }

    internal fun openShortcut4Detail() {
        val intent = Intent(this, ShortcutDetailActivity::class.java)
        intent.putExtra("short_key", getString(R.string.short_key_shortcut_quick_setting_4))
        detailLauncher.launch(intent)
    }

    private fun loadRewardAdIfNeeded() {
        // && binds tighter than ||, so loading is skipped if billing is ready with valid
        // purchases, or if both reward flags are set. Example: billing not ready, slot 3 flag true
        // and slot 4 flag false means the ad is still loaded.
        if (AppBillingClient.getInstance().isBillingReady && AppBillingClient.getInstance().allPurchasesValid() ||
            getSharedPrefs().getBoolean("unlock_shortcut_3_by_reward", false) &&
            getSharedPrefs().getBoolean("unlock_shortcut_4_by_reward", false)
        ) {
            return
        }

        // The screen name is set before load is called.
        rewardAdController.setScreen("shortcut_screen")
        rewardAdController.load(this, UnlockAdCallback())
    }

    private fun openPaymentScreen() {
        val intent = Intent(this, PaymentMainActivity::class.java)
        startActivity(intent)
    }

    private fun bindShortcutPreviews() {
        // Each slot requires AppsUtils to return a non-null package, because !! throws
        // NullPointerException on null.
        val pkg1 = AppsUtils.getShortcutApp1(this)!!
        val icon1 = AppListLoader.getAppIcon(this, pkg1)
        val label1 = AppListLoader.getAppLabel(this, pkg1)
        // An assigned preview needs both the icon and the label to resolve. If either is null, the
        // slot shows the arrow and the not-assigned text.
        if (icon1 != null && label1 != null) {
            binding.statusBatteryLow.setImageDrawable(icon1)
            binding.txtTimeNoti.text = label1
        } else {
            binding.statusBatteryLow.setImageResource(R.drawable.ic_arrow_right)
            binding.txtTimeNoti.text = getString(R.string.not_assigned)
        }

        val pkg2 = AppsUtils.getShortcutApp2(this)!!
        val icon2 = AppListLoader.getAppIcon(this, pkg2)
        val label2 = AppListLoader.getAppLabel(this, pkg2)
        if (icon2 != null && label2 != null) {
            binding.statusMusic.setImageDrawable(icon2)
            binding.txtTimeNoti02.text = label2
        } else {
            binding.statusMusic.setImageResource(R.drawable.ic_arrow_right)
            binding.txtTimeNoti02.text = getString(R.string.not_assigned)
        }

        val pkg3 = AppsUtils.getShortcutApp3(this)!!
        val icon3 = AppListLoader.getAppIcon(this, pkg3)
        val label3 = AppListLoader.getAppLabel(this, pkg3)
        if (icon3 != null && label3 != null) {
            binding.statusWifi.setImageDrawable(icon3)
            binding.txtTimeNoti03.text = label3
        } else {
            // An empty slot 3 shows the arrow when unlocked and the lock when locked. It reads
            // .value, so the icon reflects the flow at bind time.
            binding.statusWifi.setImageResource(
                if (viewModel.autoHideShortcutFlow.value) R.drawable.ic_arrow_right else R.drawable.ic_lock_material
            )
            binding.txtTimeNoti03.text = getString(R.string.not_assigned)
        }

        val pkg4 = AppsUtils.getShortcutApp4(this)!!
        val icon4 = AppListLoader.getAppIcon(this, pkg4)
        val label4 = AppListLoader.getAppLabel(this, pkg4)
        if (icon4 != null && label4 != null) {
            binding.statusMissedCall.setImageDrawable(icon4)
            binding.txtTimeNoti04.text = label4
        } else {
            // Same rule for slot 4, driven by the second unlock flow.
            binding.statusMissedCall.setImageResource(
                if (viewModel.autoHideShortcutFlow2.value) R.drawable.ic_arrow_right else R.drawable.ic_lock_material
            )
            binding.txtTimeNoti04.text = getString(R.string.not_assigned)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                createShortcutViewModel()
            }
        }
    }

    private fun createShortcutViewModel(): MainViewModel {
        return MainViewModel(applicationContext)
    }

    private fun onDetailResult(result: ActivityResult) {
        // Only RESULT_OK refreshes the previews; a cancelled detail screen leaves them as they
        // were.
        if (result.resultCode == RESULT_OK) {
            bindShortcutPreviews()
        }
    }

    /**
     * Only one branch runs. With both reward flags set, both slots are unlocked. Flags are cleared
     * only when nothing unlocks either slot.
     */
    private fun refreshUnlockFlags() {
        // No branch after the first sets a flow to false, so a true value stays true. Example:
        // slot 3 flag true and slot 4 flag false runs the second branch, which leaves slot 4
        // untouched. With only the slot 4 flag, the third branch leaves slot 3 untouched.
        if (AppBillingClient.getInstance().isBillingReady && AppBillingClient.getInstance().allPurchasesValid()) {
            viewModel.setAutoHideShortcut(true)
            viewModel.setAutoHideShortcut2(true)
        } else if (getSharedPrefs().getBoolean("unlock_shortcut_3_by_reward", false)) {
            viewModel.setAutoHideShortcut(true)
            if (getSharedPrefs().getBoolean("unlock_shortcut_4_by_reward", false)) viewModel.setAutoHideShortcut2(true)
        } else if (getSharedPrefs().getBoolean("unlock_shortcut_4_by_reward", false)) {
            viewModel.setAutoHideShortcut2(true)
        } else {
            viewModel.setAutoHideShortcut(false)
            viewModel.setAutoHideShortcut2(false)
        }
    }

    private fun setupAds() {
        // The remote value is read as a Long with default 0 and narrowed to Int. Values 1 to 4
        // choose the ad format, and any other value, including the default 0, hides the container.
        when (AppConfig.getInstance().getLong("shortcut_ads_type", 0L).toInt()) {
            1 -> dispatchAds(binding.sampleContainer, AdFormat.BANNER, AdPlacement.DefaultPlacement, null, ArrayList<View>())
            2 -> dispatchAds(binding.sampleContainer, AdFormat.BANNER_COLLAPSE, AdPlacement.DefaultPlacement, null, ArrayList<View>())
            3 -> {
                // The cast assumes the container's parent gives it MarginLayoutParams; the layout
                // params are reassigned so the new margins apply.
                val layoutParams = binding.sampleContainer.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(
                    dpToPx(16f, this),
                    dpToPx(8f, this),
                    dpToPx(16f, this),
                    dpToPx(8f, this)
                )
                binding.sampleContainer.layoutParams = layoutParams
                // Native small gets 16 dp side and 8 dp vertical margins, and sampleView04 is
                // hidden before the ad is dispatched.
                binding.sampleView04.visibility = View.GONE
                dispatchAds(binding.sampleContainer, AdFormat.NATIVE_SMALL, AdPlacement.DefaultPlacement, null, ArrayList<View>())
            }

            4 -> dispatchAds(binding.sampleContainer, AdFormat.NATIVE_COLLAPSE, AdPlacement.DefaultPlacement, null, ArrayList<View>())
            else -> binding.sampleContainer.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        binding.sampleLayoutViewChildrenRootLayout1.setOnClickListener { onShortcut1Click() }
        binding.sampleLayoutViewChildrenRootLayout2.setOnClickListener { onShortcut2Click() }
        binding.sampleLayoutViewChildrenRootLayout3.setOnClickListener { onShortcut3Click() }
        binding.sampleLayoutViewChildrenRootLayout4.setOnClickListener { onShortcut4Click() }
        // txtTimeCounter acts as the back button here.
        binding.txtTimeCounter.setOnClickListener { onBackClick() }
    }

    private fun onShortcut2Click() {
        logEvent("click", "btn_shortcuts_2", "shortcuts_scr")
        val intent = Intent(this, ShortcutDetailActivity::class.java)
        intent.putExtra("short_key", getString(R.string.short_key_shortcut_quick_setting_2))
        detailLauncher.launch(intent)
    }

    private fun onShortcut3Click() {
        logEvent("click", "btn_shortcuts_3", "shortcuts_scr")
        lifecycleScope.launch {
            if (viewModel.autoHideShortcutFlow.first()) {
                openShortcut3Detail()
            } else {
                showShortcut3UnlockDialog()
            }
        }
    }

    override fun isBackAdEnabled(): Boolean {
        return AppConfig.getInstance().getBoolean("inter_back_shortcut_screen")
    }

    // Screens opened from the expanded island return to the main screen
    override fun onBackAction() {
        // The superclass runs first, MainActivity starts only for expanded entries, and finish
        // runs in every case.
        super.onBackAction()
        if (expandShortcut3 || expandShortcut4 || dynamicExpand) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ad initialization runs before the layout is inflated and setupAds dispatches any ads.
        AppInitializer.initialize(this)
        binding = DetailPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logScreenEvent("shortcuts_scr", this)
        setupAds()
        // The unlock flows are seeded before the previews are bound at the end, so empty slots 3
        // and 4 read the right lock or arrow state.
        refreshUnlockFlags()
        loadRewardAdIfNeeded()
        observeUnlockStates()
        bindClickListeners()
        bindShortcutPreviews()
        applyInsets(binding.root)
        // The extras are read only after setup, and both dialogs are shown if both expand extras
        // are true.
        expandShortcut3 = intent.getBooleanExtra("expand_lock_shortcuts_3", false)
        expandShortcut4 = intent.getBooleanExtra("expand_lock_shortcuts_4", false)
        dynamicExpand = intent.getBooleanExtra("dynamic_expand_shortcuts", false)

        if (expandShortcut3) {
            showShortcut3UnlockDialog()
        }
        if (expandShortcut4) {
            showShortcut4UnlockDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reward manager is released when the screen is destroyed; it is fetched from the
        // registry again on next use.
        rewardAdController.release()
    }

    override fun onResume() {
        super.onResume()
        // Re-derives the unlock flows on every resume, so billing or reward flags changed while
        // another screen was in front show up here.
        refreshUnlockFlags()
        // Reload the reward ad whenever its state falls back to INIT
        rewardStateJob?.cancel()
        rewardStateJob = lifecycleScope.launch {
            // Each resume replaces the previous collector with a new one. Whenever the
            // state returns to INIT, a new load is requested unless both slots are already
            // unlocked.
            rewardAdController.getStateFlow().collect { state ->
                if (state == RewardState.INIT) {
                    loadRewardAdIfNeeded()
                }
            }
        }
    }
}
