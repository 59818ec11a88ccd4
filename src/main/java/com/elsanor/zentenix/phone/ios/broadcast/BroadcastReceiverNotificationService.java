/*
 * Turns in-app notification broadcasts into events for DynamicServiceControlNew. For a posted
 * broadcast it looks up the matching StatusBarNotification in NotificationServiceDynamic by the
 * "id" extra, merges its text, icons and actions with the broadcast's title, package and key into
 * a NotificationMeta, and enqueues it. A removed broadcast deletes events by id and key.
 * Broadcasts with no intent, no extras or an unknown action are dropped silently.
 */
package com.elsanor.zentenix.phone.ios.broadcast;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.service.NotificationServiceDynamic;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import app.model.NotificationMeta;

public final class BroadcastReceiverNotificationService extends BroadcastReceiver {
    /**
     * Captured once when this receiver object is created; the code treats null as no service, and
     * then a posted broadcast does nothing.
     */
    private final NotificationServiceDynamic notificationService = NotificationServiceDynamic.getInstance();

    @Override
    public void onReceive(Context context, Intent data) {
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        // Looked up on every broadcast; when it is null, a posted event is still built but never
        // delivered.
        DynamicServiceControlNew dynamicServiceControlNew = DynamicServiceControlNew.Companion.getInstance();
        String action = data.getAction();
        if (action != null) {
            // Switching on hashCode and then checking equals works like a string switch: the hash
            // picks the case and equals rules out a collision.
            switch (action.hashCode()) {
                case 536328716: // "com.elsanor.zentenix.phone.ios.NOTIFICATION_POSTED".hashCode()
                    if (!action.equals("com.elsanor.zentenix.phone.ios.NOTIFICATION_POSTED")) {
                        return;
                    }
                    if (notificationService != null) {
                        List<StatusBarNotification> list = notificationService.getNotifications();
                        if (list != null) {
                            // the latest notification with the given id
                            StatusBarNotification sbn = null;
                            // Walks the list backwards from its end, so when several entries share
                            // the id the last one wins; e.g. ids [4, 7, 4] pick index 2.
                            for (ListIterator iterator = list.listIterator(list.size()); iterator.hasPrevious(); ) {
                                Object item = iterator.previous();
                                StatusBarNotification item2 = (StatusBarNotification) item;
                                // A missing "id" extra reads as 0, so it matches a notification
                                // whose id is 0.
                                if (item2.getId() == extras.getInt("id")) {
                                    sbn = (StatusBarNotification) item;
                                    break;
                                }
                            }
                            if (sbn == null) {
                                return;
                            }
                            // The title is sent as a CharSequence, which getString would read as null
                            // when styled.
                            CharSequence titleText = extras.getCharSequence("title");
                            String title = titleText != null ? titleText.toString() : null;
                            CharSequence contentText = sbn.getNotification().extras.getCharSequence("android.text");
                            String content = contentText != null ? contentText.toString() : null;
                            if (content == null) {
                                content = "";
                            }
                            int id = extras.getInt("id");
                            // The icon is resolved against the receiving context; a null drawable
                            // drops the whole event.
                            Drawable smallIconDrawable = sbn.getNotification().getSmallIcon().loadDrawable(context);
                            if (smallIconDrawable == null) {
                                return;
                            }
                            // largeIcon may be null and is passed on unchanged.
                            Bitmap largeIcon = sbn.getNotification().largeIcon;
                            String pkgName = extras.getString("package_name");
                            if (pkgName == null) {
                                // Falls back to this app's own package name when the broadcast
                                // leaves it out.
                                pkgName = "com.elsanor.zentenix.phone.ios";
                            }
                            Notification.Action[] rawNotificationActions = sbn.getNotification().actions;
                            // A null actions array is replaced by an empty one before it is
                            // turned into a list.
                            if (rawNotificationActions == null) {
                                rawNotificationActions = new Notification.Action[0];
                            }
                            List<Notification.Action> notificationActions = Arrays.asList(rawNotificationActions);
                            String notiKey = extras.getString("key_notification");
                            // The third and fourth arguments are fixed at null and 0L; the full
                            // extras bundle and the found notification travel along with the meta.
                            NotificationMeta notificationMeta = new NotificationMeta(id, pkgName, null, 0L, largeIcon, smallIconDrawable, title, content, notificationActions, extras, sbn, notiKey);
                            if (dynamicServiceControlNew != null) dynamicServiceControlNew.enqueueEvent(notificationMeta);
                        }
                        return;
                    }
                    return;
                case 929363219: // "com.elsanor.zentenix.phone.ios.NOTIFICATION_REMOVED".hashCode()
                    if (!action.equals("com.elsanor.zentenix.phone.ios.NOTIFICATION_REMOVED")) {
                        return;
                    }
                    if (dynamicServiceControlNew != null) {
                        // Removal matches on id and key, so another app's notification with that id stays.
                        dynamicServiceControlNew.removeEventById(extras.getInt("id"), extras.getString("key_notification"));
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
