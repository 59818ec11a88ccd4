/*
 * Immutable row model that pairs an app shortcut with whether its switch is on. Equality over both
 * fields lets the adapter's diff detect a toggled row, and changed values are made as new items
 * through copyWith.
 */
package app.island.ui;

import kotlin.jvm.internal.Intrinsics;

import app.model.AppShortcut;

public final class AppNotificationItem {
    private final AppShortcut appInfo;
    private final boolean checked;

    public AppNotificationItem(AppShortcut appInfo, boolean checked) {
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        this.appInfo = appInfo;
        this.checked = checked;
    }

    /**
     * Each set bit in mask keeps the item's own field instead of the argument: bit 1 for appInfo,
     * bit 2 for checked. Example: mask 2 with a new shortcut gives that shortcut with the old
     * flag, and mask 3 gives an equal copy. The last parameter is ignored.
     */
    public static AppNotificationItem copyWithDefaults(AppNotificationItem item, AppShortcut appInfo, boolean checked, int mask, Object unused) {
        return item.copyWith((mask & 1) != 0 ? item.appInfo : appInfo, (mask & 2) != 0 ? item.checked : checked);
    }

    public final AppNotificationItem copyWith(AppShortcut appInfo, boolean checked) {
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        return new AppNotificationItem(appInfo, checked);
    }

    public final AppShortcut getAppInfo() {
        return appInfo;
    }

    public final boolean isChecked() {
        return checked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppNotificationItem)) {
            return false;
        }
        AppNotificationItem that = (AppNotificationItem) other;
        if (!Intrinsics.areEqual(this.appInfo, that.appInfo)) {
            return false;
        }
        return this.checked == that.checked;
    }

    @Override
    public int hashCode() {
        int appHash = this.appInfo.hashCode();
        int checkedHash = Boolean.hashCode(this.checked);
        // Gives 31 × the appInfo hash, plus 1231 for true or 1237 for false, so items that are
        // equal under equals hash alike.
        return (appHash * 31) + checkedHash;
    }

    @Override
    public String toString() {
        AppShortcut appShortcut = this.appInfo;
        boolean checkedValue = this.checked;
        StringBuilder sb = new StringBuilder();
        sb.append("AppNotificationItem(appInfo=");
        sb.append(appShortcut);
        sb.append(", isChecked=");
        sb.append(checkedValue);
        sb.append(")");
        return sb.toString();
    }
}
