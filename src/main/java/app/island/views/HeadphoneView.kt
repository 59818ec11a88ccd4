/*
 * Shows a card with a caller-supplied label that removes itself through the bound service five
 * seconds after creation, unless it is tapped first; a tap opens the system sound settings. The
 * timer starts in init, before bindServiceControl can have run, so removal depends on a service
 * being bound before it fires. Label colours follow themeColorDark from attach until detach, when
 * both jobs are cancelled.
 */
package app.island.views

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import priority.DynamicPriority
import app.ui.binding2.CircularSeekBinding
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

class HeadphoneView(context: Context, name: String) : BaseDynamicCard(context) {
    private val binding =
        CircularSeekBinding.inflate(LayoutInflater.from(context), this, true)
    private var dynamicService: DynamicServiceControlNew? = null
    private var job: Job? = null
    private var themeJob: Job? = null

    init {
        setCornerRadius(radiusView)
        refreshStyle()
        // A blank or whitespace-only name, such as "  ", leaves the layout's own secondLabel text
        // in place.
        if (name.trim().isNotEmpty()) {
            binding.secondLabel.text = name
        }
        // Hide the card automatically after 5 seconds
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(5000)
            // If no service has been bound when the delay ends, the safe call skips removal and
            // the card stays shown.
            dynamicService?.removeDynamic(this@HeadphoneView)
        }

        setupClickListener()
    }

    /**
     * Runs on each attach; collectLatest drops an unfinished colour update when a newer theme
     * value arrives, and it keeps collecting until themeJob is cancelled on detach.
     */
    private fun collectTheme() {
        themeJob = MainScope().launch {
            themeColorDark.collectLatest { value ->
                if (value) {
                    binding.firstLabel.setTextColor(context.getColor(R.color.iconColor))
                    binding.secondLabel.setTextColor(context.getColor(R.color.white))
                } else {
                    binding.secondLabel.setTextColor(context.getColor(R.color.deviceNameColor))
                    binding.firstLabel.setTextColor(context.getColor(R.color.headphoneState))
                }
            }
        }
    }

    override fun getDynamicId(): String {
        return "HeadphoneViewId"
    }

    override fun getPositionX(): Int {
        return 0
    }

    override fun getPositionY(): Int {
        // The vertical offset comes from the display_vertical preference, or 14 when it was never
        // stored.
        return prefs.getInt("display_vertical", 14)
    }

    override fun getName(): String {
        return "HeadphoneViewName"
    }

    override fun getWidthDynamic(): Int {
        return NetworkChecker.getDynamicWidth(context)
    }

    override fun getHeightDynamic(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getRadiusView(): Float {
        return context.resources.getDimension(R.dimen.dp_16)
    }

    override fun getPriorityDynamic(): DynamicPriority {
        return DynamicPriority.SYSTEM
    }

    override fun getMargins(): Int {
        return context.resources.getDimension(R.dimen.dp_8).toInt()
    }

    override fun bindServiceControl(dynamicServiceControlNew: DynamicServiceControlNew?) {
        // A null argument returns early, so a service bound earlier is kept rather than cleared.
        dynamicServiceControlNew ?: return
        dynamicService = dynamicServiceControlNew
    }

    private fun setupClickListener() {
        binding.root.setOnClickListener { openSoundSettings(it) }
    }

    private fun openSoundSettings(view: View) {
        // The timer is cancelled first so it cannot fire a second removal after the tap has
        // already removed the card.
        this@HeadphoneView.job?.cancel()
        dynamicService?.removeDynamic(this@HeadphoneView)
        val intent = Intent(Settings.ACTION_SOUND_SETTINGS)
        // NEW_TASK lets the settings screen launch when the starting context is not an Activity,
        // as Android requires in that case.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        dynamicService?.startActivity(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        collectTheme()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling both jobs stops the removal timer and the theme collector from acting on a
        // card that is no longer on screen.
        job?.cancel()
        themeJob?.cancel()
    }
}
