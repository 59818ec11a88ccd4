/*
 * Shows a full-width card of quick-setting tiles. It holds four app-shortcut slots, airplane,
 * Wi-Fi, mobile-data and flashlight toggles, a caption that opens the shortcut list, and a weather
 * label. Click listeners are wired once in init. bindServiceControl stores the owning
 * DynamicServiceControlNew, applies billing-dependent lock and weather flags, and fills in the
 * weather text. While attached, a coroutine watches themeColorDark and repaints every tile on each
 * emission, and refreshState paints the live state once on attach. Most taps dismiss the card
 * through serviceControl.removeDynamic, which does nothing until bindServiceControl has stored a
 * non-null service.
 */
package app.zentenix.bubble

import com.elsanor.zentenix.phone.ios.utils.isAirplaneModeOn
import com.elsanor.zentenix.phone.ios.utils.isMobileDataEnabled
import com.elsanor.zentenix.phone.ios.utils.isWifiEnabled
import com.elsanor.zentenix.phone.ios.utils.openAirplaneSettings
import com.elsanor.zentenix.phone.ios.utils.openDataUsageSettings
import com.elsanor.zentenix.phone.ios.utils.openWifiSettings
import com.elsanor.zentenix.phone.ios.utils.setDebouncedClickListener
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import app.island.ui.ServiceController
import app.ui.binding2.IconGridBinding

