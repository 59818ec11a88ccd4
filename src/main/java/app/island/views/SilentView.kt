/*
 * Shows a single-label card whose tap turns on silent mode; it removes itself five seconds after
 * creation unless the label is tapped first. A tap cancels that timer, removes the card through
 * the bound service, shows the silent_on toast and switches the device to silent through
 * NetworkChecker. The timer starts in init, so removal depends on bindServiceControl having
 * supplied a service before it fires.
 */
package app.island.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import priority.DynamicPriority
import app.ui.binding2.SingleTextBinding
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SilentView(context: Context) : BaseDynamicCard(context) {
    private val binding =
        SingleTextBinding.inflate(LayoutInflater.from(context), this, true)
    private var dynamicService: DynamicServiceControlNew? = null
    private var job: Job? = null

    init {
        setCornerRadius(radiusView)
        refreshStyle()

        setupClickListener()

        // Hide the card automatically after 5 seconds
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(5000)
            dynamicService?.removeDynamic(this@SilentView)
        }
    }

    override fun getDynamicId(): String {
        return "SilentViewId"
    }

    override fun getPositionX(): Int {
        return 0
    }

    override fun getPositionY(): Int {
        // The vertical offset comes from the display_vertical preference, or 14 when unset.
        return prefs.getInt("display_vertical", 14)
    }

    override fun getName(): String {
        return "SilentViewIdName"
    }

    override fun getWidthDynamic(): Int {
        return NetworkChecker.getDynamicWidth(context)
    }

    override fun getHeightDynamic(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getRadiusView(): Float {
        return context.resources.getDimension(R.dimen.dp_32)
    }

    override fun getPriorityDynamic(): DynamicPriority {
        return DynamicPriority.SYSTEM
    }

    override fun getMargins(): Int {
        return context.resources.getDimension(R.dimen.dp_04).toInt()
    }

    override fun bindServiceControl(dynamicServiceControlNew: DynamicServiceControlNew?) {
        // A null argument returns early and keeps the current service.
        dynamicServiceControlNew ?: return
        dynamicService = dynamicServiceControlNew
    }

    private fun setupClickListener() {
        binding.label.setOnClickListener { onSilentClick(it) }
    }

    private fun onSilentClick(view: View) {
        // Cancelling first stops the pending timer from repeating the removal below.
        this@SilentView.job?.cancel()
        dynamicService?.removeDynamic(this@SilentView)
        dynamicService?.showToast(context.getString(R.string.silent_on))
        // Silent mode is set even when no service is bound, since only the removal and the toast
        // go through the safe calls.
        NetworkChecker.setSilentMode(context, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so it does not run against a detached card.
        job?.cancel()
    }
}
