/*
 * Listens to system notifications, filters them, keeps the accepted ones in an in-memory list and
 * reports each addition or removal as a local broadcast with the posted or removed action that the
 * receiver registered in onCreate listens for. On creation the service stores itself in a static
 * slot, so other code can reach it through getInstance or companion.getService, and it reads the
 * ignore-before time. The per-package enable map is reloaded on connect, on every posted
 * notification and on the action_notification start command. A posted notification must pass the
 * category, title and text, app switch, message action, time, package and NotificationFilter
 * checks, in that order, before it is stored and broadcast.
 */
package com.elsanor.zentenix.phone.ios.service;

import android.app.Notification;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elsanor.zentenix.phone.ios.broadcast.BroadcastReceiverNotificationService;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.NotificationFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NotificationServiceDynamic extends NotificationListenerService {

    /**
     * Static accessor object whose getService reads the same static slot as getInstance.
     */
    public static final Companion companion = new Companion();
    /**
     * Set in onCreate and cleared in onDestroy, so callers get null whenever no service is alive;
     * a newer instance overwrites an older one.
     */
    private static NotificationServiceDynamic instance;
    private BroadcastReceiverNotificationService receiver;
    /**
     * True between onListenerConnected and onListenerDisconnected.
     */
    private boolean connected;

    // Notifications posted before this time are ignored
    private long startTime;

    /*
     * Map : PackageName, Boolean
     * True: Notification enable
     * False: Notification Disable
     * */
    private HashMap packageEnabled = new HashMap();
    /**
     * Holds at most one StatusBarNotification per key, because onNotificationPosted drops any
     * entry with the same key before adding; getNotifications returns this list itself, not a
     * copy, so callers see its live contents.
     */
    private List notifications = new ArrayList();


    public final List getNotifications() {
        return notifications;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Kept in a field so onDestroy can unregister the same receiver object.
        BroadcastReceiverNotificationService receiverNotificationService = new BroadcastReceiverNotificationService();
        this.receiver = receiverNotificationService;
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elsanor.zentenix.phone.ios.NOTIFICATION_POSTED");
        intentFilter.addAction("com.elsanor.zentenix.phone.ios.NOTIFICATION_REMOVED");
        localBroadcastManager.registerReceiver(receiverNotificationService, intentFilter);
        // Read at creation and again on the "action_notification" start command.
        this.startTime = AppsUtils.getDoNotDisturbTimer(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        this.connected = true;
        // Loads the package-to-flag map when the system binds the listener.
        this.packageEnabled = AppsUtils.getNotificationMap(this);
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        this.connected = false;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
        Notification notification = statusBarNotification.getNotification();
        // A null Notification counts as having no category, and both are dropped, as are the sys,
        // call, transport and service categories below.
        String category = notification != null ? notification.category : null;
        if (category == null) {
            return;
        }
        Bundle extras;
        switch (category) {
            case "sys":
                return;
            case "call":
                return;
            case "transport":
                return;
            case "service":
                return;
        }
        // notification is non-null here, since a null one already returned at the category check.
        extras = notification.extras;
        // Titles and texts are read as CharSequence, so styled ones are kept.
        if (extras.getCharSequence("android.title") == null) {
            return;
        }
        // Both a title and a text are required; a notification missing either is neither stored
        // nor broadcast.
        if (extras.getCharSequence("android.text") == null) {
            return;
        }

        // Reloaded on every post, so changes to the saved map apply without restarting the
        // listener.
        this.packageEnabled = AppsUtils.getNotificationMap(this);
        // This check takes only the context, not the package, so when it is false no notification
        // is stored or broadcast.
        if (!AppsUtils.isNotificationAppEnabled(this)) {
            return;
        }

        /*
         * Skip message notifications that have no actions
         * */
        if (statusBarNotification.getNotification().actions == null && "msg".equals(notification.category)) {
            return;
        }

        // startTime is compared with the current clock, not with getPostTime; with startTime
        // 10000, a post handled at 10000 is dropped and one handled at 10001 goes on.
        Long ignoreStartTime = this.startTime;

        if (System.currentTimeMillis() <= ignoreStartTime) {
            return;
        }

        String packageName = statusBarNotification.getPackageName();
        // A package is blocked only by an explicit FALSE in the map; a missing package or a TRUE
        // value passes.
        if (this.packageEnabled.containsKey(packageName) && Boolean.FALSE.equals(this.packageEnabled.get(packageName))) {
            return;
        }

        NotificationFilter notificationFilter = NotificationFilter.INSTANCE;
        if (notificationFilter.shouldSkipNotification(statusBarNotification, packageName)) {
            return;
        }


        // Dropping any entry with the same key first keeps one entry per key, so an updated
        // notification replaces its old version and moves to the end of the list.
        notifications.removeIf((item) -> sameNotificationKey(statusBarNotification, (StatusBarNotification) item));
        notifications.add(statusBarNotification);
        // Extras use the string keys id, package_name, category, time, icon_large, icon_small,
        // key_notification, title and body, and a receiver must read the same names.
        try {
            var broadcastManager = LocalBroadcastManager.getInstance(this);
            String postedIntent = "com.elsanor.zentenix.phone.ios.NOTIFICATION_POSTED";
            var intent = new Intent(postedIntent).setClassName(getPackageName(), "com.elsanor.zentenix.phone.ios.broadcast.BroadcastReceiverNotificationService");
            intent.putExtra("id", statusBarNotification.getId());
            intent.putExtra("package_name", statusBarNotification.getPackageName());
            intent.putExtra("category", notification.category);
            intent.putExtra("time", statusBarNotification.getPostTime());
            intent.putExtra("icon_large", notification.getLargeIcon());
            intent.putExtra("icon_small",notification.getSmallIcon());
            intent.putExtra("key_notification", statusBarNotification.getKey());

            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title == null) {
                title = "Empty title";
            }
            intent.putExtra("title", title);

            CharSequence body = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (body == null) {
                body = "Empty body";
            }
            intent.putExtra("body", body);

            broadcastManager.sendBroadcast(intent);

        } catch (Exception e) {
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification, RankingMap rankingMap) {
        super.onNotificationRemoved(statusBarNotification, rankingMap);
        final var statusBar = statusBarNotification;
        // Matches on the notification key, so only the stored entry for that notification is removed;
        // a null notification removes nothing.
        this.notifications.removeIf((item) -> sameNotificationKey(statusBar, (StatusBarNotification) item));

        // The broadcast goes out even when no stored entry matched, so receivers also hear of
        // removals for notifications that never passed the posting filters.
        try {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            String removedIntent = "com.elsanor.zentenix.phone.ios.NOTIFICATION_REMOVED";
            var intent = new Intent(removedIntent).setClassName(this.getPackageName(), "com.elsanor.zentenix.phone.ios.broadcast.BroadcastReceiverNotificationService");
            // Only id, key, title and body are sent on removal; a missing title or text falls back
            // to the placeholder strings.
            intent.putExtra("id", statusBarNotification != null ? statusBarNotification.getId() : null);
            intent.putExtra("key_notification", statusBarNotification != null ? statusBarNotification.getKey() : null);
            Notification notification = statusBarNotification != null ? statusBarNotification.getNotification() : null;
            Bundle extras = notification != null ? notification.extras : null;

            CharSequence title = extras != null ? extras.getCharSequence("android.title") : null;
            if (title == null) {
                title = "Empty title";
            }
            intent.putExtra("title", title);

            CharSequence body = extras != null ? extras.getCharSequence("android.text") : null;
            if (body == null) {
                body = "Empty body";
            }
            intent.putExtra("body", body);

            broadcastManager.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This start command refreshes both the package map and the ignore-before time, so changed
        // settings reach the running listener.
        if (intent != null && "action_notification".equals(intent.getAction())) {
            this.packageEnabled = AppsUtils.getNotificationMap(this);
            this.startTime = AppsUtils.getDoNotDisturbTimer(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Matches on getKey, which stays the same when a notification is updated; returns false when
     * the first argument is null, and expects the stored item to have a non-null key.
     */
    private static boolean sameNotificationKey(StatusBarNotification $statusBarNotification, StatusBarNotification it) {
        StatusBarNotification statusBarNotification = $statusBarNotification;
        return statusBarNotification != null && statusBarNotification.getKey().equals(it.getKey());
    }


    /**
     * Returns the live service, or null before onCreate and after onDestroy.
     */
    public static final NotificationServiceDynamic getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {
        }
        public final NotificationServiceDynamic getService() {
            return NotificationServiceDynamic.getInstance();
        }
    }
}
