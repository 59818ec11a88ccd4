/*
 * Runs an accessibility service that draws a set of overlay cards through WindowManager, with the
 * island card (currentView) as the base and a BubbleView window (islandView) placed beside it.
 * System broadcasts go to a receiver registered on connect, while intents sent to onStartCommand
 * carry a code plus size and position extras that restyle, resize or move the windows.
 * Notification events go through a FIFO queue that processEventQueue drains one at a time,
 * publishing each into a state flow for five seconds. Cards such as call, network, battery or
 * headphone ones go through bindDynamicView, which keeps registeredDynamicViews ordered and
 * de-duplicated by dynamicId, and attachView, which picks the layout params. onCreate must run
 * before onServiceConnected, because the network observer started there reads stateStore, and
 * windows can only be added once the window manager has been fetched on connect.
 */
package com.elsanor.zentenix.phone.ios.service

import com.elsanor.zentenix.phone.ios.utils.animateIn
import com.elsanor.zentenix.phone.ios.utils.animateOut
import com.elsanor.zentenix.phone.ios.utils.isMobileDataEnabled
import com.elsanor.zentenix.phone.ios.utils.isNotificationListenerEnabled
import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import com.elsanor.zentenix.phone.ios.broadcast.BroadcastReceiverIslandOverlay
import app.zentenix.bubble.BubbleView
import app.zentenix.bubble.IslandView
import app.zentenix.bubble.QuickSettingsExpandView
import app.island.ui.FlashlightController
import app.island.views.AirplaneModeView
import app.island.views.BatteryView
import app.island.views.CallView
import app.island.views.HeadphoneView
import app.island.views.MobileDataView
import app.island.views.SilentView
import app.island.views.WeatherView
import app.media.MediaCallback
import app.media.MusicChangeListener
import app.model.NotificationMeta
import app.notification.bigview.NotificationBigView
import priority.DynamicPriority
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.NetworkMonitor
import com.elsanor.zentenix.phone.ios.utils.isAirplaneModeOn
import com.elsanor.zentenix.phone.ios.utils.hideWithScale
import com.elsanor.zentenix.phone.ios.utils.showWithScale
import com.elsanor.zentenix.phone.ios.views.custom_dynamic.base.BaseDynamicCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Queue

/**
 * The companion's instance points at this object between onServiceConnected and onUnbind or
 * onDestroy; getInstance returns null outside that span.
 */
class DynamicServiceControlNew : AccessibilityService() {

