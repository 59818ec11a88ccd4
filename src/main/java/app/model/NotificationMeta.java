/*
 * Snapshot of one posted status-bar notification: id, package, category, post time, large and
 * small icons, title, body, actions, extras Bundle, the StatusBarNotification itself and its key.
 * Only actions, the Bundle and the StatusBarNotification must be non-null; the other fields may be
 * null. equals, hashCode and toString all cover the twelve fields in constructor order. The second
 * constructor takes a bit mask that swaps chosen optional arguments for defaults before delegating
 * to the first.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.List;

public final class NotificationMeta {
    private List<Notification.Action> actions;
    private final String body;
    private final String category;
    private Bundle all;
    private final Drawable iconSmall;
    private final Bitmap iconLarge;
    private String keyNotification;
    private final int notificationId;
    private final String packageName;
    private StatusBarNotification statusBarNotification;
    private final long time;
    private final String title;

    public NotificationMeta(int notificationId, String packageName, String category, long time, Bitmap iconLarge, Drawable iconSmall, String title, String body, List<Notification.Action> actions, Bundle all, StatusBarNotification statusBarNotification, String keyNotification) {
        // Only these three arguments are checked. The rest may be null, which is why hashCode
        // guards each of them and not these three.
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(all, "all");
        Intrinsics.checkNotNullParameter(statusBarNotification, "statusBarNotification");
        this.notificationId = notificationId;
        this.packageName = packageName;
        this.category = category;
        this.time = time;
        this.iconLarge = iconLarge;
        this.iconSmall = iconSmall;
        this.title = title;
        this.body = body;
        this.actions = actions;
        this.all = all;
        this.statusBarNotification = statusBarNotification;
        this.keyNotification = keyNotification;
    }

    public final List<Notification.Action> getActions() {
        return this.actions;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getCategory() {
        return this.category;
    }

    public final Drawable getIconSmall() {
        return this.iconSmall;
    }

    public final int getNotificationId() {
        return this.notificationId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationMeta)) {
            return false;
        }
        NotificationMeta notificationMeta = (NotificationMeta) obj;
        // Two snapshots are equal only if all twelve fields match. Icons, Bundle and
        // StatusBarNotification are compared through their own equals methods.
        return this.notificationId == notificationMeta.notificationId && Intrinsics.areEqual(this.packageName, notificationMeta.packageName) && Intrinsics.areEqual(this.category, notificationMeta.category) && this.time == notificationMeta.time && Intrinsics.areEqual(this.iconLarge, notificationMeta.iconLarge) && Intrinsics.areEqual(this.iconSmall, notificationMeta.iconSmall) && Intrinsics.areEqual(this.title, notificationMeta.title) && Intrinsics.areEqual(this.body, notificationMeta.body) && Intrinsics.areEqual(this.actions, notificationMeta.actions) && Intrinsics.areEqual(this.all, notificationMeta.all) && Intrinsics.areEqual(this.statusBarNotification, notificationMeta.statusBarNotification) && Intrinsics.areEqual(this.keyNotification, notificationMeta.keyNotification);
    }

    public final String getKeyNotification() {
        return this.keyNotification;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order, multiplying by 31 at each step, and a null field
        // adds 0. Example: id 1 and a null package give (1*31 + 0)*31 = 961 before category is
        // added.
        int hashCode = Integer.hashCode(this.notificationId) * 31;
        String packageName = this.packageName;
        int hashCode2 = (hashCode + (packageName == null ? 0 : packageName.hashCode())) * 31;
        String category = this.category;
        // The long time enters through Long.hashCode, which folds its high and low 32 bits
        // together.
        int hashCode3 = (Long.hashCode(this.time) + ((hashCode2 + (category == null ? 0 : category.hashCode())) * 31)) * 31;
        Bitmap iconLarge = this.iconLarge;
        int hashCode4 = (hashCode3 + (iconLarge == null ? 0 : iconLarge.hashCode())) * 31;
        Drawable iconSmall = this.iconSmall;
        int hashCode5 = (hashCode4 + (iconSmall == null ? 0 : iconSmall.hashCode())) * 31;
        String title = this.title;
        int hashCode6 = (hashCode5 + (title == null ? 0 : title.hashCode())) * 31;
        String body = this.body;
        // Actions, Bundle and StatusBarNotification are hashed with no null guard, which relies on
        // the constructor having rejected null for them.
        int hashCode7 = (this.statusBarNotification.hashCode() + ((this.all.hashCode() + ((this.actions.hashCode() + ((hashCode6 + (body == null ? 0 : body.hashCode())) * 31)) * 31)) * 31)) * 31;
        String keyNotification = this.keyNotification;
        // The last field is added without a further multiply by 31.
        return hashCode7 + (keyNotification != null ? keyNotification.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int id = this.notificationId;
        String packageName = this.packageName;
        String category = this.category;
        long time = this.time;
        Bitmap iconLarge = this.iconLarge;
        Drawable iconSmall = this.iconSmall;
        String title = this.title;
        String body = this.body;
        List<Notification.Action> actions = this.actions;
        Bundle all = this.all;
        StatusBarNotification statusBarNotification = this.statusBarNotification;
        String keyNotification = this.keyNotification;
        // Prints every field in constructor order, and a null field prints as "null".
        StringBuilder sb = new StringBuilder("NotificationMeta(id=");
        sb.append(id);
        sb.append(", packageName=");
        sb.append(packageName);
        sb.append(", category=");
        sb.append(category);
        sb.append(", time=");
        sb.append(time);
        sb.append(", iconLarge=");
        sb.append(iconLarge);
        sb.append(", iconSmall=");
        sb.append(iconSmall);
        sb.append(", title=");
        sb.append(title);
        sb.append(", body=");
        sb.append(body);
        sb.append(", actions=");
        sb.append(actions);
        sb.append(", all=");
        sb.append(all);
        sb.append(", statusBarNotification=");
        sb.append(statusBarNotification);
        sb.append(", keyNotification=");
        sb.append(keyNotification);
        sb.append(")");
        return sb.toString();
    }

    // Set bits in mask replace the matching optional arguments with their defaults
    public /* synthetic */ NotificationMeta(int notificationId, String packageName, String category, long time, Bitmap iconLarge, Drawable iconSmall, String title, String body, List actions, Bundle all, StatusBarNotification statusBarNotification, String keyNotification, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4, 8, 16, 32, 64, 128 and 2048 cover id, package, category, time, large icon,
        // small icon, title, body and key. A set bit gives -1 for the id, 0 for the time and null
        // for the rest. The values for actions, Bundle and StatusBarNotification are always passed
        // through. Example: mask 2049 (1 + 2048) gives id -1 and a null key.
        this((mask & 1) != 0 ? -1 : notificationId, (mask & 2) != 0 ? null : packageName, (mask & 4) != 0 ? null : category, (mask & 8) != 0 ? 0L : time, (mask & 16) != 0 ? null : iconLarge, (mask & 32) != 0 ? null : iconSmall, (mask & 64) != 0 ? null : title, (mask & 128) != 0 ? null : body, actions, all, statusBarNotification, (mask & 2048) != 0 ? null : keyNotification);
    }
}
