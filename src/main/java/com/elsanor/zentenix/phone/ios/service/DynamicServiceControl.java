/*
 * Runs as an accessibility service that keeps an on-screen island, owned by an IslandController,
 * in step with device and media state. One receiver takes system broadcasts (screen, power, calls,
 * headset, rotation, date, alarm, calendar, weather) and a local "on_notification_posted"
 * broadcast, and turns each into controller calls gated by AppsUtils settings. Media sessions from
 * MediaSessionManager are debounced for one second, one controller is picked, and its metadata and
 * playback callbacks reach the island through updateMetadata and updatePlaybackState. While the
 * screen is off, metadata is only flagged as pending, and the screen-on and user-present handlers
 * replay it. onStartCommand takes numbered commands and display sizes from intent extras.
 */
package com.elsanor.zentenix.phone.ios.service;

import listener.MediaControlListener;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import controller.IslandController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DynamicServiceControl extends AccessibilityService {

    /**
     * Set at the end of onServiceConnected and cleared in onUnbind, so getInstance returns null
     * before the first connection and after unbinding.
     */
    private static DynamicServiceControl instance;

    /**
     * The same receiver object is registered with the system and with LocalBroadcastManager, so
     * one onReceive handles both system actions and the local notification action; onDestroy
     * unregisters it from both.
     */
    private SystemEventReceiver receiver;

    /**
     * Created in onCreate on the service's main thread. It debounces sessionsRunnable and
     * rotationCheck and delivers calendarObserver callbacks, so it must exist before any session
     * change arrives.
     */
    public Handler handler;
    /**
     * The one session the island follows, chosen by sessionsRunnable and cleared by
     * onSessionDestroyed; callback is registered only on this controller.
     */
    public MediaController mediaController;

    private AudioManager audioManager;
    private ContentObserver calendarObserver;
    /**
     * The last metadata actually pushed to the island; set only when the screen is on and
     * islandController exists, and replayed on resume, on notifications and by command 6.
     */
    private MediaMetadata lastMetadata;
    /**
     * Starts true in onCreate and follows screen broadcasts; when false, updateMetadata defers and
     * updatePlaybackState drops its update.
     */
    public boolean screenOn;
    /**
     * True when a metadata update arrived while the screen was off; the screen-on and user-present
     * handlers then read fresh metadata from mediaController instead of lastMetadata.
     */
    public boolean metadataPending;
    public IslandController islandController;

    /**
     * Builds the filter for system-registered broadcasts. "on_notification_posted" is not here
     * because it arrives only through the local registration in onCreate.
     */
    @NonNull
    private static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);

        filter.addAction(Intent.ACTION_SCREEN_OFF);

        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);

        filter.addAction(Intent.ACTION_POWER_CONNECTED);

        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction("android.intent.action.CALENDAR");
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction("action_update_weather");
        filter.addAction("android.intent.action.ALARM_CHANGED");
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        return filter;
    }

    /**
     * Null-safe hide, also used by the delayed hide posted after a notification while media is
     * paused or stopped.
     */
    private void hideIsland() {
        if (islandController != null) {
            islandController.hide();
        }
    }

    // update state on island view
    private void updateIslandState(Context context) {
        if (islandController == null) {
            return;
        }
        if (AppsUtils.isIslandEnabled(context) &&
                AppsUtils.isServiceEnabled(context) && AppsUtils.isPermissionGranted(context) && !AppsUtils.isTemporarilyHidden(context)) {
            islandController.hide();
            islandController.show();
        } else {
            islandController.hide();
        }
    }

    /**
     * Returns 0 when there is no session or no playback state. PlaybackState.getPosition gives the
     * position recorded at the last state update, not an extrapolated current position.
     */
    public long getPlaybackPosition() {
        if (mediaController != null && mediaController.getPlaybackState() != null) {
            return mediaController.getPlaybackState().getPosition();
        }
        return 0;
    }

    /**
     * Latest list from the session manager; sessionsRunnable reads it one second after the most
     * recent change.
     */
    public List<MediaController> sessions;

    /**
     * Registered only on the selected mediaController and unregistered before sessionsRunnable
     * picks again, so callbacks come from a single session at a time.
     */
    public final MediaController.Callback callback = new MediaController.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            super.onMetadataChanged(metadata);
            // The mediaController check drops callbacks that arrive after the session was cleared.
            if (metadata != null && mediaController != null) {
                updateMetadata(metadata);
            }
        }

        @Override
        public void onSessionEvent(@NonNull String event, @Nullable Bundle extras) {
            super.onSessionEvent(event, extras);
        }

        @Override
        public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
            super.onAudioInfoChanged(info);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            super.onPlaybackStateChanged(state);
            if (state != null && mediaController != null) {

                // Paused clears the media view and hides unless always-show is on; playing
                // re-checks visibility and replays lastMetadata. Any non-null state, including
                // buffering or stopped, is still forwarded below.
                if (state.getState() == PlaybackState.STATE_PAUSED) {
                    if (islandController != null) {
                        islandController.clearMedia();
                    }
                    if (!AppsUtils.isAlwaysShow(DynamicServiceControl.this)) {
                        hideIsland();
                    }

                } else if (state.getState() == PlaybackState.STATE_PLAYING) {
                    if (!AppsUtils.isAlwaysShow(DynamicServiceControl.this)) {
                        updateIslandState(DynamicServiceControl.this);
                    }
                    if (lastMetadata != null) {
                        updateMetadata(lastMetadata);
                    }
                }
                // Goes through updatePlaybackState, which does nothing while the screen is off.
                updatePlaybackState(state);
            }

        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            // Nulling the field makes later callbacks, remote controls and broadcast handlers
            // treat the device as having no session until sessionsRunnable picks a new one.
            if (mediaController != null) {
                mediaController.unregisterCallback(callback);
                mediaController = null;
                if (islandController != null) {
                    islandController.clearMedia();
                }
            }
        }

    };
    /**
     * Maps island commands to transport controls of the current session. Nothing happens without a
     * session or a playback state.
     */
    public final MediaControlListener remoteControl = new MediaControlListener() {
        @Override
        public void onControl(String data) {
            if (data != null && mediaController != null) {
                MediaController.TransportControls controls = mediaController.getTransportControls();
                if (mediaController.getPlaybackState() != null) {
                    // "data_play" toggles on the current state. "data_pre" skips back, and any
                    // other non-null string, for example "data_next", skips forward.
                    if (data.equals("data_play")) {
                        if (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                            mediaController.getTransportControls().pause();
                        } else {
                            mediaController.getTransportControls().play();
                        }
                    } else {
                        if (data.equals("data_pre")) {
                            mediaController.getTransportControls().skipToPrevious();
                        } else {
                            mediaController.getTransportControls().skipToNext();
                        }
                    }
                }
            }
        }

        @Override
        public void onSeek(long currentProgress) {
            if (mediaController != null) {
                MediaController.TransportControls controls = mediaController.getTransportControls();
                mediaController.getTransportControls().seekTo(currentProgress);
            }
        }
    };

    private final class SystemEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                // On a date change with the island enabled, weather (when allowed), alarm and
                // calendar are refreshed. Execution then continues into the weather case below.
                case Intent.ACTION_DATE_CHANGED:
                    if (AppsUtils.isIslandEnabled(DynamicServiceControl.this)) {
                        if (islandController != null) {
                            if (WeatherUtilities.canRefreshWeather(context)) {
                                islandController.refreshWeather();
                            }
                            if (islandController != null) {
                                islandController.updateAlarm();
                            }
                            if (islandController != null) {
                                islandController.updateCalendar();
                            }
                        }
                    }
                    // falls through to the weather refresh
                case "action_update_weather":
                    // Reached both for "action_update_weather" and from the date case;
                    // canRefreshWeather gates each refresh.
                    if (islandController != null && WeatherUtilities.canRefreshWeather(context)) {
                        islandController.refreshWeather();
                    }
                    break;
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                    // Ringing and off-hook both count as in call; only CALL_STATE_IDLE clears it.
                    TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int callState = telephonyService.getCallState();
                    if (islandController != null) {
                        islandController.setInCall(callState != TelephonyManager.CALL_STATE_IDLE);
                    }
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    if (islandController != null) {
                        islandController.setCharging(true);
                    }
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    if (islandController != null) {
                        islandController.setCharging(false);
                    }
                    break;
                case Intent.ACTION_USER_PRESENT:
                    // In always-show mode the island is shown and its content refreshed. Otherwise
                    // it is shown only while the session is playing, and hidden if there is no
                    // session or it is not playing.
                    screenOn = true;
                    if (islandController == null) {
                        break;
                    }
                    if (AppsUtils.isIslandEnabled(context)) {
                        if (AppsUtils.isAlwaysShow(context)) {
                            islandController.show();
                            islandController.container.content.refresh();
                        } else {
                            if (mediaController != null && mediaController.getPlaybackState() != null &&
                                    mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                                islandController.show();
                                // screenOn was set just above, so this update is applied and
                                // clears metadataPending. Fresh session metadata is used only if
                                // an update was deferred, otherwise lastMetadata.
                                updateMetadata(metadataPending && mediaController.getMetadata() != null
                                        ? mediaController.getMetadata() : lastMetadata);
                            } else {
                                islandController.hide();
                            }
                        }
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    // Nothing beyond the flag happens unless the service and the island are both
                    // enabled.
                    screenOn = true;
                    if (!(AppsUtils.isServiceEnabled(context) && AppsUtils.isIslandEnabled(context))) {
                        break;
                    }
                    // With lock-screen display on, a deferred metadata update and the current
                    // playback state are replayed before the island is told the screen is on. With
                    // it off, the island is hidden until USER_PRESENT.
                    if (AppsUtils.isShowOnLockScreen(context)) {
                        if (mediaController != null && islandController != null) {
                            if (metadataPending && mediaController.getMetadata() != null) {
                                updateMetadata(mediaController.getMetadata());
                            }
                            if (mediaController.getPlaybackState() != null) {
                                updatePlaybackState(mediaController.getPlaybackState());
                            }
                        }
                        if (islandController != null) {
                            islandController.setScreenOn(true);
                            if (mediaController == null) {
                                islandController.clearMedia();
                            }
                        }
                    } else {
                        if (islandController != null) {
                            islandController.hide();
                        }
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // After this, updateMetadata only flags pending and updatePlaybackState
                    // returns early until a screen-on or user-present broadcast.
                    screenOn = false;
                    if (islandController != null) {
                        islandController.setScreenOn(false);
                    }
                    break;
                case AudioManager.ACTION_HEADSET_PLUG:
                    // The "state" extra is 0 for unplugged and 1 for plugged. A missing extra
                    // reads as -1 and, like any other value, changes nothing.
                    switch (intent.getIntExtra("state", -1)) {
                        case 0:
                            if (islandController != null) {
                                islandController.setHeadsetPlugged(false);
                            }
                            break;
                        case 1:
                            if (islandController != null) {
                                islandController.setHeadsetPlugged(true);
                            }
                    }
                    break;
                case Intent.ACTION_CONFIGURATION_CHANGED:
                    // Handle configuration change (rotation)
                    if (AppsUtils.isIslandEnabled(context)) {
                        // Removing before posting collapses a burst of configuration changes into
                        // one rotationCheck run 200 ms after the last one.
                        handler.removeCallbacks(rotationCheck);
                        handler.postDelayed(rotationCheck, 200);
                    }
                    break;
                case "on_notification_posted":
                    // The local broadcast carries a bundle whose "bundle" entry holds the
                    // StatusBarNotification; sbn may be null and is passed on as is.
                    Bundle notificationData = intent.getBundleExtra("notification");
                    if (notificationData != null) {
                        StatusBarNotification sbn = notificationData.getParcelable("bundle");
                        if (islandController != null) {
                            // Visibility is re-checked before the notification is handed to the
                            // island.
                            updateIslandState(context);
                            islandController.onNotificationPosted(sbn);
                            if (!AppsUtils.isAlwaysShow(context)
                                    && mediaController != null) {
                                PlaybackState playbackState = mediaController.getPlaybackState();
                                if (playbackState != null) {
                                    // Unless always-show is on, a playing session gets its last
                                    // metadata reapplied. A stopped or paused one gets a hide
                                    // posted 6000 ms later on a new Handler bound to the current
                                    // thread's looper.
                                    switch (playbackState.getState()) {
                                        case PlaybackState.STATE_PLAYING:
                                            updateMetadata(lastMetadata);
                                            break;
                                        case PlaybackState.STATE_STOPPED:
                                        case PlaybackState.STATE_PAUSED:
                                            new Handler().postDelayed(() -> hideIsland(), 6000);
                                            break;
                                    }
                                }
                            }
                        }

                    }
                    break;
                case "android.intent.action.ALARM_CHANGED":
                    // Alarm changes refresh the island's alarm only while the island is enabled.
                    if (AppsUtils.isIslandEnabled(DynamicServiceControl.this)) {
                        if (islandController != null) {
                            islandController.updateAlarm();
                        }
                    }
                    break;
                case "android.intent.action.CALENDAR":
                    // With calendar permission, the observer is registered on Events with
                    // descendants so later edits call updateCalendar. Any exception from
                    // registering or updating is swallowed.
                    if (AppsUtils.hasCalendarPermission(DynamicServiceControl.this)) {
                        try {
                            getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, calendarObserver);
                            if (islandController != null) {
                                islandController.updateCalendar();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    break;
            }
        }
    }

    // Shows the island only in the default portrait rotation
    private final Runnable rotationCheck = new Runnable() {
        @Override
        public void run() {
            if (islandController != null) {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int rotation = windowManager.getDefaultDisplay().getRotation();
                if (rotation == Surface.ROTATION_0) {
                    if (AppsUtils.isIslandEnabled(DynamicServiceControl.this)) {
                        islandController.show();
                    }
                } else {
                    islandController.hide();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Assumes the screen is on at creation, since no screen broadcast has been received yet.
        screenOn = true;
        receiver = new SystemEventReceiver();

        IntentFilter filter = createIntentFilter();

        // From API 33 a runtime receiver can take an export flag; this one is exported, so
        // broadcasts for the custom actions can come from outside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Notification posts come in only through this app-local registration, not the system
        // filter.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver,
                new IntentFilter("on_notification_posted"));
        handler = new Handler();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Posted on handler, so calendar changes reach updateCalendar on the main thread.
        calendarObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (islandController != null) {
                    islandController.updateCalendar();
                }
            }
        };
    }

    /**
     * Stays null until onServiceConnected gets the active sessions; it is reset to null if that
     * fails, so a later connection tries again.
     */
    private MediaSessionManager sessionManager;

    @Override
    public void onDestroy() {
        // Receivers and listeners are removed first so no broadcast or session change reaches a
        // controller that is being destroyed.
        unregisterReceiver(receiver);
        if (AppsUtils.hasCalendarPermission(this)) {
            try {
                getContentResolver().unregisterContentObserver(calendarObserver);
            } catch (Exception ignored) {

            }
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (sessionManager != null) {
            sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
        }
        // Pending debounced runnables are dropped so they cannot run after teardown.
        handler.removeCallbacks(sessionsRunnable);
        handler.removeCallbacks(rotationCheck);
        if (mediaController != null) {
            mediaController.unregisterCallback(callback);
        }
        super.onDestroy();
        // The island controller is destroyed last, after super.onDestroy.
        if (islandController != null) {
            islandController.destroy();
        }
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // getActiveSessions needs the named notification listener component to be enabled. If it
        // is not, the exception leaves sessionManager null and no session listener is added.
        if (sessionManager == null) {
            sessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName componentName = new ComponentName(getApplicationContext(), NotificationServiceDynamic.class);
            try {
                // The starting list goes through the same one-second debounce as later changes.
                onActiveSessionsChanged(sessionManager.getActiveSessions(componentName));
                sessionManager.addOnActiveSessionsChangedListener(sessionsListener, componentName);
            } catch (Exception e) {
                sessionManager = null;
            }
        }

        // A reconnect replaces any earlier controller, destroying it first so only one island
        // exists.
        if (islandController != null) {
            islandController.destroy();
        }
        islandController = new IslandController(this);
        if (AppsUtils.isIslandEnabled(this)) {
            islandController.show();
        }


        if (AppsUtils.hasCalendarPermission(this)) {
            try {
                getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, calendarObserver);
            } catch (Exception ignored) {
            }
        }
        // Published only after islandController is built, so callers of getInstance find a
        // controller.
        instance = this;
        // mediaController is set only by the delayed sessionsRunnable, so this runs only if a
        // session was chosen before this connection.
        if (!AppsUtils.isAlwaysShow(this)
                && islandController != null && mediaController != null && mediaController.getPlaybackState() != null) {
            updateMetadata(mediaController.getMetadata());
        }
    }

    private final MediaSessionManager.OnActiveSessionsChangedListener sessionsListener =
            this::onActiveSessionsChanged;

    @SuppressLint("CheckResult")
    public void updatePlaybackState(PlaybackState state) {
        if (!(screenOn && islandController != null && state != null)) {
            return;
        }
        Single.zip(bluetoothA2dpObservable(), wiredHeadsetObservable(), Pair::new).timeout(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> applyPlaybackInfo(state, pair), this::onPlaybackError);
    }

    private Single<Boolean> bluetoothA2dpObservable() {
        return Single.fromCallable(this::queryBluetoothA2dp);
    }

    private Single<Boolean> wiredHeadsetObservable() {
        return Single.fromCallable(this::queryWiredHeadset);
    }

    /**
     * Evaluated lazily when the zipped Single is subscribed, on the io scheduler.
     */
    private Boolean queryBluetoothA2dp() throws Exception {
        return audioManager.isBluetoothA2dpOn();
    }

    private Boolean queryWiredHeadset() throws Exception {
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * From the zip order, pair.first is the Bluetooth A2DP flag and pair.second is the wired
     * headset flag.
     */
    private void applyPlaybackInfo(PlaybackState state, Pair pair) throws Throwable {
        islandController.getMediaView().updatePlayback(state, (Boolean) pair.first, (Boolean) pair.second);

    }

    /**
     * Any failure of the zipped query, including the five-second timeout, shows a short "Error"
     * toast on the main thread.
     */
    private void onPlaybackError(Throwable e) throws Throwable {
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();

    }


    /**
     * Debounces session changes: three changes within one second lead to a single sessionsRunnable
     * run, one second after the last, using only the newest list.
     */
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        sessions = controllers;
        handler.removeCallbacks(sessionsRunnable);
        handler.postDelayed(sessionsRunnable, 1000);
    }

    // Picks the active session, preferring one that is playing
    private final Runnable sessionsRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaController != null) {
                mediaController.unregisterCallback(callback);
            }
            for (MediaController mediaController1 : sessions) {
                if (mediaController1 == null) continue;
                try {
                    if (mediaController1.getPlaybackState() != null) {
                        int state = mediaController1.getPlaybackState().getState();
                        if (state != PlaybackState.STATE_NONE) {
                            if (mediaController == null) {
                                mediaController = mediaController1;
                            } else if (state == PlaybackState.STATE_PLAYING) {
                                mediaController = mediaController1;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            // The callback is re-registered on the chosen session. Metadata and then playback
            // state are pushed only if the session has metadata; with no session the island's
            // media is cleared.
            if (mediaController != null) {
                mediaController.registerCallback(callback);
                if (mediaController.getMetadata() != null) {
                    updateMetadata(mediaController.getMetadata());
                    if (mediaController.getPlaybackState() != null) {
                        updatePlaybackState(mediaController.getPlaybackState());
                    }
                }
            } else if (islandController != null) {
                islandController.clearMedia();
            }
        }
    };


    public void updateMetadata(MediaMetadata metadata) {
        // With the screen off, only the pending flag is set and this metadata is not stored. The
        // screen-on paths later read fresh metadata from mediaController. lastMetadata changes
        // only when islandController exists.
        if (screenOn) {
            metadataPending = false;
            if (islandController != null) {
                lastMetadata = metadata;
                islandController.updateMedia(metadata, mediaController);
            }
        } else {
            metadataPending = true;
        }
    }


    @Nullable
    public static DynamicServiceControl getInstance() {
        return instance;
    }

    /**
     * Accessibility events are ignored; the service's work is driven by broadcasts, session
     * callbacks and start commands.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing instance here makes getInstance return null once the system unbinds the
        // service.
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || islandController == null) {
            return super.onStartCommand(null, flags, startId);
        }
        int flag = intent.getIntExtra("data_notification", -1);
        switch (flag) {
            // Re-checks visibility only when always-show and the island are both on; otherwise it
            // hides only if the island is disabled.
            case 1:// show / hide
                if (AppsUtils.isAlwaysShow(DynamicServiceControl.this)
                        && AppsUtils.isIslandEnabled(DynamicServiceControl.this)) {
                    updateIslandState(DynamicServiceControl.this);
                } else {
                    if (islandController != null && !AppsUtils.isIslandEnabled(this)) {
                        islandController.hide();
                    }
                }
                break;
            case 2:
                // Without always-show the island is hidden; with it, visibility is re-checked
                // through updateIslandState.
                if (!AppsUtils.isAlwaysShow(DynamicServiceControl.this)) {
                    if (islandController != null) {
                        islandController.hide();
                    }
                    break;
                }
                updateIslandState(DynamicServiceControl.this);

                break;
            case 4:
                if (islandController != null) {
                    islandController.setActive(true);
                }
                break;
            case 5:
                if (islandController != null) {
                    islandController.setActive(false);
                }
                break;
            case 6:
                // Needs both controllers. A playing session gets lastMetadata reapplied; any other
                // state, or no state, hides the island.
                if (islandController != null && mediaController != null) {
                    if (mediaController.getPlaybackState() != null
                            && mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                        updateMetadata(lastMetadata);
                    } else {
                        islandController.hide();
                    }
                }

                break;

            case 7:
                // Hides then shows to redisplay the island, only while it is enabled.
                if (islandController != null && AppsUtils.isIslandEnabled(this)) {
                    islandController.hide();
                    islandController.show();
                }
                break;
            case 3:
                if (islandController != null) {
                    islandController.setLevel(999);
                }
                break;
            case 169:
                if (islandController != null) {
                    islandController.refreshLayout();
                }
                break;
        }
        // A "DISPLAY" extra equal to "display_default" resets the display before the size extras
        // are applied.
        if (Objects.equals(intent.getStringExtra("DISPLAY"), "display_default")) {
            islandController.resetDisplay();
        }
        // Each value is passed on even when its extra is missing. Width, height and
        // display_horizontal then pass -1, and display_vertical passes 99999.
        int width = intent.getIntExtra("display_width", -1);
        islandController.setDisplayWidth(width);
        int height = intent.getIntExtra("display_height", -1);
        islandController.setDisplayHeight(height);
        int lineHeight = intent.getIntExtra("display_vertical", 99999);
        islandController.setDisplayVertical(lineHeight);
        int holeSizeVertical = intent.getIntExtra("display_horizontal", -1);
        islandController.setDisplayHorizontal(holeSizeVertical);
        return super.onStartCommand(intent, flags, startId);
    }
}
