/*
 * Shows a full-width card with either the battery level or, for the value -2, an icon with a
 * charging message, and removes itself through the bound service when tapped or five seconds after
 * construction. The init block chooses which views are visible, starts the auto-dismiss timer and
 * loads an optional animation. The service reference is set later by bindServiceControl, so
 * removal calls reach the service only once it has been bound. While the card is attached, a
 * collector on themeColorDark recolours the subtitle.
 */
package app.island.views

import com.elsanor.zentenix.phone.ios.utils.safeLoadAnimation
import priority.DynamicPriority
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding2.BatteryInfoBinding
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BatteryView(context: Context, batteryLevel: Int) : BaseDynamicCard(context) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this card during
     * construction.
     */
    private val binding: BatteryInfoBinding = BatteryInfoBinding.inflate(LayoutInflater.from(context), this, true)
    private var autoDismissJob: Job? = null
    private var themeJob: Job? = null
    /**
     * Runs the animation-loading coroutine; SupervisorJob keeps one failed child from cancelling
     * the scope, and dismiss() cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())


    /**
     * Vertical offset is read from prefs and falls back to 14 when the key is unset.
     */
    override fun getPositionY(): Int = prefs.getInt("display_vertical", 14)

    override fun getPositionX(): Int = 0

    override fun getWidthDynamic(): Int = NetworkChecker.getScreenWidth(context)

    override fun getHeightDynamic(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getRadiusView(): Float = resources.getDimension(R.dimen.ViewSize20)

    override fun getMargins(): Int = resources.getDimension(R.dimen.ViewSize20).toInt()

    override fun getPriorityDynamic(): DynamicPriority = DynamicPriority.SYSTEM

    override fun getName(): String = "BatteryViewName"

    override fun getDynamicId(): String = "BatteryViewId"

    /**
     * Stays null until bindServiceControl gets a non-null controller; every removal call uses ?.,
     * so before binding nothing is removed.
     */
    private var dynamicService : DynamicServiceControlNew? = null
    init {
        setCornerRadius(getRadiusView())
        refreshStyle()
        // A level of -2 shows the low-battery icon instead of the level
        if (batteryLevel == -2) {
            binding.titleText.visibility = INVISIBLE
            binding.batteryView.visibility = INVISIBLE
            binding.subtitleText.text = context.getString(R.string.usb_can_charge)
            binding.iconView.visibility = VISIBLE
        } else {
            binding.iconView.visibility = INVISIBLE
            // Any other negative level hides the percentage text with GONE, while the battery
            // graphic still gets the raw value; for example, -1 shows the graphic with no title.
            binding.titleText.visibility = if (batteryLevel > -1) VISIBLE else GONE
            binding.titleText.text = "${batteryLevel}%"
            binding.subtitleText.text = context.getString(R.string.power_adapter)
            binding.batteryView.visibility = VISIBLE
            binding.batteryView.setBatteryLevel(batteryLevel)
        }

        setOnClickListener {
          onBatteryClicked(this)
        }

        // Launched on its own main-thread scope rather than on `scope`, so scope.cancel() does not
        // stop it; dismiss() and detach cancel it explicitly. dynamicService is read after the
        // 5000 ms delay, so a binding made after construction is still used.
        autoDismissJob = CoroutineScope(Dispatchers.Main).launch {
            delay(5000)
            dynamicService?.removeDynamic(this@BatteryView)
        }
        updateLottieAnimation()

    }

    private fun updateLottieAnimation() {
        val animRes = AppsUtils.getAnimationRes(context)
        // A result of 0 means no animation resource, so the animation view keeps its inflated
        // state.
        if (animRes == 0){
            return
        }
        // The preference defaults to false, so the animation stays hidden unless it is enabled
        // explicitly.
        val isAnimationEnabled = AppsUtils.getBooleanPref(context, "enable_animation_dynamic", false)
        if (isAnimationEnabled) {
            binding.animationView.visibility = VISIBLE
            scope.launch {
                binding.animationView.safeLoadAnimation(animRes)
            }
        } else {
            binding.animationView.apply {  
                visibility = GONE
                cancelAnimation()
            }
        }
    }

    /**
     * Cancels both the auto-dismiss timer and the animation scope before asking the service to
     * remove the card.
     */
    fun dismiss() {
        autoDismissJob?.cancel()
        scope.cancel()
        dynamicService?.removeDynamic(this)
    }

    override fun bindServiceControl(dscn: DynamicServiceControlNew?) {
        // A null argument is ignored, so an existing binding is kept rather than cleared.
        if(dscn ==null) return
        this.dynamicService = dscn
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        run {
            // The job is kept in themeJob so detach can cancel it; isLightTheme true selects the
            // dark text colour.
            themeJob = MainScope().launch {
                themeColorDark.collect { isLightTheme ->
                    if (isLightTheme) {
                        binding.subtitleText.setTextColor(context.getColor(R.color.dark_background))
                    } else {
                        binding.subtitleText.setTextColor(context.getColor(R.color.white))
                    }
                }
            }
        }
    }

    /**
     * The auto-dismiss job and the theme collector stop on detach. The animation scope stays live
     * until dismiss().
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoDismissJob?.cancel()
        themeJob?.cancel()
    }

    /**
     * A tap dismisses at once, which also cancels the pending auto-dismiss.
     */
    private fun onBatteryClicked(v: BatteryView) {
        v.dismiss()

    }
}
