/*
 * A floating bubble card shows one of three things: playback from an attached media callback, the
 * latest event from the bound service, or an idle animation or text when neither is showing. Media
 * collectors toggle contentLayout, and the event collector toggles rightFrame. refreshVisibility
 * then reads both visibilities to decide whether the idle state may show. The left frame turns
 * taps, long presses and flings into preference-chosen actions or volume steps, while the right
 * frame hands its gestures to GestureBinder. bindServiceControl has to run before the view is
 * attached, because event observation, gestures and island updates all go through that service and
 * do nothing without it.
 */
package app.zentenix.bubble

import com.elsanor.zentenix.phone.ios.utils.safeLoadAnimation
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.session.PlaybackState
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppListLoader
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.elsanor.zentenix.phone.ios.utils.getSharedPrefs
import com.elsanor.zentenix.phone.ios.views.activity.DynamicGestureActionActivity
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import com.bumptech.glide.Glide
import app.ui.binding2.MusicIslandBinding
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media.MediaCallback
import app.model.NotificationMeta
import app.dynamic.music.MusicExpandedView
import priority.DynamicPriority
import app.island.ui.GestureBinder

/**
 * cornerRadius defaults to the dp_32 dimension resolved from the context's resources, and
 * getRadiusView applies it in onAttachedToWindow.
 */
