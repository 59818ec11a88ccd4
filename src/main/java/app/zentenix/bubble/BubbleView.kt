/*
 * Shows a floating bubble with a round icon for one notification, passes taps on its card to the
 * service controller, and hides itself after a delay. Border and background are read from app
 * preferences each time the bubble is styled. The size comes from a stored display-height setting
 * or from a passed progress value. Only one hide coroutine is held in hideJob, and most show and
 * hide paths cancel it first so an older timer cannot hide a newer bubble.
 */
package app.zentenix.bubble

import com.elsanor.zentenix.phone.ios.utils.toBitmap
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.hideWithScale
import com.elsanor.zentenix.phone.ios.utils.showWithScale
import com.bumptech.glide.Glide
import databinding.BubbleBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.NotificationMeta

class BubbleView(context: Context, dscn: DynamicServiceControlNew?) : FrameLayout(context) {
    private val binding: BubbleBinding = BubbleBinding.inflate(LayoutInflater.from(context), this, true)
    private var info: NotificationMeta? = null
    private var hideJob: Job? = null

    init {
        binding.card.setOnClickListener {
            // Taps do nothing until setInfo has supplied a notification, and every hide path sets
            // info back to null.
            info?.let {
                dscn?.handleNotificationClick(it)
            }
        }
    }

    /**
     * Unlike hide, this does not cancel hideJob, so a pending timer still runs later and clears
     * the bubble again.
     */
    fun reset() {
        info = null
        binding.root.hideWithScale()
        binding.icon.setImageDrawable(null)
    }

    /**
     * Drops the notification and icon without animating or cancelling a pending hide.
     */
    fun clear() {
        info = null
        binding.icon.setImageDrawable(null)
    }

    fun showTemporarily(showWithAnimation: Boolean) {
        hideJob?.cancel()
        applyStyle(showWithAnimation)
        // The wait comes from "timer_bubble_dynamic" and defaults to 3000 ms. The scope uses
        // Dispatchers.Main, so the view changes after the delay run on the UI thread.
        hideJob = CoroutineScope(Dispatchers.Main).launch {
            // Add delay before hiding
            delay(AppsUtils.getIntPref(context, "timer_bubble_dynamic", 3000).toLong())

            // Hide the view
            binding.root.hideWithScale()
            binding.icon.setImageDrawable(null)

            info = null
        }
    }


    fun show(showWithAnimation: Boolean) {
        hideJob?.cancel()
        applyStyle(showWithAnimation)
    }

    fun hideAfterDelay() {
        // With no notification set, this returns early and does not cancel, restyle or start a
        // timer.
        if (info == null) return
        hideJob?.cancel() // Cancel any ongoing hide sequence
        applyStyle(true)
        hideJob = CoroutineScope(Dispatchers.Main).launch {
            // Add delay before hiding
            delay(5000)

            // Hide the view
            binding.root.hideWithScale()
            binding.icon.setImageDrawable(null)

            info = null
        }
    }

    fun hide() {
        hideJob?.cancel() // Cancel any ongoing hide sequence
        info = null
        binding.root.hideWithScale()
        binding.icon.setImageDrawable(null)
    }

    fun setInfo(info: NotificationMeta?) {
        this.info = info
    }

    fun setIcon(drawable: Drawable?) {
        // The icon is cleared first, so a null drawable leaves the bubble empty instead of keeping
        // the previous image.
        binding.icon.setImageDrawable(null)
        if (drawable == null) return
        Glide.with(this)
            .load(drawable.toBitmap())
            .fitCenter()
            .circleCrop()
            .placeholder(R.drawable._ic_placeholder_)
            .into(binding.icon)
    }

    fun applyStyle(showWithAnimation: Boolean = true) {
        if (AppsUtils.getBooleanPref(context, "enable_color_border_dynamic", false)) {
            // A width of zero or less becomes 0f. In this branch the check below is always true,
            // so the stroke color is always "color_border_dynamic".
            binding.card.setStroke_Width(
                if (AppsUtils.getIntPref(context, "width_border_dynamic") > 0) {
                    AppsUtils.getIntPref(context, "width_border_dynamic").toFloat()
                } else {
                    0f
                }
            )
            binding.card.setStroke_Color(
                if (!AppsUtils.getBooleanPref(
                        context,
                        "enable_color_border_dynamic",
                        false
                    )
                ) Color.BLACK else AppsUtils.getIntPref(context, "color_border_dynamic")
            )
        } else {
            binding.card.setStroke_Width(0f)
        }
        // When custom background is off, the card falls back to R.color.black.
        if (AppsUtils.getBooleanPref(context, "enable_color_background", false)) binding.card.setBackground_Color(AppsUtils.getIntPref(context, "color_background")) else binding.card.setBackground_Color(
            context.getColor(R.color.black)
        )
        if (showWithAnimation) {
            binding.root.showWithScale()
        }

        binding.card.invalidate()
        binding.card.requestLayout()
    }


    fun resize(scaleWhenProgress: Int? = null, showWithAnimation: Boolean = false) {
        val preferences =
            context.getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
        val displayHeightNew = preferences.getInt("display_height_new", 0)
        var newSize =
            context.resources.getDimension(R.dimen.heightFullDynamic)
                .toInt()
        // With a base of 100 px and display_height_new 10, the size is 100 * (10/20 + 1) = 150. A
        // passed progress value overrides the stored setting, and a value of 0 or less keeps the
        // base size.
        if (displayHeightNew != 0 && scaleWhenProgress == null) {
            newSize = (newSize * (displayHeightNew.toDouble() / 20 + 1)).toInt()
        } else if (scaleWhenProgress != null && scaleWhenProgress > 0) {
            newSize = (newSize * (scaleWhenProgress.toDouble() / 20 + 1)).toInt()
        }
        if (showWithAnimation) {
            binding.root.showWithScale()
        }
        // Any exception while applying the new square layout params is swallowed, so the old size
        // stays.
        try {
            binding.root.layoutParams =
                LayoutParams(newSize, newSize)
            for (i in 0 until binding.root.childCount) {
                binding.root.getChildAt(i).requestLayout()
            }
        } catch (e: Exception) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Size is set before style. applyStyle defaults to animating, so an attached bubble scales
        // into view.
        resize()
        applyStyle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending hide so it cannot touch the view after detach.
        hideJob?.cancel() // Clean up the coroutine when detached
    }
}
