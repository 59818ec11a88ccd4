/*
 * Shows a system-priority card with a shortcut to the airplane mode settings, and removes it on
 * its own. The constructor styles the card and starts a five-second timer. When the timer ends, it
 * removes the card through the service given to bindServiceControl. Tapping the title cancels that
 * timer, removes the card at once and opens the settings. Each attach starts a coroutine that
 * recolors the texts from the dark-theme flow, and detaching cancels both coroutines.
 */
package app.island.views

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import priority.DynamicPriority
import com.elsanor.zentenix.phone.ios.utils.openAirplaneSettings
import app.ui.binding2.ItemTextBinding
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AirplaneModeView(context: Context) : BaseDynamicCard(context) {
    private val binding = ItemTextBinding.inflate(LayoutInflater.from(context), this@AirplaneModeView, true)

    /**
     * Stays null until bindServiceControl receives a non-null value, so removals and activity
     * starts do nothing before then.
     */
    private var dynamicService: DynamicServiceControlNew? = null
    private var collectJob: Job? = null
    private var themeJob: Job? = null

    override fun getMargins(): Int = context.resources.getDimension(R.dimen.dp_margin).toInt()

    override fun getDynamicId(): String = "AirplaneViewId"

    override fun getName(): String = "AirplaneViewName"

    override fun getHeightDynamic(): Int = WRAP_CONTENT

    override fun getPriorityDynamic(): DynamicPriority = DynamicPriority.SYSTEM

    /**
     * Vertical offset read from the prefs key display_vertical, or 14 when it was never stored.
     */
    override fun getPositionY(): Int = prefs.getInt("display_vertical", 14)

    override fun getPositionX(): Int = 0

    override fun getRadiusView(): Float = context.resources.getDimension(R.dimen.dp_medium).toFloat()

    override fun getWidthDynamic(): Int = NetworkChecker.getDynamicWidth(context)

    init {
        setCornerRadius(radiusView)
        refreshStyle()
        // Listener
        setupClickListener()

        // Remove this view automatically after 5 seconds
        collectJob = CoroutineScope(Dispatchers.Main).launch {
            delay(5000)
            // If no service was bound within the 5000 ms, dynamicService is still null and the
            // card stays shown.
            dynamicService?.removeDynamic(this@AirplaneModeView)
        }
        // A view keeps one click listener, so this one replaces the listener set by
        // setupClickListener above.
        binding.titleText.setOnClickListener {
            onAirplaneToggleClick(it)
        }
    }

    /**
     * collectLatest applies only the newest dark flag; the title stays gray_2 in both themes while
     * the subtitle switches between gray_2 and gray_1.
     */
    private fun startThemeCollect(): Job = MainScope().launch {
        themeColorDark.collectLatest { isDark ->
            if (isDark) {
                binding.subtitleText.setTextColor(context.getColor(R.color.gray_2))
                binding.titleText.setTextColor(context.getColor(R.color.gray_2))
            } else {
                binding.subtitleText.setTextColor(context.getColor(R.color.gray_1))
                binding.titleText.setTextColor(context.getColor(R.color.gray_2))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        themeJob = startThemeCollect()
    }

    override fun bindServiceControl(dscn: DynamicServiceControlNew?) {
        // A null argument is ignored, so an already bound service is never cleared here.
        if (dscn == null) return
        dynamicService = dscn
    }

    private fun onAirplaneToggleClick(view: View) {
        // Cancelled first so the pending timer cannot call removeDynamic again after this manual
        // removal.
        collectJob?.cancel()
        dynamicService?.removeDynamic(this@AirplaneModeView)
        val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity open the settings screen from a context that
        // is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        dynamicService?.startActivity(intent)
    }

    private fun setupClickListener() {
        binding.titleText.setOnClickListener {
            onSettingsClick(it)
        }

    }
    private fun onSettingsClick(view: View) {
        context.openAirplaneSettings()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        collectJob?.cancel()
        themeJob?.cancel()
    }
}