    companion object {
        private var instance: DynamicServiceControlNew? = null
        fun getInstance(): DynamicServiceControlNew? = instance

        private val logTag = DynamicServiceControlNew::class.java.name

        /**
         * Actions handed to the overlay receiver. On API 33 and above it is registered as not
         * exported, so the custom "action_update_weather" broadcast must come from this app itself
         * to arrive.
         */
        private val systemEventFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction("android.app.action.INTERRUPTION_FILTER_CHANGED")
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_USER_PRESENT)
            addAction("action_update_weather")
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_BOOT_COMPLETED)
        }
    }

    /**
     * Created in onCreate; observeIdleTimeout reads it and does nothing at all if it is still
     * null.
     */
    private var stateStore: NetworkMonitor? = null
    /**
     * Set only in onServiceConnected; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flashlightController: FlashlightController
        private set

    /**
     * Both the job and the scope run on the main thread and are cancelled in onDestroy. The queue
     * and hide timers are launched in their own CoroutineScope(Dispatchers.Main), so this cancel
     * does not reach them; they are cancelled one by one instead.
     */
    private var supervisorJob: Job = SupervisorJob()
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + supervisorJob)

    /**
     * Built by startPhoneStateListening and replaced by code 8 in onStartCommand; the phone
     * listener reads this property, so it always drives the newest instance.
     */
    private var callView: CallView? = null
    private var phoneStateListener: PhoneStateListener? = null
    private var telephonyManager: TelephonyManager? = null
    /**
     * The bubble window added and moved by updateIslandPosition and dropped by removeIslandView;
     * null means no bubble window exists.
     */
    private var islandView: BubbleView? = null

    /**
     * Pending events, filled by enqueueEvent and taken one at a time by processEventQueue; the
     * same notification may sit here more than once.
     */
    private val queue: Queue<NotificationMeta> = LinkedList()

    /**
     * True while an event is on show; only the five-second timer or an empty queue sets it back to
     * false.
     */
    private var queueBusy: Boolean = false
    /**
     * Holds either the five-second step timer or the hide timer, whichever processEventQueue
     * started last.
     */
    private var queueJob: Job? = null

    /**
     * While true, the queue stalls unless show-on-lock is on; see processEventQueue.
     */
    private var isForegroundSuppress: Boolean = false
    /**
     * While false, bindDynamicView ignores every card; cards already attached stay.
     */
    private var isDynamicsGloballyAllowed: Boolean = true
    private var androidWindowManager: WindowManager? = null

    /**
     * Five-second auto-hide timer from bindDynamicView; codes 6 and 7 cancel it before forcing
     * visibility.
     */
    private var dynamicHideDelayJob: Job? = null
    private var wifiManager: WifiManager? = null

    /**
     * Geometry of the last bubble placement; updateIslandPosition compares against it to skip a
     * layout update when nothing moved.
     */
    private var lastBubbleX: Int? = null
    private var lastBubbleY: Int? = null
    private var lastBubbleWidth: Int? = null
    private var lastBubbleHeight: Int? = null

    private var overlayReceiver: BroadcastReceiver? = null
    private var mediaSessionManager: MediaSessionManager? = null

    /**
     * The island card created by refreshIslandViews; bindDynamicView refuses every card while this
     * is null.
     */
    private var currentView: BaseDynamicCard? = null
    /**
     * Written by attachView: the x and y of the last attached card, except that for
     * NOTIFICATION_EXTEND cards they are taken from fullscreenLayoutParams.
     */
    private var windowX: Int = 0
    private var windowY: Int = 0
    /**
     * Cards now attached as windows. bindDynamicView rejects a second card with a dynamicId
     * already present, and removeDynamic drops entries by that id.
     */
    private val registeredDynamicViews: MutableList<BaseDynamicCard> = mutableListOf()
    /**
     * Holds the single event on show, or null when none is; the UI reads it through
     * getCurrentEvent.
     */
    private val animatedEventQueue: MutableStateFlow<NotificationMeta?> = MutableStateFlow(null)
    /**
     * History of shown events with at most one entry per keyNotification, kept by
     * processEventQueue.
     */
    private val displayedEvents: MutableList<NotificationMeta> = mutableListOf()
    /**
     * Set by onConfigurationChanged and setLandscape; observeVisibilityState reacts to it and
     * attachView uses it to narrow card widths.
     */
    private val isLandscapeMode: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // Focusable overlay used for expanded notifications
    private var expandedLayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        67374848,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }

    /**
     * Used for cards that are neither DEFAULT_DYNAMIC nor NOTIFICATION_EXTEND. Like the other
     * params objects it is shared, and attachView overwrites its size and position on each attach.
     */
    private var fullscreenLayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        67374856,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }

    /**
     * Used for DEFAULT_DYNAMIC cards; updateHorizontalPosition and updateVerticalPosition also
     * write its x and y when moving currentView.
     */
    private var defaultLayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        67374856,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }

    private var isServiceConnected = false
    /**
     * Bubble window params; its gravity has no horizontal part, unlike the three card params, so
     * its x is not an offset from the screen centre.
     */
    private var bubbleLayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        67374856,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP }

    /**
     * Accessibility events are not used; the service exists here for its overlay window type.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}
    override fun onInterrupt() {}

    /**
     * StateFlow only emits on a change, so this reaches observeVisibilityState only when the
     * orientation flips.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isLandscapeMode.value = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onCreate() {
        super.onCreate()
        stateStore = NetworkMonitor(this)
    }

    /**
     * The receiver is unregistered before super.onDestroy. The fields are cleared and the call
     * listener detached, and then the whole app process is killed, so nothing scheduled after this
     * point runs.
     */
    override fun onDestroy() {
        overlayReceiver?.let { unregisterReceiver(it) }
        this.overlayReceiver = null
        super.onDestroy()
        instance = null
        currentView?.removeAllViews()
        currentView = null
        callView = null
        islandView = null
        queueJob?.cancel()
        queueJob = null
        dynamicHideDelayJob?.cancel()
        dynamicHideDelayJob = null
        supervisorJob.cancel()
        scope.cancel()
        primaryCallback = null
        mediaSessionManager = null
        try {
            // Detaches the call-state listener; if this throws, both telephony fields are dropped
            // instead.
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        } catch (ignored: Exception) {
            phoneStateListener = null
            telephonyManager = null
        }
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * Order matters here: the window and media managers must be fetched before refreshIslandViews
     * and registerMediaSessionListener use them, and instance is published so other components can
     * reach this service.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()
        overlayReceiver = BroadcastReceiverIslandOverlay()
        isServiceConnected = true
        instance = this
        wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        androidWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager

        // The flashlight callback may arrive off the main thread, so it only posts the card
        // updates.
        flashlightController =
            FlashlightController(this, object : FlashlightController.Listener {
                override fun onFlashlightChanged(newState: Boolean) {
                    // View work from the flashlight listener is posted to the main thread, to the
                    // quick-settings cards on show.
                    Handler(Looper.getMainLooper()).post {
                        registeredDynamicViews.filterIsInstance<QuickSettingsExpandView>()
                            .forEach { it.setFlashlightState(newState) }
                    }
                }
            })
        // The flags argument of registerReceiver exists from API 33; older versions have only the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(overlayReceiver, systemEventFilter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(overlayReceiver,systemEventFilter)

        // Starts the network observer, call listening, island creation, landscape observer and
        // media tracking; the island is built in a launched coroutine, so it exists only after
        // this method returns.
        observeIdleTimeout()
        startPhoneStateListening()
        refreshIslandViews()
        observeVisibilityState()
        registerMediaSessionListener()
    }

    /**
     * getActiveSessions and the change listener require the given component to be an enabled
     * notification listener, or they throw SecurityException, hence the check and the swallowed
     * exception. The current sessions are applied once right away, since the listener only fires
     * on later changes.
     */
    private fun registerMediaSessionListener() {
        if (this.isNotificationListenerEnabled()) {
            try {
                mediaSessionManager?.addOnActiveSessionsChangedListener(
                    onMediaSessionsChanged,
                    ComponentName(this, NotificationServiceDynamic::class.java)
                )
                updateMediaSessions(
                    mediaSessionManager?.getActiveSessions(
                        ComponentName(
                            this,
                            NotificationServiceDynamic::class.java
                        )
                    )
                )
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Service intents arrive here. "data_notification" selects one action: 1 rebuilds the island,
     * 10 rebinds currentView, 8 restyles all cards and makes a new call card, 169 updates the
     * island wave, 7 and 6 force cards visible or hidden, 4 and 5 move the bubble and show it, and
     * 9 restarts call listening. The extras below are then applied on top, whatever the code.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val prefs = getSharedPreferences("shared-preferences", MODE_PRIVATE)
        // A null intent, as on a restart of the service, skips every code and extra.
        if (intent == null) return super.onStartCommand(null, flags, startId)

        when (intent.getIntExtra("data_notification", -1)) {
            1 -> {
                refreshIslandViews()
            }
            10 -> {
                currentView?.let { bindDynamicView(it) }
            }
            // The old call card is restyled before being replaced by a new one, which is bound to
            // this service but not attached until a call rings.
            8 -> {
                callView?.refreshStyle()
                updateIslandPosition(withAnimation = true)
                callView = CallView(this).apply { bindServiceControl(this@DynamicServiceControlNew) }
                for (view in registeredDynamicViews) {
                    view.refreshStyle()
                }
            }
            169 -> {
                (currentView as? IslandView)?.updateWaveVisibility()
            }
            7 -> {
                dynamicHideDelayJob?.cancel()
                setDynamicsVisible(true)
            }
            6 -> {
                dynamicHideDelayJob?.cancel()
                setDynamicsVisible(false)
            }
            4, 5 -> {
                if (currentView is IslandView) {
                    val isAnimated = intent.getBooleanExtra("with_animation", false)
                    updateIslandPosition(withAnimation = isAnimated)
                }
                islandView?.visibility = View.VISIBLE
            }
            9 -> {
                startPhoneStateListening()
            }
        }

        // Lets the island re-read its visibility state after the other settings changed.
        if (intent.getBooleanExtra("data_animation", false)) {
            for (view in registeredDynamicViews) {
                if (view is IslandView) view.refreshVisibility()
            }
        }

        // A new height resizes the island with the stored width and always resizes the bubble. For
        // example, display_height_new=120 with a stored width of 300 gives updateSize(300, 120)
        // and resize(120, animated).
        val newHeight = intent.getIntExtra("display_height_new", -1)
        val isAnimated = intent.getBooleanExtra("with_animation", false)
        if (newHeight != -1) {
            if (currentView is IslandView) {
                (currentView as? IslandView)?.updateSize(
                    prefs.getInt("display_width_new", 0),
                    newHeight
                )
            }
            islandView?.resize(newHeight, isAnimated)
        }

        // A new width is paired with the stored height, not the height extra of this intent, and
        // here the bubble is resized only when currentView is an island.
        val newWidth = intent.getIntExtra("display_width_new", -1)
        if (newWidth != -1) {
            if (currentView is IslandView) {
                (currentView as? IslandView)?.updateSize(
                    newWidth,
                    prefs.getInt("display_height_new", 0)
                )
                islandView?.resize(prefs.getInt("display_height_new", 0), isAnimated)
            }
        }

        // Horizontal -1 and vertical -1 mean no value at this level; updateVerticalPosition has
        // its own skip value of 99999.
        val horizontalPos = intent.getIntExtra("display_horizontal", -1)
        if (horizontalPos != -1) {
            val withAnim = intent.getBooleanExtra("with_animation", false)
            updateHorizontalPosition(horizontalPos, withAnim)
        }

        val verticalPos = intent.getIntExtra("display_vertical", -1)
        if (verticalPos != -1) {
            val withAnim = intent.getBooleanExtra("with_animation", false)
            updateVerticalPosition(verticalPos, withAnim)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    // -1 means "no horizontal position given"
    private fun updateHorizontalPosition(position: Int?, animate: Boolean) {
        if (position == null || position == -1) return
        if (currentView == null || currentView?.isAttachedToWindow == false) return
        defaultLayoutParams.x = position
        androidWindowManager?.updateViewLayout(currentView, defaultLayoutParams)
        updateIslandPosition(x = position, withAnimation = animate)
    }

    // 99999 means "no vertical position given"
    private fun updateVerticalPosition(position: Int?, animate: Boolean) {
        if (position == null || position == 99999) return
        if (currentView == null || currentView?.isAttachedToWindow == false) return
        defaultLayoutParams.y = position
        androidWindowManager?.updateViewLayout(currentView, defaultLayoutParams)
        updateIslandPosition(y = position, withAnimation = animate)
    }

    /**
     * Stops the service once the system unbinds, which leads to onDestroy.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        instance = null
        stopSelf()
        return super.onUnbind(intent)
    }

    fun setIslandIcon(icon: Drawable?) {
        islandView?.setIcon(icon)
    }

    /**
     * Sets the flag that stalls processEventQueue until resumeEventQueue clears it.
     */
    fun showNotification(data: NotificationMeta) {
        isShowingNotification = true
        bindDynamicView(NotificationBigView(this, data))
    }

    private var isShowingNotification = false
    /**
     * Shows a SilentView card through the usual bind path.
     */
    fun showSystemDynamic() {
        val silentView = SilentView(this)
        bindDynamicView(silentView)
    }

    /**
     * Shows a WeatherView card through the usual bind path.
     */
    fun showProgressDynamic() {
        val weatherView = WeatherView(this)
        bindDynamicView(weatherView)
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The callback whose session drives the island; it is the first entry of callbacksMap.
     */
    private var primaryCallback: MediaCallback? = null
    /**
     * One media callback per package name. Being a LinkedHashMap, it keeps insertion order, so the
     * first controller seen for a package decides the primary.
     */
    private val callbacksMap: MutableMap<CharSequence, MediaCallback> = LinkedHashMap()

    /**
     * Kept as one field so the same listener instance is registered with the media session
     * manager.
     */
    private val onMediaSessionsChanged =
        MediaSessionManager.OnActiveSessionsChangedListener { controllers ->
            updateMediaSessions(controllers)
        }

    /**
     * Rebuilds every callback from scratch: old ones are unregistered, then one is made per
     * package. For example, controllers A (pkg x), B (pkg y) and C (pkg x) give callbacks for A
     * and B, skip C, and make A's callback primary. An empty or null list only clears the island's
     * media; primaryCallback keeps its previous value on that path.
     */
    private fun updateMediaSessions(controllers: List<MediaController>?) {
        for (callback in callbacksMap.values) {
            try {
                callback.controller?.unregisterCallback(callback)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        callbacksMap.clear()
        if (controllers.isNullOrEmpty()) {
            val islandView = currentView as? IslandView?
            islandView?.clearMediaCallback()
            return
        }

        controllers.forEach { mediaController ->
            val packageName = mediaController.packageName ?: return@forEach
            if (packageName.isEmpty() || callbacksMap.containsKey(packageName)) return@forEach

            val callback = MediaCallback(mediaController, object : MusicChangeListener {
                // Any session change re-attaches the primary callback, not the callback whose
                // session changed.
                override fun onMusicChanged() {
                    val primary = primaryCallback ?: return
                    (currentView as? IslandView)?.attachMediaCallback(primary)
                }

                override fun onStop() {
                    val islandView = currentView as? IslandView?
                    islandView?.clearMediaCallback()
                }
            })
            callbacksMap[packageName] = callback
            mediaController.registerCallback(callback)
        }
        primaryCallback = callbacksMap.values.firstOrNull()
        primaryCallback?.let {
            (currentView as? IslandView)?.attachMediaCallback(it)
        }
    }

    /**
     * Shows queued events one at a time, five seconds each. For example, enqueue A at 0 s and A
     * shows; B at 1 s waits; at 5 s the timer shows B; at 10 s the queue is empty, so null is
     * published, the island notification hides and, without always-show, a hide timer starts; at
     * 15 s the cards hide and the bubble window is removed.
     */
    fun processEventQueue() {
        // Without always-show, a hidden island comes back on a new event when show-on-lock is on
        // and nothing suppresses it; a pending timer is cancelled only when no event is on show.
        if (!AppsUtils.isAlwaysShow(this)) {
            if (currentView?.visibility == View.GONE && AppsUtils.isShowOnLock(this) && !isForegroundSuppress) {
                if (!queueBusy) queueJob?.cancel()
                currentView?.visibility = View.VISIBLE
                currentView?.bindServiceControl(this)
            }
        }
        // Suppression blocks processing unless show-on-lock is on; an expanded notification or an
        // event already on show also stops it here.
        val shouldProcess = AppsUtils.isShowOnLock(this) || !isForegroundSuppress
        if (queueBusy || !shouldProcess || isShowingNotification) return
        // Cancels any running hide timer, so a new event arriving during it keeps the island up.
        queueJob?.cancel()
        if (queue.isNotEmpty()) {
            queueBusy = true
            val nextEvent = queue.poll()
            if (nextEvent != null) {
                // An update of a notification replaces its earlier entry in displayedEvents. Only
                // removeEventById and clearNotifications take entries out otherwise.
                displayedEvents.removeIf { it.keyNotification == nextEvent.keyNotification }
                displayedEvents.add(nextEvent)
            }
            animatedEventQueue.value = nextEvent
            // This timer clears queueBusy and re-runs the method, which is what moves the queue
            // along.
            queueJob = CoroutineScope(Dispatchers.Main).launch {
                delay(5000)
                queueBusy = false
                processEventQueue()
            }
        } else {
            animatedEventQueue.value = null
            queueBusy = false
            dismissNotification()
            if (!AppsUtils.isAlwaysShow(this)) {
                queueJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(5000)
                    setDynamicsVisible(false)
                    islandView?.hide()
                    removeIslandView()
                }
            }
        }
    }

    /**
     * Passes the event, or null, to the bubble if one exists.
     */
    fun updateIslandEvent(data: NotificationMeta?) {
        islandView?.setInfo(data)
    }

    /**
     * Places the bubble window beside the island, on the main thread. With the bubble pref off, it
     * removes the bubble instead.
     */
    fun updateIslandPosition(
        x: Int? = null, y: Int? = null, withAnimation: Boolean = false
    ) {
        scope.launch {
            val currentView = currentView ?: return@launch
            if (!AppsUtils.getBooleanPref(
                    this@DynamicServiceControlNew,
                    "enable_bubble_dynamic",
                    true
                )
            ) {
                removeIslandView()
                return@launch
            }

            val baseDynamicView = currentView as IslandView
            // A zero or negative size from viewSizeChange falls back to the card's current size.
            val (width, height) = baseDynamicView.viewSizeChange.value
            val actualWidth = if (width > 0) width else currentView.widthDynamicCurrent
            val actualHeight = if (height > 0) height else currentView.heightDynamicCurrent

            val padding = resources.getDimension(R.dimen.bubble_padding).toInt()
            // The offset is half the width plus half the height plus padding. For example,
            // positionX 0, width 300, height 40 and padding 8 give 178 to the right or -178 to the
            // left.
            val bubbleX = if (AppsUtils.isBubbleOnLeft(this@DynamicServiceControlNew)) {
                (x ?: baseDynamicView.positionX) - padding - actualWidth / 2 - actualHeight / 2
            } else {
                (x ?: baseDynamicView.positionX) + actualWidth / 2 + actualHeight / 2 + padding
            }
            val bubbleY = y ?: baseDynamicView.positionY

            // With always-show on and the same geometry, no window update is needed; only the show
            // mode and style are re-applied.
            if (lastBubbleX == bubbleX && lastBubbleY == bubbleY && lastBubbleWidth == actualWidth && lastBubbleHeight == actualHeight && islandView != null && AppsUtils.isAlwaysShow(this@DynamicServiceControlNew)) {
                if (!AppsUtils.getBooleanPref(
                        this@DynamicServiceControlNew,
                        "enable_bubble_show_all",
                        true
                    )
                ) {
                    islandView?.hideWithScale()
                    islandView?.showTemporarily(withAnimation)
                } else {
                    islandView?.showWithScale()
                    islandView?.show(withAnimation)
                }
                islandView?.applyStyle(withAnimation)
                return@launch
            }
            // Cached before the window call, so a failed add leaves islandView null, which forces
            // the full path next time.
            lastBubbleX = bubbleX
            lastBubbleY = bubbleY
            lastBubbleWidth = actualWidth
            lastBubbleHeight = actualHeight

            bubbleLayoutParams.x = bubbleX
            bubbleLayoutParams.y = bubbleY
            // Adds the bubble on first use and moves it afterwards; any window error drops the
            // bubble.
            try {
                if (islandView == null) {
                    val newBubbleView = BubbleView(this@DynamicServiceControlNew, this@DynamicServiceControlNew)
                    androidWindowManager?.addView(newBubbleView, bubbleLayoutParams)
                    islandView = newBubbleView
                } else {
                    islandView?.let { androidWindowManager?.updateViewLayout(it, bubbleLayoutParams) }
                }
            } catch (e: Exception) {
                removeIslandView()
            }

            // Without always-show, the bubble hides itself later; with it, the
            // "enable_bubble_show_all" pref chooses between a lasting and a temporary show.
            if (!AppsUtils.isAlwaysShow(this@DynamicServiceControlNew)) {
                islandView?.hideAfterDelay()
            } else {
                if (!AppsUtils.getBooleanPref(
                        this@DynamicServiceControlNew,
                        "enable_bubble_show_all",
                        true
                    )
                ) {
                    islandView?.showTemporarily(withAnimation)
                } else {
                    islandView?.show(withAnimation)
                }
            }
            islandView?.applyStyle(withAnimation)
        }
    }

    /**
     * Repositions the bubble beside the island after the island changed; visible animates it in.
     */
    fun updateIslandVisibility(visible: Boolean) {
        updateIslandPosition(withAnimation = visible)
    }

    /** Drops the event on show; the queue goes on with the next one. */
    fun clearCurrentEvent() {
        animatedEventQueue.value = null
    }

    /** A tap on the bubble opens the notification it shows in the expanded card. */
    fun handleNotificationClick(data: NotificationMeta) {
        showNotification(data)
    }

    /**
     * Feeds the same flow as onConfigurationChanged, so the landscape rule applies at once.
     */
    fun setLandscape(isLandscape: Boolean) {
        isLandscapeMode.value = isLandscape
    }

    /**
     * Only gates future binds; cards already attached are not touched.
     */
    fun setDisplayEnabled(enabled: Boolean) {
        isDynamicsGloballyAllowed = enabled
    }

    /**
     * Takes effect at the next processEventQueue run; it does not start one.
     */
    fun setSuppressed(suppressed: Boolean) {
        isForegroundSuppress = suppressed
    }

    /**
     * Duplicates are kept in the queue; history removes them only when an event is shown.
     */
    fun enqueueEvent(data: NotificationMeta) {
        queue.add(data)
        processEventQueue()
    }

    /**
     * Counterpart of showNotification: clears the stall and tries the next event at once.
     */
    fun resumeEventQueue() {
        isShowingNotification = false
        processEventQueue()
    }

    /**
     * Dismisses only if the event on show has this id and key, and also drops it from history and the
     * pending queue. queueBusy is still cleared by the timer.
     */
    fun removeEventById(id: Int, key: String?) {
        if (animatedEventQueue.value != null) {
            // Both the id and the key must match; a null key matches only a null key.
            if (animatedEventQueue.value!!.notificationId == id && animatedEventQueue.value!!.keyNotification == key) {
                animatedEventQueue.value = null
                dismissNotification()
            }
        }
        // History and pending entries are dropped even when the event is not the one on show.
        displayedEvents.removeIf { notificationMeta -> notificationMeta.notificationId == id && notificationMeta.keyNotification == key }
        queue.removeIf { notificationMeta -> notificationMeta.notificationId == id && notificationMeta.keyNotification == key }
    }

    /**
     * StateFlow hands the collector its current value first, so at connect this runs once with
     * false and shows the cards. Later, landscape hides them only when hide-on-landscape is set.
     */
    private fun observeVisibilityState() {
        scope.launch {
            isLandscapeMode.collect {
                if (AppsUtils.isHideOnLandscape(this@DynamicServiceControlNew) && it) {
                    setDynamicsVisible(false)
                } else {
                    setDynamicsVisible(true)
                }
            }
        }
    }

    /**
     * The bubble visibility is set inside the loop, so with no registered cards the bubble is left
     * as it is. Each card is re-bound after its visibility changes.
     */
    fun setDynamicsVisible(visible: Boolean) {
        for (view in registeredDynamicViews) {
            islandView?.visibility = if (visible) View.VISIBLE else View.GONE
            view.visibility = if (visible) View.VISIBLE else View.GONE
            view.bindServiceControl(this)
        }
    }

    /**
     * Binds a card only when an island exists, global display is allowed and the view pref is on.
     * The card is made visible and bound before the duplicate check, so a rejected card is still
     * changed.
     */
    fun bindDynamicView(view: BaseDynamicCard?) {
        if (view != null && this.currentView != null && isDynamicsGloballyAllowed) {
            if (!AppsUtils.isViewEnabled(this)) return

            view.visibility = View.VISIBLE
            view.bindServiceControl(this)
            if (registeredDynamicViews.any { it.dynamicId == view.dynamicId }) {
                Log.d(logTag, "Plugin with id ${view.dynamicId} already binded")
                return
            }
            // While any CALL card is registered, no other card can be added.
            if (registeredDynamicViews.any { it.priorityDynamic == DynamicPriority.CALL }) {
                Log.d(logTag, "Plugin with id call")
                return
            }
            // SYSTEM and extended cards give way to the new one. removeDynamic works in a launched
            // coroutine, so they are still in the list during the steps below.
            val pluginsToRemove = registeredDynamicViews.filter {
                it.priorityDynamic == DynamicPriority.SYSTEM ||
                it.priorityDynamic == DynamicPriority.NOTIFICATION_EXTEND ||
                it.priorityDynamic == DynamicPriority.MUSIC_EXTEND ||
                it.priorityDynamic == DynamicPriority.DEFAULT_DYNAMIC_EXTEND ||
                it.priorityDynamic == DynamicPriority.WEATHER_EXTEND
            }
            if (pluginsToRemove.isNotEmpty()) {
                for (pluginView in pluginsToRemove) {
                    Log.d(logTag, "Plugin with id Remove ${pluginView.name}")
                    removeDynamic(pluginView)
                }
            }
            // The new card is not in the list yet, so indexOf(view) is -1. A non-empty list
            // therefore gets it at index 0, and an empty list gets it appended.
            if (registeredDynamicViews.isEmpty() || registeredDynamicViews.indexOf(view) >= registeredDynamicViews.indexOf(
                    registeredDynamicViews.last()
                )
            ) {
                Log.d(logTag, "Plugin with id Ad LASt ${view.name}")
                registeredDynamicViews.add(view)
                attachView(view)
            } else {
                Log.d(logTag, "Plugin with id A\u0111 First ${view.name}")
                registeredDynamicViews.add(0, view)
                attachView(view)
            }

            // Any card other than DEFAULT_DYNAMIC hides the island and the bubble while it is
            // shown.
            if (view.priorityDynamic != DynamicPriority.DEFAULT_DYNAMIC) {
                currentView?.visibility = View.GONE
                islandView?.visibility = View.GONE
            }

            // Without always-show, every card but an expanded notification hides everything after
            // five seconds, replacing any earlier timer.
            if (!AppsUtils.isAlwaysShow(this) && view.priorityDynamic != DynamicPriority.NOTIFICATION_EXTEND) {
                dynamicHideDelayJob?.cancel()
                dynamicHideDelayJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(5000)
                    setDynamicsVisible(false)
                    islandView?.hide()
                    removeIslandView()
                }
            }
        }
    }
    /**
     * Picks params by priority: NOTIFICATION_EXTEND uses expandedLayoutParams, DEFAULT_DYNAMIC
     * uses defaultLayoutParams, and all others use fullscreenLayoutParams. Width is widthDynamic
     * minus margins; landscape subtracts 48 more for DEFAULT_DYNAMIC and 1 more otherwise. For
     * example, 400 and 20 give 380 in portrait and 332 in landscape for DEFAULT_DYNAMIC.
     */
    private fun attachView(view: BaseDynamicCard) {
        try {
            if (androidWindowManager == null) androidWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val marginAdjust = if (view.priorityDynamic == DynamicPriority.DEFAULT_DYNAMIC) 48 else 1
            val layoutParams: WindowManager.LayoutParams
            if (view.priorityDynamic == DynamicPriority.NOTIFICATION_EXTEND) {
                layoutParams = expandedLayoutParams
                layoutParams.width = if (isLandscapeMode.value) view.widthDynamic - (view.margins + marginAdjust) else view.widthDynamic - view.margins
                layoutParams.height = view.heightDynamic
                layoutParams.x = view.positionX
                layoutParams.y = view.positionY
                windowX = fullscreenLayoutParams.x
                windowY = fullscreenLayoutParams.y
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            } else {
                layoutParams = if (view.priorityDynamic == DynamicPriority.DEFAULT_DYNAMIC) defaultLayoutParams else fullscreenLayoutParams
                layoutParams.width = if (isLandscapeMode.value) view.widthDynamic - (view.margins + marginAdjust) else view.widthDynamic - view.margins
                layoutParams.height = view.heightDynamic
                layoutParams.x = view.positionX
                layoutParams.y = view.positionY
                windowX = layoutParams.x
                windowY = layoutParams.y
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            // The add is posted to the main thread and skipped for a view that already has a
            // parent; add errors there are only logged.
            scope.launch {
                if (view.parent == null && !view.isAttachedToWindow) {
                    try {
                        androidWindowManager?.addView(view, layoutParams)
                        animateIn(view)
                    } catch (e: Exception) {
                        Log.e("WindowManager", "Error adding view: ${e.message}")
                    }
                }
            }
        } catch (e: Exception) {
            val defaultView = IslandView(this)
            defaultView.bindServiceControl(this)
            currentView = defaultView
            androidWindowManager?.removeViewImmediate(view)
            registeredDynamicViews.clear()
            islandView?.let { androidWindowManager?.removeViewImmediate(it) }
            islandView = null
            currentView?.let { bindDynamicView(it) }
        }
    }

    /**
     * A blank package name, such as spaces only, counts as none and hides the notification on the
     * island instead.
     */
    fun dismissNotification(packageName: String? = null) {
        if (packageName != null && packageName.trim().isNotEmpty()) {
            // Cancels through the notification listener; nothing happens if that service has no
            // instance.
            val notificationListener = NotificationServiceDynamic.getInstance()
            notificationListener?.cancelNotification(packageName)
        } else {
            if (currentView is IslandView) {
                (currentView as IslandView).hideNotification()
            }
        }
    }

    /**
     * Shows a BatteryView for the given id through bindDynamicView.
     */
    fun addDynamicWithId(id: Int) {
        bindDynamicView(BatteryView(this, id))
    }

    /**
     * Runs later on the main scope. If exactly one card is left and always-show is on, the island
     * and the bubble are shown again; the removed card then animates out.
     */
    fun removeDynamic(view: BaseDynamicCard) {
        scope.launch {
            // The card shown under this id is the one taken off, so a caller may pass a new card with
            // the same id (headset unplugged, network back). Every entry sharing the id is removed.
            val shown = registeredDynamicViews.firstOrNull { it.dynamicId == view.dynamicId } ?: return@launch
            registeredDynamicViews.removeIf { it.dynamicId == view.dynamicId }
            if (currentView != null) {
                if (registeredDynamicViews.size == 1 && AppsUtils.isAlwaysShow(this@DynamicServiceControlNew)) {
                    currentView?.visibility = View.VISIBLE
                    currentView?.bindServiceControl(this@DynamicServiceControlNew)
                    islandView?.visibility = View.VISIBLE
                }
            }
            removeViewSafely(shown)
        }
    }

    /**
     * Cards not attached are skipped; the window is removed only once the exit animation ends, and
     * errors are swallowed.
     */
    private fun removeViewSafely(view: BaseDynamicCard?) {
        if (view == null) return
        try {
            if (!view.isAttachedToWindow) return
            animateOut(view) { removeViewImmediately(view) }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Checks again because the view may have been detached while its exit animation ran.
     */
    private fun removeViewImmediately(view: BaseDynamicCard) {
        if (view.isAttachedToWindow) {
            androidWindowManager?.removeViewImmediate(view)
        }
    }

    /**
     * Rebuilds the island on the main scope. When the view pref is off or a requirement is
     * missing, every card and the bubble are removed and currentView is left unchanged.
     */
    fun refreshIslandViews() {
        scope.launch {
            if (!AppsUtils.isViewEnabled(this@DynamicServiceControlNew) || !isIslandAllowed(
                    this@DynamicServiceControlNew
                )
            ) {
                for (view in registeredDynamicViews) {
                    removeViewSafely(view)
                }
                registeredDynamicViews.clear()

                if (islandView != null && islandView!!.isAttachedToWindow) {
                    try {
                        androidWindowManager?.removeViewImmediate(islandView)
                    } catch (ignored: Exception) {
                    }
                }
                islandView = null
                return@launch
            }

            // currentView is set first because bindDynamicView needs it, and the list is cleared
            // so the old island's dynamicId does not block the new one.
            val defaultView = IslandView(this@DynamicServiceControlNew)
            defaultView.bindServiceControl(this@DynamicServiceControlNew)
            currentView = defaultView
            for (view in registeredDynamicViews) {
                removeViewSafely(view)
            }
            registeredDynamicViews.clear()
            currentView?.let { bindDynamicView(it) }
        }
    }

    /**
     * Throws before onServiceConnected has fetched the Wi-Fi manager.
     */
    fun getWifiManager(): WifiManager {
        return wifiManager!!
    }

    fun getStateStore(): NetworkMonitor? {
        return stateStore
    }

    /**
     * The island needs this accessibility service, the notification listener, and the app not
     * under battery optimization.
     */
    private fun isIslandAllowed(context: Context): Boolean {
        if (!AppsUtils.isAccessibilityServiceEnabled(context)) return false
        if (!context.isNotificationListenerEnabled()) return false
        if (AppsUtils.isBatteryOptimizationActive(context)) return false
        return true
    }

    /**
     * islandView is cleared only when removal succeeds; on an error the reference stays.
     */
    private fun removeIslandView() {
        if (islandView != null) {
            try {
                androidWindowManager?.removeView(islandView)
                islandView = null
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Hands out the mutable flow itself, so callers can also set the event on show.
     */
    fun getCurrentEvent(): MutableStateFlow<NotificationMeta?> {
        return animatedEventQueue
    }

    /**
     * Returns the live list behind a read-only type; callers see later changes to it.
     */
    fun getDisplayedEvents(): List<NotificationMeta> {
        return displayedEvents
    }

    /**
     * Removes the call card by its dynamicId, if one was ever built.
     */
    fun removeCallView() {
        val targetView = callView
        if (targetView != null) removeDynamic(targetView)
    }

    /**
     * Needs READ_PHONE_STATE; without it no call card or listener is made. Each call makes a new
     * call card and listener. Ringing binds the card, which then blocks all other cards; off-hook
     * and idle only change the card's state.
     */
    private fun startPhoneStateListening() {
        try {
            if (!AppsUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) return
            callView = CallView(this)
            callView?.bindServiceControl(this)
            telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            phoneStateListener = object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                    when (state) {
                        TelephonyManager.CALL_STATE_IDLE -> callView?.showRingingState()
                        TelephonyManager.CALL_STATE_RINGING -> bindDynamicView(callView)
                        TelephonyManager.CALL_STATE_OFFHOOK -> callView?.showConnectedState()
                    }
                }
            }
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: Exception) {
            phoneStateListener = null
            telephonyManager = null
        }
    }

    /**
     * Watches the network flow, where a flip lasting under 60 ms is dropped and a new value
     * cancels work on the previous one. On connect, the mobile data card is removed by its
     * dynamicId. On disconnect, it is shown only when mobile data and airplane mode are both off.
     */
    private fun observeIdleTimeout() {
        scope.launch {
            val monitor = stateStore ?: return@launch
            monitor.networkFlow?.debounce(60L)?.collectLatest { isConnected ->
                val mobileView = MobileDataView(this@DynamicServiceControlNew)
                mobileView.bindServiceControl(this@DynamicServiceControlNew)
                if (isConnected) {
                    removeDynamic(mobileView)
                } else {
                    val ctx = mobileView.context
                    if (!ctx.isMobileDataEnabled && !this@DynamicServiceControlNew.isAirplaneModeOn()
                    ) {
                        mobileView.refreshStyle()
                        bindDynamicView(mobileView)
                    }
                }
            }
        }
    }

    /**
     * Shows an AirplaneModeView through the usual bind path.
     */
    fun addDefaultDynamic() {
        bindDynamicView(AirplaneModeView(this))
    }
    /**
     * Shows a HeadphoneView with the given name.
     */
    fun addNamedDynamic(name: String) {
        bindDynamicView(HeadphoneView(this, name))
    }

    /**
     * removeDynamic matches by dynamicId, so this new card serves only as the id to look up.
     */
    fun removeBlankDynamic() {
        removeDynamic(HeadphoneView(this, ""))
    }

    fun clearIslandView() {
        islandView?.clear()
    }

    fun hideIslandView() {
        islandView?.reset()
    }

    /**
     * Cancels every notification through the listener service and clears queue, current event and
     * history. queueBusy and queueJob are left alone, so a running step timer still fires and then
     * finds the queue empty.
     */
    fun clearNotifications() {
        NotificationServiceDynamic.getInstance()?.cancelAllNotifications()
        queue.clear()
        animatedEventQueue.value = null
        displayedEvents.clear()
    }
}
