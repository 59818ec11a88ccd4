/*
 * Shows an expanded card for one notification, with its icon, title, body, an optional action
 * button and an optional inline text reply. The card gets a service control through
 * bindServiceControl, and each way out (the ten-second timer, send, action, close) asks that
 * control to resume its event queue and remove this card. onAttachedToWindow fills the views from
 * NotificationMeta, wires the buttons and starts the timer and a theme collector on one coroutine
 * scope. onReplyClick swaps the action row for the reply row, and sendReply delivers the typed
 * text through the notification's RemoteInput.
 */
package app.notification.bigview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Notification
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import priority.DynamicPriority
import app.model.NotificationMeta
import app.ui.binding2.NotificationBigViewBinding
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppListLoader
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NotificationBigView(
    context: Context,
    private val notificationMeta: NotificationMeta,
    private val bigViewId: String = "NotificationBigViewId",
    private val bigViewName: String = "NotificationBigViewName",
    private val margins: Int = context.resources.getDimension(R.dimen.global_margins).toInt()
) : BaseDynamicCard(context) {

    /**
     * Used both by getRadiusView and by setCornerRadius in onAttachedToWindow.
     */
    private val radiusView =
        context.resources.getDimension(R.dimen.big_view_radius_default)

    /**
     * Parent of both coroutines launched on attach; cancelling it stops the dismissal timer and
     * the theme collector together.
     */
    private val job = SupervisorJob()
    /**
     * Main.immediate runs the launched blocks on the main thread, so they can touch views, and
     * starts them at once when already there.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + job)

    /**
     * Inflates the layout straight into this card (attach flag true), so the binding's views are
     * its children.
     */
    private val binding = NotificationBigViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var serviceControl: DynamicServiceControlNew? = null

    override fun bindServiceControl(dscn: DynamicServiceControlNew?) {
        // A null argument is ignored, so an earlier control stays bound.
        dscn ?: return
        this.serviceControl = dscn
    }

    override fun getWidthDynamic(): Int {
        return NetworkChecker.getScreenWidth(context)
    }

    override fun getHeightDynamic(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getPositionX(): Int {
        return 0
    }

    override fun getPositionY(): Int {
        // Vertical position comes from the stored "display_vertical" preference, or 14 when none
        // is stored.
        return getPrefs().getInt("display_vertical", 14)
    }

    override fun getMargins(): Int {
        return margins
    }

    override fun getDynamicId(): String {
        return bigViewId
    }

    override fun getName(): String {
        return bigViewName
    }

    override fun getRadiusView(): Float {
        return radiusView
    }

    override fun getPriorityDynamic(): DynamicPriority {
        return DynamicPriority.NOTIFICATION_EXTEND
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The reply containers and the action row start hidden; the checks below reveal only what
        // the notification supports.
        binding.frReply.visibility = View.GONE
        binding.llReply.visibility = View.GONE
        binding.llAction.visibility = View.GONE

        // Dismiss the view automatically after ten seconds
        scope.launch {
            delay(10 * 1000L)
            serviceControl?.removeDynamic(this@NotificationBigView)
            serviceControl?.resumeEventQueue()
        }

        // Prefers the installed app's icon looked up by package name; with no package or no icon
        // found, the notification's small icon is loaded instead.
        val appIcon = notificationMeta.packageName?.let { AppListLoader.getAppIcon(context, it) }
        val link = appIcon ?: notificationMeta.iconSmall
        Glide.with(this)
            .load(link)
            .fitCenter()
            .circleCrop()
            .into(binding.iconView)

        // Blank counts as missing: a title of "  " with category "msg" shows "msg", and with both
        // null or blank the default_title string is shown.
        val rawTitle = notificationMeta.title?.takeIf { it.isNotBlank() }
            ?: notificationMeta.category?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.default_title)
        binding.titleView.setText(rawTitle)

        // The body falls back to the package name, then to the same default_title string used for
        // the title.
        val rawBody = notificationMeta.body?.takeIf { it.isNotBlank() }
            ?: notificationMeta.packageName?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.default_title)
        binding.bodyView.setText(rawBody)

        // An action with remote inputs accepts a text reply; the first one without is shown as a button
        val replyAction = notificationMeta.actions.firstOrNull {
            it.title?.isNotEmpty() == true && it.remoteInputs != null
        }
        val primaryAction = notificationMeta.actions.firstOrNull {
            it.title?.isNotEmpty() == true && it.remoteInputs == null
        }

        if (primaryAction != null) {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.text = primaryAction.title
        } else {
            binding.actionButton.visibility = View.GONE
        }

        // With actions present but none titled, the row shows while the button and reply area stay
        // hidden; with no actions the row stays hidden.
        if (notificationMeta.actions.isNotEmpty()) {
            binding.frReply.visibility = if (replyAction != null) {
                VISIBLE
            } else {
                GONE
            }
            binding.llAction.visibility = VISIBLE
        }

        binding.replyButton.setOnClickListener { onReplyClick(it) }
        // primaryAction may be null here; the click handler then sends nothing but still dismisses
        // the card.
        binding.actionButton.setOnClickListener { onActionIntentClick(primaryAction, it) }
        binding.sendButton.setOnClickListener { onSendClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        scope.launch {
            // collectLatest reapplies the full color set on each dark-mode value emitted, dropping
            // an unfinished earlier pass.
            themeColorDark.collectLatest { isDarkMode ->
                val binding = binding
                val context = context
                if (isDarkMode) {
                    binding.bodyView.setTextColor(context.getColor(R.color.gray_04))
                    binding.titleView.setTextColor(context.getColor(R.color.white))
                    binding.replyButton.setTextColor(context.getColor(R.color.white))
                    binding.actionButton.setTextColor(context.getColor(R.color.white))
                    binding.replyInput.setTextColor(context.getColor(R.color.white))

                    binding.replyButton.setBackgroundTintList(
                        ColorStateList.valueOf(context.getColor(R.color.dark_button))
                    )
                    binding.actionButton.setBackgroundTintList(
                        ColorStateList.valueOf(context.getColor(R.color.dark_action_button))
                    )
                    binding.sendButton.setBackgroundTintList(
                        ColorStateList.valueOf(context.getColor(R.color.dark_button))
                    )
                    binding.sendButton.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.white))
                } else {
                    binding.bodyView.setTextColor(context.getColor(R.color.gray_06))
                    binding.titleView.setTextColor(context.getColor(R.color.black))
                    binding.replyButton.setTextColor(context.getColor(R.color.black))
                    binding.actionButton.setTextColor(context.getColor(R.color.black))
                    binding.replyInput.setTextColor(context.getColor(R.color.black))

                    binding.replyButton.setBackgroundTintList(
                        ColorStateList.valueOf(context.getColor(R.color.seek_bar))
                    )
                    binding.actionButton.setBackgroundTintList(
                        ColorStateList.valueOf(context.getColor(R.color.light_action_button))
                    )
                    binding.sendButton.setBackgroundTintList(
                        ColorStateList.valueOf(context.getColor(R.color.seek_bar))
                    )
                    binding.sendButton.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.black))
                }
            }
        }

        setCornerRadius(radiusView)
        refreshStyle()
    }

    private fun onSendClick(view: View?) {
        // The reply is sent first, then the card goes away whether or not sending succeeded, since
        // sendReply only logs failures.
        sendReply()
        serviceControl?.resumeEventQueue()
        serviceControl?.removeDynamic(this)
    }

    private fun onActionIntentClick(action: Notification.Action?, view: View?) {
        try {
            action?.actionIntent?.send()
        } catch (e: Exception) {
            Log.e("NotificationAction", "Error sending reply: ${e.message}")
        } finally {
            // finally makes sure the queue is resumed and the card dismissed even when the intent
            // throws or the action is null.
            serviceControl?.resumeEventQueue()
            serviceControl?.removeDynamic(this)
        }
    }

    private fun onReplyClick(view: View?) {
        // Cancelling the shared job stops the ten-second dismissal, so the reply panel stays until
        // sent or closed; the theme collector stops too, and later launches on this scope do not
        // run.
        job.cancel()
        binding.llAction.visibility = View.GONE
        // The reply row is made visible before the fade so its alpha change can be seen; the end
        // listener sets the same states again.
        binding.llReply.visibility = View.VISIBLE
        animateToReply()
        binding.replyInput.requestFocus()
        // SHOW_IMPLICIT asks for the keyboard on the input that just took focus; a missing service
        // is skipped.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(binding.replyInput, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun onCloseClick(view: View?) {
        serviceControl?.resumeEventQueue()
        serviceControl?.removeDynamic(this)
    }

    private fun animateToReply() {
        val animatorSet = AnimatorSet()

        // Each holder has a single value, so it animates from the view's current alpha to that
        // value, linearly over 399 ms.
        val action = ObjectAnimator.ofPropertyValuesHolder(
            binding.llAction,
            PropertyValuesHolder.ofFloat("alpha", 0f)
        )
        val reply = ObjectAnimator.ofPropertyValuesHolder(
            binding.llReply,
            PropertyValuesHolder.ofFloat("alpha", 1f),
        )
        animatorSet.playTogether(action, reply)
        animatorSet.setDuration(399)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.llAction.visibility = View.GONE
                binding.llReply.visibility = View.VISIBLE
            }
        })
        animatorSet.start()
    }

    private fun sendReply() {
        // Repeats the selection used on attach, so the reply goes to the same action that made the
        // reply area visible.
        val replyAction = notificationMeta.actions.firstOrNull {
            it.title?.isNotEmpty() == true && it.remoteInputs != null
        }
        replyAction?.let { action ->
            val context = context
            val remoteInputs = action.remoteInputs
            if (remoteInputs != null && remoteInputs.isNotEmpty()) {
                // Only the first RemoteInput's result key gets the typed text; the whole array is
                // passed so the results are added against it.
                val remoteInput = remoteInputs[0]
                val replyKey = remoteInput.resultKey
                // Empty input is sent as an empty string.
                val userReply = binding.replyInput.text.toString()

                val replyBundle = Bundle().apply {
                    putCharSequence(replyKey, userReply)
                }
                val data = Intent()
                RemoteInput.addResultsToIntent(remoteInputs, data, replyBundle)

                try {
                    // The filled-in Intent carries the reply results to the action's
                    // PendingIntent; failures are logged and not rethrown.
                    action.actionIntent.send(context, 0, data)
                } catch (e: Exception) {
                    Log.e("NotificationAction", "Error sending reply: ${e.message}")
                }

            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both calls end the same SupervisorJob, stopping the timer and theme collection once the
        // card leaves the window.
        job.cancel()
        scope.cancel()
    }
}
