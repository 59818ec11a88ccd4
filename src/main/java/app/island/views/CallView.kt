/*
 * Shows a call card whose dial and call buttons both open the phone dialer. The card switches
 * between a ringing layout and a connected layout that counts elapsed call time.
 * showConnectedState hides the caller name and call button and starts a runnable on the
 * main-looper Handler that ticks every second. showRingingState restores those views, stops and
 * clears the timer, and asks the bound service to remove the call view. While attached, a
 * collector on themeColorDark recolours the status, name and time texts, and detaching stops both
 * the timer and that collector.
 */
package app.island.views

import priority.DynamicPriority
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ViewCallBinding
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

class CallView(context: Context) : BaseDynamicCard(context) {
    override fun getPositionY(): Int = prefs.getInt("display_vertical", 14)

    override fun getPositionX(): Int = 0

    override fun getWidthDynamic(): Int = NetworkChecker.getScreenWidth(context)

    override fun getHeightDynamic(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getRadiusView(): Float = resources.getDimension(R.dimen.ViewSize12)


    override fun getMargins(): Int = resources.getDimension(R.dimen.ViewSize10).toInt()

    override fun getPriorityDynamic(): DynamicPriority = DynamicPriority.CALL

    override fun getName(): String = "CallViewName"

    override fun getDynamicId(): String = "CallViewId"


    private val binding = ViewCallBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Bound to the main looper so the timer runnable can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts completed seconds since the last startTimer, which resets it to 0.
     */
    private var elapsedSeconds = 0
    /**
     * Holds the current tick so stopTimer can remove it; showRingingState sets it back to null.
     */
    private var timerRunnable: Runnable? = null
    private var dynamicService : DynamicServiceControlNew? = null
    private var themeJob: Job? = null

    init {
        setCornerRadius(getRadiusView())
        refreshStyle()
        // One intent is shared by both buttons; FLAG_ACTIVITY_NEW_TASK is needed because it is
        // started from the application context rather than an activity.
        val dialIntent = Intent(Intent.ACTION_DIAL).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        binding.ivDial.setOnClickListener {
            onDialClicked(context, dialIntent)
        }

        binding.ivCall.setOnClickListener {
            onCallButtonClicked(context, dialIntent)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels a collector left from an earlier attach, so re-attaching does not leave two
        // running.
        themeJob?.cancel()
        run {
            themeJob = MainScope().launch {
                themeColorDark.collect { isLightTheme ->
                    if (isLightTheme) {
                        binding.tvStatus.setTextColor(context.getColor(R.color.call_status_color_dark_theme))
                        binding.tvName.setTextColor(context.getColor(R.color.dark_background))
                        binding.tvTimeCall.setTextColor(context.getColor(R.color.dark_background))
                    } else {
                        binding.tvStatus.setTextColor(context.getColor(R.color.call_status_color_white_theme))
                        binding.tvName.setTextColor(context.getColor(R.color.white))
                        binding.tvTimeCall.setTextColor(context.getColor(R.color.white))
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
        themeJob?.cancel()
        themeJob = null
    }

    private fun onDialClicked(context: Context, dialIntent: Intent) {
        context.applicationContext.startActivity(dialIntent)
    }

    private fun onCallButtonClicked(context: Context, dialIntent: Intent) {
        context.applicationContext.startActivity(dialIntent)
    }

    /**
     * Resets the counter and removes any pending tick before posting a new one, so repeated calls
     * never run two timers at once.
     */
    private fun startTimer() {
        binding.tvStatus.text = context.getString(R.string.call_connected)
        elapsedSeconds = 0
        stopTimer()
        timerRunnable = object : Runnable {
            override fun run() {
                elapsedSeconds++
                val minutes = elapsedSeconds / 60
                val seconds = elapsedSeconds % 60
                binding.tvTimeCall.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                // The runnable reposts itself on every run, so the timer keeps going until
                // stopTimer removes it.
                handler.postDelayed(this, 1000)
            }
        }
        // The first tick waits 1000 ms, so "00:01" appears after one second; until then tvTimeCall
        // keeps its previous text.
        handler.postDelayed(timerRunnable!!, 1000)
    }

    private fun stopTimer() {
        // Only removes the pending tick; timerRunnable and elapsedSeconds keep their values.
        timerRunnable?.let { handler.removeCallbacks(it) }
    }

    fun showRingingState() {
        binding.tvStatus.text = context.getString(R.string.call_ringing)
        binding.ivCall.visibility = View.VISIBLE
        binding.tvName.visibility = View.VISIBLE
        binding.tvTimeCall.visibility = View.GONE
        binding.tvTimeCall.text = ""
        if (timerRunnable != null) {
            stopTimer()
        }
        // Nothing is removed when no controller is bound.
        dynamicService?.removeCallView()
        timerRunnable = null
    }

    fun showConnectedState() {
        binding.ivCall.visibility = View.GONE
        binding.tvName.visibility = View.GONE
        binding.tvTimeCall.visibility = View.VISIBLE
        // startTimer also sets the status text to the connected string.
        startTimer()
    }

    override fun bindServiceControl(dscn: DynamicServiceControlNew?) {
        // Unlike BatteryView, a null argument here clears any existing binding.
        this.dynamicService = dscn
    }
}