class IslandView(
    context: Context,
    private val id: String = "DefaultViewId",
    private val name: String = "DefaultViewName",
    private val margins: Int = 0,
    private val cornerRadius: Float = context.resources.getDimension(R.dimen.dp_32)

) : BaseDynamicCard(context) {

    override fun getDynamicId(): String = id
    override fun getRadiusView(): Float = cornerRadius
    override fun getMargins(): Int = margins
    override fun getName(): String = name


    override fun getWidthDynamic(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getHeightDynamic(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * The stored value is an absolute horizontal coordinate, and the result is that value's offset
     * from the screen centre. With a width of 1080 and a stored 700, the result is 700 − 540 =
     * 160. With nothing stored, the default of half the width gives 0, which keeps the bubble
     * centred.
     */
    override fun getPositionX(): Int {
        return getPrefs().getInt(
            "display_horizontal",
            NetworkChecker.getScreenWidth(
                context
            ) / 2
        ) - NetworkChecker.getScreenWidth(context) / 2
    }

    /**
     * Returns the stored vertical position, or 14 when the preference is absent.
     */
    override fun getPositionY(): Int {
        return getPrefs().getInt(
            "display_vertical",
            14
        )
    }

    override fun getPriorityDynamic(): DynamicPriority {
        return DynamicPriority.DEFAULT_DYNAMIC
    }

    /**
     * Inflated in init and attached to this view; every method reads or toggles visibility through
     * it.
     */
    private lateinit var binding: MusicIslandBinding

    private var currentItem: NotificationMeta? = null

    /**
     * Each size change is pushed here, and the init collector reacts by asking the service to hide
     * the island.
     */
    var viewSizeChange: MutableStateFlow<Pair<Int, Int>> = MutableStateFlow(Pair(0, 0))

    /**
     * Holds the expanded music view created by gesture action 2, so clearMediaCallback can remove
     * it from the service again.
     */
    private var actionInfo: MusicExpandedView? = null

    private val job = SupervisorJob()
    private lateinit var gestureDetector: GestureDetector
    /**
     * The scope runs on the main thread and dispatches immediately when already there. Its
     * SupervisorJob stops one failing child from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + job)
    private var musicJob: Job? = null

    /**
     * Holds a loaded app icon together with the package it was loaded for, so updateIconPair can
     * skip reloading for the same package.
     */
    private var iconPair: Pair<Drawable?, Any?>? = null

    private var notificationJob: Job? = null

    private var mediaJob: Job? = null

    private var mediaCallback: MediaCallback? = null

    private var dynamicService: DynamicServiceControlNew? = null

    /**
     * Inflation must come first because both touch setups attach listeners to binding frames.
     */
    init {
        binding = MusicIslandBinding.inflate(LayoutInflater.from(context), this, true)
        setupGestureDetector()
        setupNotificationTouch()
        // The StateFlow delivers its initial (0, 0) straight away, but no service is bound yet, so
        // that first emission does nothing. Equal consecutive sizes are not re-emitted.
        scope.launch {
            viewSizeChange.collectLatest {
                dynamicService?.updateIslandVisibility(visible = false)
            }
        }
    }

    /**
     * The stored action defaults to 3, which opens quick settings; the other handlers follow the
     * same pattern with their own defaults.
     */
    private fun handleDoubleTap() {
        val sharedPref = context.getSharedPrefs()
        val doubleTapAction =
            sharedPref.getInt(DynamicGestureActionActivity.GestureAction.DOUBLETAP.toString(), 3)
        handleGestureAction(doubleTapAction)
    }

    private fun handleLongPress() {
        val sharedPref = context.getSharedPrefs()
        val longPressAction =
            sharedPref.getInt(DynamicGestureActionActivity.GestureAction.LONGPRESS.toString(), 2)
        handleGestureAction(longPressAction)
    }

    private fun handleSingleTap() {
        val sharedPref = context.getSharedPrefs()
        val singleTapAction =
            sharedPref.getInt(DynamicGestureActionActivity.GestureAction.SINGLETAP.toString(), 1)
        handleGestureAction(singleTapAction)
    }

    /**
     * Maps a stored action code to behaviour: 1 launches the media app, 2 opens the expanded music
     * view, 3 opens quick settings, 4 clears notifications, and 5 pauses and drops the media
     * callback. Any other code does nothing.
     */
    private fun handleGestureAction(action: Int) {
        when (action) {
            // The package comes from the media controller, so this receives null when no callback
            // is attached.
            1 -> AppsUtils.launchApp(context, mediaCallback?.controller?.packageName)
            2 -> {
                // The expanded view is created only when both a callback and a service exist. It
                // is kept in actionInfo so that it can be removed later.
                if (mediaCallback != null && dynamicService != null) {
                    val view =
                        MusicExpandedView(context, mediaCallback?.controller?.packageName ?: "")
                    view.bindServiceControl(dynamicService)
                    view.setMediaState(mediaCallback!!)
                    actionInfo = view
                    dynamicService?.bindDynamicView(view)
                } else if (mediaCallback != null && dynamicService != null) {
                    val view =
                        MusicExpandedView(context, mediaCallback?.controller?.packageName ?: "")
                    view.bindServiceControl(dynamicService)
                    view.setMediaState(mediaCallback!!)
                    actionInfo = view
                    dynamicService?.bindDynamicView(view)
                }
            }

            3 -> {
                dynamicService?.let { it.bindDynamicView(QuickSettingsExpandView(it)) }
            }

            4 -> {
                dynamicService?.clearNotifications()
            }

            5 -> {
                // Playback is paused before the callback is cleared, because clearing drops the
                // only reference to the controller.
                mediaCallback?.controller?.transportControls?.pause()
                clearMediaCallback()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGestureDetector() {
        // The listener consumes every touch. gestureDetector is read only when a touch arrives,
        // and by then the assignment at the end of this method has already run during init.
        binding.leftFrame.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            true
        }

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val detector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(event: MotionEvent) {
                    // The card shrinks to 0.8 scale over 200 ms and is then reset to 1. Only after
                    // that reset is the action chosen: the configured long-press action runs when
                    // music content is visible, otherwise quick settings opens.
                    binding.root.animate()
                        .scaleX(0.8f)
                        .scaleY(0.8f)
                        .setDuration(200)
                        .withEndAction {
                            binding.root.animate().cancel()
                            binding.root.scaleX = 1f
                            binding.root.scaleY = 1f
                            binding.root.clearAnimation()
                            if (binding.contentLayout.isVisible) {
                                handleLongPress()
                            } else {
                                dynamicService?.bindDynamicView(QuickSettingsExpandView(context))
                            }
                        }
                }

                // Single and double taps only act while music content is visible. They still
                // return true, so the detector treats the event as handled either way.
                override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                    if (binding.contentLayout.isVisible) {
                        handleSingleTap()
                    }
                    return true
                }

                override fun onDoubleTap(event: MotionEvent): Boolean {
                    if (binding.contentLayout.isVisible) {
                        handleDoubleTap()
                    }
                    return true
                }


                // A horizontal swipe raises (right) or lowers (left) the music volume.
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // Without a starting event no distance can be measured, so the fling is left
                    // unhandled. A fling only counts when horizontal movement dominates and both
                    // distance and speed exceed 60. For example, dx 100, dy 20 and velocityX 500
                    // raise the volume, while dx 40 does nothing.
                    val event = e1 ?: return false
                    val diffX = e2.x - event.x
                    val diffY = e2.y - event.y
                    val SWIPE_THRESHOLD = 60
                    val SWIPE_VELOCITY_THRESHOLD = 60
                    return if (abs(diffX) > abs(diffY) &&
                        abs(diffX) > SWIPE_THRESHOLD &&
                        abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
                    ) {
                        if (diffX > 0) {
                            increaseVolume(audioManager)
                        } else {
                            decreaseVolume(audioManager)
                        }
                        true
                    } else {
                        false
                    }
                }
            })
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        gestureDetector = detector
    }

    private fun setupNotificationTouch() {
        // Until a service is bound, touches on the right frame are consumed and ignored.
        binding.rightFrame.setOnTouchListener { _, event ->
            val dynamicService = dynamicService ?: return@setOnTouchListener true
            // The binder replaces this listener with its own detector; the first event is handed
            // on to it so the opening DOWN of the gesture is not lost.
            GestureBinder(
                binding.rightFrame,
                dynamicService,
                ::openCurrentApp,
                { dismissCurrentItem(dynamicService) },
                { replyToCurrentItem(dynamicService) }
            )

            // The listener returns whatever the frame's new dispatch reports for this first event.
            binding.rightFrame.dispatchTouchEvent(event)
        }
    }

    private fun openCurrentApp() {
        currentItem?.packageName?.let { packageName ->
            AppsUtils.launchApp(context, packageName)
        }
    }

    /**
     * The current item, if any, is passed to the service's showNotification.
     */
    private fun dismissCurrentItem(dynamicService: DynamicServiceControlNew) {
        currentItem?.let {
            dynamicService.showNotification(it)
        }
    }

    /**
     * Only an item with a key is acted on. The service dismisses that key, and then the frame is
     * hidden locally.
     */
    private fun replyToCurrentItem(dynamicService: DynamicServiceControlNew) {
        currentItem?.keyNotification?.let { key ->
            dynamicService.dismissNotification(key)
            hideNotification()
        }
    }

    private fun observeMediaSession() {
        // Cancelling first keeps a single collector alive across repeated attaches. If no service
        // is bound, the null-safe chain skips collecting and the coroutine ends.
        notificationJob?.cancel()
        notificationJob = scope.launch {
            // collectLatest abandons work for an older event as soon as a newer one arrives.
            dynamicService?.getCurrentEvent()?.collectLatest { item ->
                musicJob?.cancel()
                val dynamicService = dynamicService ?: return@collectLatest
                currentItem = null
                currentItem = item
                // The event frame is shown only when music content is hidden, so the two never
                // appear side by side.
                binding.rightFrame.isVisible = binding.contentLayout.visibility == View.GONE
                updateIconPair()
                // With no music showing, events are drawn in the bubble itself and the service
                // island is hidden. With music showing, events are forwarded to the service island
                // instead.
                if (binding.contentLayout.visibility == View.GONE) {
                    if (currentItem == null) {
                        dynamicService.clearCurrentEvent()
                        hideNotification()
                    } else {
                        this@IslandView.dynamicService?.hideIslandView()
                        binding.rightFrame.isVisible = true
                        binding.animationView.isVisible = false
                        binding.titleText.isVisible = false
                        // The badge counts displayed events from the same package, capped in text:
                        // 3 events show "3", and 12 show "9+".
                        binding.subtitleText.text = if (dynamicService.getDisplayedEvents().filter {
                                it.packageName == currentItem?.packageName
                            }.size >= 10) "9+" else dynamicService.getDisplayedEvents().filter {
                            it.packageName == currentItem?.packageName
                        }.size.toString()
                        // The cached app icon is preferred, with the event's own small icon as the
                        // fallback and a placeholder while loading.
                        Glide.with(this@IslandView)
                            .load(iconPair?.first ?: currentItem?.iconSmall)
                            .fitCenter()
                            .circleCrop()
                            .placeholder(R.drawable.track_placeholder)
                            .into(binding.leftIcon)
                    }
                } else {
                    binding.animationView.isVisible = false
                    // With music showing and no event, the bubble is hidden only when both bubble
                    // preferences are on. Otherwise it is emptied.
                    if (currentItem == null) {
                        if (AppsUtils.getBooleanPref(context, "enable_bubble_dynamic", true)) {
                            if (!AppsUtils.getBooleanPref(
                                    context,
                                    "enable_bubble_show_all",
                                    false
                                )
                            ) {
                                this@IslandView.dynamicService?.clearIslandView()
                            } else {
                                currentItem = null
                                this@IslandView.dynamicService?.hideIslandView()
                            }
                        } else {
                            this@IslandView.dynamicService?.clearIslandView()
                        }
                    } else {
                        // The event, its icon and a visible flag go to the service, which draws
                        // them outside this view.
                        this@IslandView.dynamicService?.updateIslandEvent(currentItem)
                        this@IslandView.dynamicService?.setIslandIcon(iconPair?.first ?: currentItem?.iconSmall)
                        this@IslandView.dynamicService?.updateIslandVisibility(visible = true)
                    }
                }
            }
        }
    }

    /**
     * Hides the animation and title text first, then shows an idle animation or text only when
     * neither music nor the event frame is visible and the animation preference is on. A non-zero
     * animation resource takes precedence over icon text.
     */
    fun refreshVisibility() {
        binding.animationView.isVisible = false
        binding.animationView.cancelAnimation()
        binding.animationView.clearAnimation()
        binding.titleText.isVisible = false
        if (!binding.contentLayout.isVisible && !binding.rightFrame.isVisible) {

            if (!AppsUtils.getBooleanPref(context, "enable_animation_dynamic", false))
                return
            val animationRes = AppsUtils.getAnimationRes(context)
            val animationIcon = AppsUtils.getAnimationIconRes(context)

            when {
                animationRes != 0 -> {
                    // The tag records the last requested resource. A repeat call with the same
                    // resource replays the loaded animation instead of loading it again.
                    if (binding.animationView.tag != animationRes) {
                        scope.launch {
                            binding.animationView.safeLoadAnimation(animationRes
                            )
                        }
                        binding.animationView.tag = animationRes
                    } else {
                        binding.animationView.apply {
                            isVisible = true
                            playAnimation()
                        }
                    }
                }

                !animationIcon.isNullOrEmpty() -> {
                    binding.titleText.apply {
                        isVisible = true
                        text = animationIcon
                    }
                }
            }
        }
    }

    /**
     * Cancelling mediaJob stops both the playback and cover collectors started in
     * attachMediaCallback. The view then falls back to the idle state.
     */
    fun clearMediaCallback() {
        mediaJob?.cancel()
        mediaCallback = null
        binding.contentLayout.isVisible = false
        actionInfo?.let { dynamicService?.removeDynamic(it) }
        refreshVisibility()

    }

    /**
     * Hides the event frame and lets refreshVisibility decide whether the idle animation may
     * appear in its place.
     */
    fun hideNotification() {
        binding.rightFrame.isVisible = false
        refreshVisibility()
    }

    /**
     * The cached icon is kept when the item's package matches it or the item has no package. For
     * example, with a cache for package A, a new item from A or an item without a package keeps
     * it, while an item from B reloads.
     */
    fun updateIconPair() {
        if (iconPair != null && (currentItem?.packageName == null || iconPair?.second == currentItem?.packageName)) return
        iconPair = currentItem?.packageName?.let {
            Pair(
                AppListLoader.getAppIcon(context, it),
                currentItem?.packageName
            )
        }
    }

    /**
     * The callback is always stored, but the collectors start only while attached.
     * onAttachedToWindow calls this again for a stored callback.
     */
    fun attachMediaCallback(mediaCallback: MediaCallback) {
        mediaJob?.cancel()
        this.mediaCallback = mediaCallback

        if (isAttachedToWindow) {
            // Both collectors are children of mediaJob, so one cancel stops them together.
            mediaJob = scope.launch {
                launch {
                    mediaCallback.mediaState.playbackState.collect { playbackState ->
                        if (playbackState.state == PlaybackState.STATE_PLAYING) {
                            binding.waveView.startAnimation()
                            binding.contentLayout.isVisible = true
                            refreshVisibility()
                        } else {
                            binding.contentLayout.isVisible = false
                            binding.waveView.stopAnimation()
                            refreshVisibility()
                        }
                    }
                }
                launch {
                    mediaCallback.mediaState.cover
                        .collect { bitmap ->
                            if (bitmap != null) {
                                binding.rightIcon.setImageBitmap(bitmap)
                            } else {
                                binding.rightIcon.setImageResource(R.drawable.ic_music_note_fill)
                            }
                        }
                }
            }
            // Once music is attached, the service's current event is cleared and the event frame
            // is hidden, so music takes the bubble.
            dynamicService?.clearCurrentEvent()
            hideNotification()
            refreshVisibility()
        }
    }

    /**
     * Sizes start from dimension resources and are scaled by value / 20 + 1, where an explicit
     * positive argument overrides the saved preference. A saved height of 10 on a 40 px base gives
     * 40 × 1.5 = 60. An explicit 0 or negative argument matches neither branch, so the base size
     * is used.
     */
    fun updateSize(
        adjustedWidth: Int? = null,
        adjustedHeight: Int? = null,
    ) {
        val sharedPref = context.getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
        val savedHeight = sharedPref.getInt("display_height_new", 0)
        val savedWidth = sharedPref.getInt("display_width_new", 0)

        var height = context.resources.getDimension(R.dimen.misland_size_height).toInt()
        var leftIconSize = context.resources.getDimension(R.dimen.misland_icon_size).toInt()
        var albumSize = context.resources.getDimension(R.dimen.misland_album_size).toInt()

        when {
            // Height handling
            savedHeight != 0 && adjustedHeight == null -> {
                height = (height * (savedHeight / 20.0 + 1)).toInt()
            }

            adjustedHeight != null && adjustedHeight > 0 -> {
                height = (height * (adjustedHeight / 20.0 + 1)).toInt()
            }
        }

        when {
            // Width handling
            savedWidth != 0 && adjustedWidth == null -> {
                leftIconSize = (leftIconSize * (savedWidth / 20.0 + 1)).toInt()
                albumSize = (albumSize * (savedWidth / 20.0 + 1)).toInt()
            }

            adjustedWidth != null && adjustedWidth > 0 -> {
                leftIconSize = (leftIconSize * (adjustedWidth / 20.0 + 1)).toInt()
                albumSize = (albumSize * (adjustedWidth / 20.0 + 1)).toInt()
            }
        }
        try {
            binding.leftFrame.layoutParams = FrameLayout.LayoutParams(
                leftIconSize, height
            )

            // When width scaling pushes the album size past its base dimension, the right frame
            // takes the left icon width instead.
            binding.rightFrame.layoutParams = FrameLayout.LayoutParams(
                if (albumSize > context.resources.getDimension(R.dimen.misland_album_size).toInt())
                    leftIconSize else albumSize, height
            )

            binding.titleText.apply {
                // The title is a square as tall as the bubble, with text sized to a
                // third-and-a-half of that height; a 60 px height gives about 17.1.
                layoutParams = FrameLayout.LayoutParams(height, height).apply {
                    gravity = Gravity.CENTER
                }
                textSize = height / 3.5f
            }

            for (i in 0 until binding.root.childCount) {
                binding.root.getChildAt(i).requestLayout()
            }
        } catch (_: Exception) {
        }
    }

    fun updateWaveVisibility() {
        binding.waveView.visibility =
            if (AppsUtils.isMusicVisualizerEnabled(context)) View.VISIBLE else View.GONE
    }

    /**
     * Both volume helpers step the music stream by one notch and show the system volume UI.
     */
    private fun decreaseVolume(audioManager: AudioManager) {
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_SHOW_UI
        )
    }

    private fun increaseVolume(audioManager: AudioManager) {
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_RAISE,
            AudioManager.FLAG_SHOW_UI
        )
    }


    /**
     * Sizes are applied before the corner radius, then media collectors restart, and event
     * observation starts last.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateSize()
        setCornerRadius(getRadiusView())
        mediaCallback?.let { attachMediaCallback(it) }
        refreshVisibility()
        updateWaveVisibility()
        observeMediaSession()
    }


    /**
     * This stops the media and event collectors, which onAttachedToWindow starts again. The scope
     * itself stays active so later launches still run.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mediaJob?.cancel()
        musicJob?.cancel()
        notificationJob?.cancel()
    }

    /**
     * The new size is published to viewSizeChange before anything else reacts to it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewSizeChange.value = Pair(w, h)

    }

    /**
     * A null argument is ignored, so any previously bound service stays in place.
     */
    override fun bindServiceControl(serviceControlNew: DynamicServiceControlNew?) {
        if (serviceControlNew == null) return
        this.dynamicService = serviceControlNew
    }

    companion object {

    }
}