import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppListLoader
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.elsanor.zentenix.phone.ios.utils.toggleWifi
import com.elsanor.zentenix.phone.ios.utils.createRoundedBackground
import com.elsanor.zentenix.phone.ios.views.activity.ShortcutDetailActivity
import com.elsanor.zentenix.phone.ios.views.activity.ShortcutsActivity
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import com.lanrivio.base.billing.AppBillingClient
import ads.AdRegistry
import priority.DynamicPriority

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class QuickSettingsExpandView @JvmOverloads constructor(
    context: Context,
    private val expandId: String = "DynamicDefaultExpandId",
    private val expandName: String = "DynamicDefaultExpandName"
) : BaseDynamicCard(context) {

    /**
     * Inflating with attachToParent true makes the grid a child of this card at construction time,
     * so every later view access goes through this binding.
     */
    private val binding: IconGridBinding =
        IconGridBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * getDimension already returns pixels for the current density. margins below truncates instead
     * of rounding, so a 12.7px dimension becomes 12.
     */
    private val radius: Float = context.resources.getDimension(R.dimen.card_corner_radius)

    private val margins: Int = context.resources.getDimension(R.dimen.card_margin).toInt()

    /**
     * Every dismissal uses a safe call on this field, so taps that happen before binding run their
     * action but leave the card on screen.
     */
    private var serviceControl: DynamicServiceControlNew? = null

    override fun getMargins(): Int = margins
    override fun getRadiusView(): Float = radius
    override fun getDynamicId(): String = expandId
    override fun getName(): String = expandName
    /**
     * Width is the full screen width; height is WRAP_CONTENT, so the grid decides the card's
     * height.
     */
    override fun getWidthDynamic(): Int = NetworkChecker.getScreenWidth(context)
    override fun getHeightDynamic(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun getPositionX(): Int = 0
    /**
     * The vertical offset comes from prefs under "display_vertical", and falls back to 14 when
     * that key has never been written.
     */
    override fun getPositionY(): Int = prefs.getInt("display_vertical", 14)
    override fun getPriorityDynamic(): DynamicPriority = DynamicPriority.DEFAULT_DYNAMIC_EXTEND

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings. Main.immediate runs the
     * collector without a re-dispatch when launch is called on the main thread.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main.immediate + job)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so binding must stay
     * declared above this block or the listeners would touch an uninitialised field.
     */
    init {
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // icon2 serves shortcut slot 1. A saved package is launched directly; an empty slot opens
        // ShortcutDetailActivity with that slot's key so a target can be chosen. NEW_TASK is
        // needed because a View's context may not be an Activity.
        binding.icon2.setDebouncedClickListener { view ->
            serviceControl?.removeDynamic(this)
            val shortApp1 = AppsUtils.getShortcutApp1(context)
            if (shortApp1.isNotEmpty()) {
                launchApp(AppsUtils.getShortcutApp1(context))
            } else {
                val intent = Intent(context, ShortcutDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("short_key", context.getString(R.string.short_key_shortcut_quick_setting_1))
                intent.putExtra("dynamic_expand_shortcuts", true)
                // skipNextResume is called just before startActivity in every branch here that
                // opens one of the app's own screens. launchApp does not call it.
                AdRegistry.getInstance().getResumeAdsManager().skipNextResume()
                context.startActivity(intent)
            }
        }

        // Adding CLEAR_TASK to NEW_TASK wipes any existing task for ShortcutsActivity, so the list
        // always starts fresh.
        binding.caption.setDebouncedClickListener { view ->
            serviceControl?.removeDynamic(this)
            val intent = Intent(context, ShortcutsActivity::class.java)
            intent.putExtra("dynamic_expand_shortcuts", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            AdRegistry.getInstance().getResumeAdsManager().skipNextResume()
            context.startActivity(intent)
        }

        binding.icon4.setDebouncedClickListener { view ->
            serviceControl?.removeDynamic(this)
            val shortApp2 = AppsUtils.getShortcutApp2(context)
            if (shortApp2.isNotEmpty()) {
                launchApp(AppsUtils.getShortcutApp2(context))
            } else {
                val intent = Intent(context, ShortcutDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("short_key", context.getString(R.string.short_key_shortcut_quick_setting_2))
                intent.putExtra("dynamic_expand_shortcuts", true)
                AdRegistry.getInstance().getResumeAdsManager().skipNextResume()
                context.startActivity(intent)
            }
        }

        // Unlike the shortcut tiles, this tile opens settings first and dismisses the card
        // afterwards.
        binding.icon1.setDebouncedClickListener { view ->
            context.openAirplaneSettings()
            serviceControl?.removeDynamic(this)
        }

        // From Android Q on, apps cannot switch Wi-Fi themselves, so the tile opens Wi-Fi settings
        // instead. Below Q it toggles through the service's WifiManager. If there is no service
        // instance or WifiManager, only the dismissal happens.
        binding.icon8.setDebouncedClickListener { view ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context?.let { it.openWifiSettings() }
            } else {
                DynamicServiceControlNew.getInstance()?.getWifiManager()
                    ?.let {
                        CoroutineScope(Dispatchers.Main).launch {
                            it.toggleWifi()
                        }
                    }
            }
            serviceControl?.removeDynamic(this)
        }

        // icon6 opens data-usage settings instead of toggling mobile data, then dismisses the
        // card.
        binding.icon6.setDebouncedClickListener { view ->
            context?.let { it.openDataUsageSettings() }
            serviceControl?.removeDynamic(this)
        }

        // Flips the flashlight from its current isOn reading. Without a service instance or
        // controller, the check is false and the turnOn safe call is skipped, so the tap only
        // dismisses. This listener does not repaint icon7; setFlashlightState is the hook for
        // that.
        binding.icon7.setDebouncedClickListener { view ->
            if (DynamicServiceControlNew.getInstance()?.flashlightController?.isOn() == true) {
                DynamicServiceControlNew.getInstance()?.flashlightController?.turnOff()
            } else {
                DynamicServiceControlNew.getInstance()?.flashlightController?.turnOn()
            }
            serviceControl?.removeDynamic(this)
        }

        // Slot 3 has three outcomes. With isLockShortcut3 true and a saved package, the app
        // launches. With it true and no package, the picker opens. With it false,
        // ShortcutsActivity opens with expand_lock_shortcuts_3, even when a package is saved.
        binding.icon5.setDebouncedClickListener { view ->
            serviceControl?.removeDynamic(this)
            val shortApp3 = AppsUtils.getShortcutApp3(context)
            if (shortApp3.isNotEmpty() && AppsUtils.isLockShortcut3(context)) {
                launchApp(AppsUtils.getShortcutApp3(context))
            } else if (AppsUtils.isLockShortcut3(context)) {
                val intent = Intent(context, ShortcutDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("short_key", context.getString(R.string.short_key_shortcut_quick_setting_3))
                intent.putExtra("dynamic_expand_shortcuts", true)
                AdRegistry.getInstance().getResumeAdsManager().skipNextResume()
                context.startActivity(intent)
            } else {
                val intent = Intent(context, ShortcutsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("expand_lock_shortcuts_3", true)
                AdRegistry.getInstance().getResumeAdsManager().skipNextResume()
                context.startActivity(intent)
            }
        }

        // Same three-way choice as slot 3, using slot 4's package, its isLockShortcut4 flag and
        // the expand_lock_shortcuts_4 extra.
        binding.icon3.setDebouncedClickListener { view ->
            serviceControl?.removeDynamic(this)
            val shortApp4 = AppsUtils.getShortcutApp4(context)
            if (shortApp4.isNotEmpty() && AppsUtils.isLockShortcut4(context)) {
                launchApp(AppsUtils.getShortcutApp4(context))
            } else if (AppsUtils.isLockShortcut4(context)) {
                val intent = Intent(context, ShortcutDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("short_key", context.getString(R.string.short_key_shortcut_quick_setting_4))
                intent.putExtra("dynamic_expand_shortcuts", true)
                AdRegistry.getInstance().getResumeAdsManager().skipNextResume()
                context.startActivity(intent)
            } else {
                val intent = Intent(context, ShortcutsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("expand_lock_shortcuts_4", true)
                AdRegistry.getInstance().getResumeAdsManager().skipNextResume()
                context.startActivity(intent)
            }
        }
    }

    /**
     * Maps slots to views as 1→icon2, 2→icon4, 3→icon5, 4→icon3. A resolved app icon clears the
     * tint so it draws in its own colours. Slots 1 and 2 keep their current image when no icon is
     * found. Slots 3 and 4 fall back to ic_lock_fill when their lock flag is true and ic_lock
     * otherwise, with the tint also cleared.
     */
    private fun loadShortcutIcons() {
        val shortcut1 = AppsUtils.getShortcutApp1(context)
        val iconApp1 = AppListLoader.getAppIcon(context, shortcut1)
        if (iconApp1 != null) {
            binding.icon2.imageTintList = ColorStateList.valueOf(context.getColor(R.color.shortcutIconTint))
            binding.icon2.imageTintList = null
            binding.icon2.setImageDrawable(iconApp1)
        }

        val shortcut2 = AppsUtils.getShortcutApp2(context)
        val iconApp2 = AppListLoader.getAppIcon(context, shortcut2)
        if (iconApp2 != null) {
            binding.icon4.imageTintList = null
            binding.icon4.setImageDrawable(iconApp2)
        }

        val shortcut3 = AppsUtils.getShortcutApp3(context)
        val iconApp3 = AppListLoader.getAppIcon(context, shortcut3)
        if (iconApp3 != null) {
            binding.icon5.imageTintList = null
            binding.icon5.setImageDrawable(iconApp3)
        } else {
            binding.icon5.imageTintList = null
            binding.icon5.setImageResource(
                if (AppsUtils.isLockShortcut3(context)) R.drawable.ic_lock_fill else R.drawable.ic_lock
            )
        }

        val shortcut4 = AppsUtils.getShortcutApp4(context)
        val iconApp4 = AppListLoader.getAppIcon(context, shortcut4)
        if (iconApp4 != null) {
            binding.icon3.imageTintList = null
            binding.icon3.setImageDrawable(iconApp4)
        } else {
            binding.icon3.imageTintList = null
            binding.icon3.setImageResource(
                if (AppsUtils.isLockShortcut4(context)) R.drawable.ic_lock_fill else R.drawable.ic_lock
            )
        }
    }

    /**
     * An enabled state gets a fixed highlight fill and a white glyph; a disabled state gets a
     * theme-dependent grey fill and glyph. Wi-Fi and data are repainted only when airplane mode is
     * off. While it is on, those tiles keep their previous colours.
     */
    private fun updateAirplaneState(enabled: Boolean) {
        val buttonColor = if (enabled) {
            Color.parseColor("#FF9F0A")
        } else {
            if (themeColorDark.value) context.getColor(R.color.textColorGreyLight)
            else context.getColor(R.color.textColorGrey)
        }
        if (enabled) {
            binding.icon1.imageTintList = ColorStateList.valueOf(context.getColor(R.color.white))
        } else {
            binding.icon1.imageTintList = ColorStateList.valueOf(
                if (themeColorDark.value) context.getColor(R.color.white) else context.getColor(
                    R.color.bgWhite
                )
            )
        }
        binding.icon1.background = createRoundedBackground(buttonColor, 0, 0)

        if (!enabled) {
            val store = DynamicServiceControlNew.getInstance()?.getStateStore()
            if (store != null) {
                updateConnectivityColors(
                    store.isInternetAvailable(),
                    context.isWifiEnabled,
                    context.isMobileDataEnabled
                )
            }
        }
    }

    /**
     * Wi-Fi is highlighted only when internet is available and Wi-Fi is on. Data also requires
     * airplane mode to be off. For example, internet true, Wi-Fi false, data true and airplane off
     * gives a grey icon8 and a highlighted icon6. Glyph tints for both tiles follow
     * isInternetAvailable alone.
     */
    private fun updateConnectivityColors(
        isInternetAvailable: Boolean,
        isWifiEnable: Boolean,
        isMobileDataEnable: Boolean
    ) {
        val wifiColor = if (isInternetAvailable && isWifiEnable) Color.parseColor("#0A84FF")
        else if (themeColorDark.value) context.getColor(R.color.textColorGreyLight)
        else context.getColor(R.color.textColorGrey)
        val dataColor =
            if (isInternetAvailable && isMobileDataEnable && !context.isAirplaneModeOn()) {
                Color.parseColor("#34C759")
            } else {
                if (themeColorDark.value) context.getColor(R.color.textColorGreyLight)
                else context.getColor(R.color.textColorGrey)
            }

        binding.icon8.background = createRoundedBackground(wifiColor, 0, 0)
        binding.icon6.background = createRoundedBackground(dataColor, 0, 0)

        if (isInternetAvailable) {
            binding.icon8.imageTintList =
                ColorStateList.valueOf(context.getColor(R.color.white))
            binding.icon6.imageTintList =
                ColorStateList.valueOf(context.getColor(R.color.white))
        } else {
            binding.icon8.imageTintList = ColorStateList.valueOf(
                if (themeColorDark.value) context.getColor(R.color.white) else context.getColor(
                    R.color.bgWhite
                )
            )
            binding.icon6.imageTintList = ColorStateList.valueOf(
                if (themeColorDark.value) context.getColor(R.color.white) else context.getColor(
                    R.color.bgWhite
                )
            )
        }
    }

    /**
     * Public so code holding this card can push flashlight changes. On means a white fill with the
     * on drawable; off means a grey fill. Both states get a 2-wide stroke in the theme's border
     * colour, and invalidate forces an immediate redraw.
     */
    fun setFlashlightState(enabled: Boolean) {
        binding.icon7.setImageResource(
            if (enabled) R.drawable.ic_flash_2 else R.drawable.ic_off_flash_2
        )
        binding.icon7.background = createRoundedBackground(
            color = if (enabled) context.getColor(R.color.white) else if (themeColorDark.value
            ) context.getColor(R.color.textColorGreyLight)
            else context.getColor(R.color.textColorGrey),
            strokeColor = if (themeColorDark.value) context.getColor(R.color.borderColorDark)
            else context.getColor(R.color.borderColor),
            strokeWidth = 2
        )
        binding.icon7.invalidate()
    }

    /**
     * The collector block has no suspension points, so each emission's repaint runs to the end.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope.launch {
            themeColorDark.collectLatest { isDark ->
                if (isDark) {
                    binding.label.setTextColor(context.getColor(R.color.white))
                    binding.caption.setTextColor(context.getColor(R.color.white))
                    binding.caption.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.textColorGreyLight))
                    binding.icon9.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.textColorGreyLight))
                    binding.icon9.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.white))

                    binding.icon1.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.white))
                    binding.icon6.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.white))
                    binding.icon8.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.white))
                    binding.icon4.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.textColorGreyLight2))
                    binding.icon5.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.textColorGreyLight2))
                    binding.icon3.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.textColorGreyLight2))
                } else {
                    binding.label.setTextColor(context.getColor(R.color.bgWhite))
                    binding.caption.setTextColor(context.getColor(R.color.bgWhite))
                    binding.caption.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.textColorGrey))
                    binding.icon9.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.textColorGrey))
                    binding.icon9.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.bgWhite))

                    binding.icon1.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.bgWhite))
                    binding.icon6.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.bgWhite))
                    binding.icon8.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.bgWhite))
                    binding.icon4.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.shortcutIconTint))
                    binding.icon5.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.shortcutIconTint))
                    binding.icon3.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.shortcutIconTint))
                }

                // Runs after the theme tints above, so state-specific tints override them. For
                // example, icon1 set to bgWhite in light mode is replaced with white when airplane
                // mode is on. loadShortcutIcons runs last, which is why its null tints win on the
                // shortcut tiles.
                updateAirplaneState(context.isAirplaneModeOn())
                DynamicServiceControlNew.getInstance()?.getStateStore()?.let { store ->
                    updateConnectivityColors(
                        store.isInternetAvailable(),
                        context.isWifiEnabled,
                        context.isMobileDataEnabled
                    )
                }
                DynamicServiceControlNew.getInstance()?.flashlightController?.let {
                    setFlashlightState(it.isOn())
                }
                loadShortcutIcons()
            }
        }

        // refreshState paints the live airplane, connectivity and flashlight state directly on
        // attach, without depending on the theme collector.
        setCornerRadius(getRadiusView())
        refreshState()
    }

    /**
     * Airplane and flashlight repaint synchronously. Connectivity is posted through plain
     * Dispatchers.Main, so it runs only after the current main-thread work finishes.
     */
    private fun refreshState() {
        updateAirplaneState(context.isAirplaneModeOn())

        CoroutineScope(Dispatchers.Main).launch {
            (DynamicServiceControlNew.getInstance()?.getStateStore())?.let { store ->
                updateConnectivityColors(
                    store.isInternetAvailable(),
                    context.isWifiEnabled,
                    context.isMobileDataEnabled
                )
            }
        }

        DynamicServiceControlNew.getInstance()?.flashlightController?.let {
            setFlashlightState(it.isOn())
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher entry or is not
     * installed, which shows app_not_found. Any exception thrown while starting the activity is
     * caught and its message shown in a short toast.
     */
    private fun launchApp(packageName: String) {
        try {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(context, context.getString(R.string.app_not_found), Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: Exception) {
            Toast.makeText(context, " " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Cancelling the scope stops the theme collector, so a detached card is no longer repainted on
     * theme changes.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
        job.cancel()
    }

    /**
     * ACTION_OUTSIDE arrives only when the hosting window watches outside touches. Returning true
     * consumes it after asking the service to remove this card.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_OUTSIDE) {
            serviceControl?.removeDynamic(this)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * A null argument returns early and keeps any previously stored service. Valid purchases set
     * both lock flags to true; otherwise only weather is turned off, and the lock flags keep
     * whatever values they had.
     */
    override fun bindServiceControl(serviceControl: DynamicServiceControlNew?) {
        if (serviceControl == null) return
        this@QuickSettingsExpandView.serviceControl = serviceControl
        if (AppBillingClient.getInstance().isBillingReady &&
            AppBillingClient.getInstance().allPurchasesValid()
        ) {
            AppsUtils.setLockShortcut3(serviceControl, true)
            AppsUtils.setLockShortcut4(serviceControl, true)
        } else AppsUtils.setWeatherEnabled(serviceControl, false)

        // The label and icon9 are hidden together whenever weather is disabled. The label text
        // below is still filled in.
        val weatherEnabled = AppsUtils.isWeatherEnabled(serviceControl)
        binding.label.visibility = if (weatherEnabled) View.VISIBLE else View.GONE
        binding.icon9.visibility = if (weatherEnabled) View.VISIBLE else View.GONE
        // When forService returns null, no refresh is requested and the label keeps its previous
        // text.
        val weatherController = ServiceController.forService(serviceControl)
        if (weatherController != null) {
            weatherController.refreshWeather()
            // Without location permission, or without current data, the label shows weather_on.
            // Otherwise it reads "T Z • D", where T is getTemp's result, Z is the timezone and D
            // is the description for the current weather code.
            if (!AppsUtils.hasLocationPermission(serviceControl)) {
                binding.label.text = serviceControl.resources.getString(R.string.weather_on)
            } else if (AppsUtils.hasLocationPermission(serviceControl) &&
                weatherController.weather()?.current != null
            ) {
                val weather = weatherController.weather()!!
                val currentWeatherCode: Int = weather.current.weatherCode
                val description = WeatherUtilities.getWeatherDescription(
                    serviceControl,
                    currentWeatherCode
                )
                val tempUnit = WeatherUtilities.getTemp(
                    serviceControl,
                    weather.current.temp
                )
                val timezone = weather.timezone
                binding.label.text = "$tempUnit $timezone • $description"
            } else binding.label.text = serviceControl.resources.getString(R.string.weather_on)
        }
        // Uses a plain, non-debounced listener, and each bind replaces it. isWeatherEnabled is
        // read at tap time. Enabled dismisses the card and shows the progress card; disabled shows
        // unlock_weather in a long toast.
        binding.icon9.setOnClickListener { v ->
            if (AppsUtils.isWeatherEnabled(serviceControl)) {
                this@QuickSettingsExpandView.serviceControl?.removeDynamic(this@QuickSettingsExpandView)
                this@QuickSettingsExpandView.serviceControl?.showProgressDynamic()
            } else {
                Toast.makeText(
                    serviceControl,
                    serviceControl.getString(R.string.unlock_weather),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
