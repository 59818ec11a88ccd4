package com.elsanor.zentenix.phone.ios.utils

import android.app.Notification
import android.service.notification.StatusBarNotification

/**
 * The notification listener's last check before a post goes to the island: the app's own posts,
 * group summaries (their children come on their own) and ongoing posts are not shown.
 */
object NotificationFilter {
    private const val OWN_PACKAGE = "com.elsanor.zentenix.phone.ios"

    fun shouldSkipNotification(sbn: StatusBarNotification, packageName: String?): Boolean {
        if (packageName == null || packageName == OWN_PACKAGE) return true
        val flags = sbn.notification?.flags ?: return true
        if (flags and Notification.FLAG_GROUP_SUMMARY != 0) return true
        return sbn.isOngoing
    }
}
