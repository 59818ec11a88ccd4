/*
 * Shows an expanded media card that copies a MediaCallback's state flows into its views and sends
 * button and seek actions to that callback's MediaController. The state can arrive before or after
 * attachment: setMediaState stores it and binds at once only while attached, and
 * onAttachedToWindow binds any stored state after starting the theme collector. All collectors
 * share one main-thread scope whose children are cancelled on detach, so each attach starts a
 * fresh set. A touch outside the card asks the bound service control to remove it.
 */
package app.dynamic.music

import com.elsanor.zentenix.phone.ios.utils.setDebouncedClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.media.MediaMetadata
import android.media.session.MediaController
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import listeners.OnProgressChangeListener
import priority.DynamicPriority
import app.media.MediaCallback
import app.ui.binding2.MusicIslandBinding2
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Big music card shown when the island is expanded: artwork, progress bar, seek, skip and play/pause.
 */
class MusicExpandedView(
    context: Context, value: String,
) : BaseDynamicCard(context) {
    /**
     * Inflated with this view as parent and attached at once, so every child view exists before
     * init and before any collector writes to it.
     */
    private val binding =
        MusicIslandBinding2.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept so the media can be bound again on each attach, after detach has cancelled the earlier
     * collectors.
     */
    private var mediaState: MediaCallback? = null
    /**
     * Stays null until bindServiceControl gets a non-null control, so until then an outside touch
     * removes nothing.
     */
    private var serviceControl: DynamicServiceControlNew? = null

    /**
     * A SupervisorJob keeps one failing collector from cancelling its siblings, and because only
     * its children are cancelled on detach, the scope stays usable for the next attach.
     */
    private val job = SupervisorJob()
    /**
     * Main.immediate keeps every collector on the UI thread, which they need because they write to
     * views directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + job)

    init {
        // The constructor's value is passed on as the package name to launch when the card is
        // tapped.
        binding.cardView.setOnClickListener {
            openApp(context, value, it)
        }
    }

    /**
     * Read on each attach, so a change to the visualizer setting shows up the next time the card
     * is attached.
     */
    private fun updateWaveVisibility() {
        binding.musicWave
            .setVisibility(
                if (AppsUtils.isMusicVisualizerEnabled(context))
                    VISIBLE else GONE
            )
    }

    /**
     * When the view is not attached, binding waits for onAttachedToWindow, so no collectors run
     * against a detached card.
     */
    fun setMediaState(value: MediaCallback) {
        this.mediaState = value

        if (isAttachedToWindow)
            bindMedia(value)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // An outside touch is consumed and returns true whether or not a service control is bound;
        // every other event goes to the default handling.
        return when (event?.action) {
            MotionEvent.ACTION_OUTSIDE -> {
                serviceControl?.removeDynamic(this)
                true
            }

            else -> {
                super.onTouchEvent(event)
            }
        }
    }

    /**
     * Starts one parent coroutine with a child for each state flow plus a once-a-second position
     * poll. It then wires the controls only when a controller with metadata exists; otherwise the
     * card still updates, but no seek or button listeners are set here.
     */
    private fun bindMedia(callback: MediaCallback) {
        val controller = callback.controller


        scope.launch {
            launch {
                // The emitted value is ignored; isPlaying is read from the state each time a
                // playback state is emitted.
                callback.mediaState.playbackState.collect {
                    if (callback.mediaState.isPlaying) {
                        binding.secondImage.setImageResource(R.drawable.ic_media_pause)
                        binding.musicWave.startAnimation()
                    } else {
                        binding.secondImage.setImageResource(R.drawable.ic_media_play)
                        binding.musicWave.stopAnimation()
                    }
                    // ensure tint follows theme
                    binding.secondImage.setImageTintList(
                        ColorStateList.valueOf(
                            if (themeColorDark.value)  context.getColor(R.color.white)
                            else context.getColor(R.color.black)
                        )
                    )
                }
            }

            launch {
                // The title is shown in timeText, and the artist in titleText below.
                callback.mediaState.title.collect {
                    binding.timeText.text = it
                }
            }

            launch {
                callback.mediaState.artist.collect { value ->
                    binding.titleText.text = value
                }
            }

            launch {
                callback.mediaState.artist.collect {
                    binding.titleText.text = it
                }
            }

            launch {
                // The duration sets the progress bar maximum, and its formatted text goes into
                // artistText, so the positions the poll sets are measured against it.
                callback.mediaState.duration.collect { duration ->
                    binding.progressBar.max = duration
                    binding.artistText.text = formatTime(duration)
                }
            }

            launch {
                // A null cover falls back to the controller's ART metadata bitmap, and if both are
                // null the note icon is used. Either way the image first turns edge-on over 500
                // ms, and the swap happens in the end action.
                callback.mediaState.cover.collect { art ->
                    val bmp = art ?: controller?.metadata
                        ?.getBitmap(MediaMetadata.METADATA_KEY_ART)

                    if (bmp != null) {
                        binding.fourthImage
                            .animate()
                            .rotationY(90f)
                            .setDuration(500)
                            .withEndAction { setArtwork(this@MusicExpandedView, bmp) }
                            .start()
                    } else {
                        binding.fourthImage
                            .animate()
                            .rotationY(90f)
                            .setDuration(500)
                            .withEndAction { resetArtwork(this@MusicExpandedView) }
                            .start()
                    }
                }
            }

            launch {
                // Polls rather than collects because the playback position keeps moving without
                // new emissions; while detached it skips the update but keeps waiting.
                while (isActive) {
                    if (isAttachedToWindow) {
                        // A null controller or null playback state ends the loop for the rest of
                        // this bind.
                        val playbackState = controller?.playbackState ?: break
                        val pos = playbackState.position
                        binding.progressBar.setPos(pos)
                        binding.durationText.text = formatTime(pos)
                    }

                    // The delay is cancellable, so cancelChildren on detach stops the loop here.
                    delay(1000)
                }
            }

        }


        if (controller != null && controller.metadata != null) {
            // Only onProgressChanged acts: it seeks the session and updates the elapsed text at
            // once instead of waiting for the next poll.
            binding.progressBar.setOnSeekBarChangeListener(object : OnProgressChangeListener {
                override fun onProgressUpdated(seekBar: View?, value: Long) {
                }

                override fun onProgressChanged(
                    slider: View?,
                    value: Long
                ) {
                    controller.transportControls
                    controller.transportControls.seekTo(value)
                    binding.durationText.text = formatTime(value)
                }
            })

            // togglePlayback also switches the icon and wave itself, so they change before the
            // state flow reports the new state.
            binding.secondImage.setDebouncedClickListener {
                togglePlayback(callback, controller, this, it)
            }
            binding.firstImage.setDebouncedClickListener {
                skipPrevious(controller, it)
            }
            binding.thirdImage.setDebouncedClickListener {
                skipNext(controller, it)
            }
        }
        // Starts the wave at once for media that is already playing, without waiting for the
        // playback collector's first emission.
        if (callback.mediaState.isPlaying) binding.musicWave.startAnimation()
    }


    /**
     * Truncates to whole seconds: 125999 ms gives 125 s, which is 2 min 5 s, shown as 2:05.
     * Minutes never roll over into hours, so 3725000 ms shows as 62:05.
     */
    fun formatTime(ms: Long): String {
        val totalSec = ms / 1000
        val min = totalSec / 60
        val sec = totalSec % 60
        return String.format("%d:%02d", min, sec)
    }

    companion object {
        /**
         * The view argument is not used; only the package name reaches AppsUtils.launchApp.
         */
        private fun openApp(
            context: Context,
            packageName: String,
            view: View?
        ) {
            AppsUtils.launchApp(context, packageName)
        }

        /**
         * Runs at the end of the 500 ms turn to 90 degrees. The image is swapped while edge-on,
         * then set to -90 and turned back to 0 over 300 ms, so it seems to flip in from the other
         * side.
         */
        private fun setArtwork(
            musicView: MusicExpandedView,
            it: Bitmap?
        ) {
            musicView.binding.fourthImage.setImageBitmap(it)

            musicView.binding.fourthImage.rotationY = -90f
            musicView.binding.fourthImage
                .animate()
                .rotationY(0f)
                .setDuration(300)
                .start()
        }

        /**
         * Same flip as setArtwork, but it shows the note icon when no bitmap is available.
         */
        private fun resetArtwork(musicView: MusicExpandedView) {
            musicView.binding.fourthImage.setImageResource(R.drawable.ic_music_note)
            musicView.binding.fourthImage.rotationY = -90f
            musicView.binding.fourthImage
                .animate()
                .rotationY(0f)
                .setDuration(300)
                .start()
        }

        /**
         * Chooses pause or play from isPlaying at tap time and updates the icon and wave right
         * away; the playback collector later overwrites them with whatever state the session
         * reports.
         */
        private fun togglePlayback(
            callback: MediaCallback,
            controller: MediaController,
            musicView: MusicExpandedView,
            it: View
        ) {
            if (callback.mediaState.isPlaying) {
                controller.transportControls.pause()
                musicView.binding.secondImage.setImageResource(R.drawable.ic_media_play)
                musicView.binding.musicWave.stopAnimation()
            } else {
                controller.transportControls.play()
                musicView.binding.secondImage.setImageResource(R.drawable.ic_media_pause)
                musicView.binding.musicWave.startAnimation()
            }
        }

        private fun skipNext(
            controller: MediaController,
            it: View
        ) {
            controller.transportControls.skipToNext()
        }

        private fun skipPrevious(
            controller: MediaController,
            it: View
        ) {
            controller.transportControls.skipToPrevious()
        }
    }

    override fun getPriorityDynamic(): DynamicPriority = DynamicPriority.MUSIC_EXTEND

    override fun getMargins(): Int = context.resources.getDimension(R.dimen.padding_16).toInt()

    /**
     * The card spans the full screen width as reported by NetworkChecker, and its height wraps its
     * content.
     */
    override fun getWidthDynamic(): Int = NetworkChecker.getScreenWidth(this.context)

    override fun getHeightDynamic(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * The vertical position comes from the stored display_vertical preference, with 14 when it is
     * unset.
     */
    override fun getPositionY(): Int = prefs.getInt("display_vertical", 14)
    override fun getPositionX(): Int = 0

    /**
     * Style and the theme collector start before bindMedia, so the views already have theme colors
     * when the media collectors first write to them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.updateWaveVisibility()
        setCornerRadius(getRadiusView())
        refreshStyle()

        scope.launch {
            // collectLatest drops an unfinished recolor when the theme changes again; dark uses
            // white shades and light uses black shades for the text, icons and both progress bar
            // paints.
            themeColorDark.collectLatest { isDark ->
                if (isDark) {
                    binding.timeText.setTextColor(context.getColor(R.color.white70))
                    binding.secondImage.setImageTintList(
                        ColorStateList.valueOf(
                            context.getColor(
                                R.color.white
                            )
                        )
                    )
                    binding.firstImage.setImageTintList(
                        ColorStateList.valueOf(
                            context.getColor(
                                R.color.white
                            )
                        )
                    )
                    binding.thirdImage.setImageTintList(
                        ColorStateList.valueOf(
                            context.getColor(
                                R.color.white
                            )
                        )
                    )
                    binding.titleText.setTextColor(context.getColor(R.color.white))
                    binding.durationText.setTextColor(context.getColor(R.color.white))
                    binding.artistText.setTextColor(context.getColor(R.color.white))
                    binding.progressBar.setColorPaint1(context.getColor(R.color.white_active))
                    binding.progressBar.setColorPaint2(context.getColor(R.color.white50))
                } else {
                    binding.timeText.setTextColor(context.getColor(R.color.black50))
                    binding.secondImage.setImageTintList(
                        ColorStateList.valueOf(
                            context.getColor(
                                R.color.black
                            )
                        )
                    )
                    binding.firstImage.setImageTintList(
                        ColorStateList.valueOf(
                            context.getColor(
                                R.color.black
                            )
                        )
                    )
                    binding.thirdImage.setImageTintList(
                        ColorStateList.valueOf(
                            context.getColor(
                                R.color.black
                            )
                        )
                    )
                    binding.titleText.setTextColor(context.getColor(R.color.black))
                    binding.durationText.setTextColor(context.getColor(R.color.black))
                    binding.artistText.setTextColor(context.getColor(R.color.black))
                    binding.progressBar.setColorPaint1(context.getColor(R.color.black_active))
                    binding.progressBar.setColorPaint2(context.getColor(R.color.black20))
                }
            }
        }

        // Binds the stored media again on every attach, since detach cancelled the earlier
        // collectors.
        mediaState?.let { value ->
            this.bindMedia(value)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels only the children and leaves the SupervisorJob active, so a later attach can
        // launch in the same scope.
        job.cancelChildren()
    }

    override fun getRadiusView(): Float = context.resources.getDimension(R.dimen.corner_radius_32)

    override fun bindServiceControl(dscn: DynamicServiceControlNew?) {
        // A null argument leaves any control bound earlier in place.
        if (dscn == null) return
        this.serviceControl = dscn
    }

    override fun getName(): String = "BigMusicViewName"

    override fun getDynamicId(): String = "BigMusicViewId"
}
