package com.elsanor.zentenix.phone.ios.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the island service as Android does once the user has turned it on, and reads its windows. */
public final class IslandServiceStart {
    private static final List<ServiceController<?>> started = new ArrayList<>();

    private IslandServiceStart() {}

    /**
     * The system ends the services this test started here (for @After), so no instance outlives its
     * test; those of earlier tests that did not end theirs belong to an app that is gone, and are dropped.
     */
    public static void stopAll() {
        Application app = RuntimeEnvironment.getApplication();
        started.stream().filter(c -> c.get().getApplication() == app).forEach(ServiceController::destroy);
        started.clear();
    }

    /** Island switched on, accessibility and notification access granted, battery optimisation off, online. */
    public static DynamicServiceControlNew connect() {
        Context app = RuntimeEnvironment.getApplication();
        AppsUtils.setViewEnabled(app, true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, DynamicServiceControlNew.class).flattenToString());
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationServiceDynamic.class).flattenToString());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        ServiceController<DynamicServiceControlNew> controller = Robolectric.buildService(DynamicServiceControlNew.class).create();
        started.add(controller);
        DynamicServiceControlNew service = controller.get();
        service.onServiceConnected();
        idle(100);
        return service;
    }

    /** The notification listener, once the user has granted notification access. */
    public static NotificationServiceDynamic listen() {
        ServiceController<NotificationServiceDynamic> controller = Robolectric.buildService(NotificationServiceDynamic.class).create();
        started.add(controller);
        NotificationServiceDynamic listener = controller.get();
        listener.onListenerConnected();
        return listener;
    }

    /** What the system hands the listener when an app posts a notification. */
    public static StatusBarNotification post(NotificationServiceDynamic listener, String pkg, int id, String title) {
        Context app = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(app, "chat").setSmallIcon(R.drawable.ic_music_note_fill)
                .setContentTitle(title).setContentText("text of " + title).setCategory(Notification.CATEGORY_EMAIL).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 10001, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
        listener.onNotificationPosted(sbn);
        idle(100);
        return sbn;
    }

    /** A media app starts playing. */
    public static void playMusic(String pkg) {
        Context app = RuntimeEnvironment.getApplication();
        MediaController controller = new MediaController(app, new MediaSession(app, pkg).getSessionToken());
        shadowOf(controller).setPackageName(pkg);
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        idle(100);
    }

    /** An app with a launcher screen is installed. */
    public static void installApp(String pkg) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    /** A finger on the middle of target (a view of the window root), held for holdMillis. */
    public static void press(View root, View target, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        touch(root, target, MotionEvent.ACTION_DOWN, down);
        idle(holdMillis);
        touch(root, target, MotionEvent.ACTION_UP, down);
    }

    private static void touch(View root, View target, int action, long downTime) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void start(DynamicServiceControlNew service, Intent intent) {
        service.onStartCommand(intent, 0, 1);
        idle(100);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The views on screen now, of the given type. */
    public static <T extends View> List<T> windows(Class<T> type) {
        WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream().filter(type::isInstance).map(type::cast)
                .collect(Collectors.toList());
    }
}
