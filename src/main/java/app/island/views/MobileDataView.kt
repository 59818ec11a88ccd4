/*
 * Shows a mobile data card that, on each attach, restarts a five second removal timer, installs
 * its click listeners and starts following themeColorDark to recolour four labels. Tapping
 * mobileDataLabel removes the card and opens data usage settings, while tapping secondaryLabel
 * only removes it; both cancel the timer first. Detaching cancels the timer and the theme
 * collector, so a later attach begins again with a fresh five seconds.
 */
package app.island.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import priority.DynamicPriority
import com.elsanor.zentenix.phone.ios.utils.openDataUsageSettings
import app.ui.binding2.MobileDataBinding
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

class MobileDataView(context: Context) : BaseDynamicCard(context) {
    private val binding = MobileDataBinding.inflate(LayoutInflater.from(context), this, true)
    private var job: Job? = null
    private var themeJob: Job? = null
    private var dynamicService: DynamicServiceControlNew? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Style is applied on attach rather than at construction, so it is applied again each time
        // the card is reattached.
        setCornerRadius(radiusView)
        refreshStyle()

        // Hide the card automatically after 5 seconds
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(5000)
            // A service must have been bound through bindServiceControl before the delay ends;
            // with none, the safe call leaves the card shown.
            dynamicService?.removeDynamic(this@MobileDataView)
        }

        setupClickListeners()

        // Any collector from an earlier attach is cancelled before a new one starts, so only one
        // coroutine recolours the labels.
        themeJob?.cancel()
        themeJob = MainScope().launch {
            themeColorDark.collectLatest { value ->
                if (value) {
                    binding.firstLabel.setTextColor(context.getColor(R.color.white))
                    binding.secondaryLabel.setTextColor(context.getColor(R.color.white))
                    binding.mobileDataLabel.setTextColor(context.getColor(R.color.white))
                    binding.thirdLabel.setTextColor(context.getColor(R.color.iconColor))
                } else {
                    binding.firstLabel.setTextColor(context.getColor(R.color.deviceNameColor))
                    binding.thirdLabel.setTextColor(context.getColor(R.color.headphoneState))
                    binding.secondaryLabel.setTextColor(context.getColor(R.color.deviceNameColor))
                    binding.mobileDataLabel.setTextColor(context.getColor(R.color.deviceNameColor))
                }
            }
        }
    }

    override fun getDynamicId(): String {
        return "MobileDataViewId"
    }

    override fun getPositionX(): Int {
        return 0
    }

    override fun getPositionY(): Int {
        // The vertical offset comes from the display_vertical preference, falling back to 14.
        return prefs.getInt("display_vertical", 14)
    }

    override fun getName(): String {
        return "MobileDataViewName"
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
        // Null is ignored, keeping any service bound earlier.
        dynamicServiceControlNew ?: return
        dynamicService = dynamicServiceControlNew

    }

    private fun setupClickListeners() {
        binding.mobileDataLabel.setOnClickListener {
            // Cancelling the timer before removal keeps it from removing the card a second time
            // after the tap.
            job?.cancel()
            dynamicService?.removeDynamic(this@MobileDataView)
            context.openDataUsageSettings()
        }
        binding.secondaryLabel.setOnClickListener {
            job?.cancel()
            dynamicService?.removeDynamic(this@MobileDataView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the timer and theme collection started in onAttachedToWindow.
        job?.cancel()
        themeJob?.cancel()
    }
}
