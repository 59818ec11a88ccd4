/*
 * Holds one launchable app's package, class name, label and icon, plus a count and a position.
 * Only the icon, label, package and count have getters, and this class never changes count or
 * position after construction.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public final class AppEntry {
    private Drawable appIcon;
    private String appLabel;
    private String appPackage;
    private String className;
    private int count;
    private int position;

    public AppEntry(String appPackage, String className, String appLabel, Drawable appIcon) {
        // Each of the four checks throws on a null argument before any field is assigned, so every
        // entry has non-null package, class, label and icon.
        Intrinsics.checkNotNullParameter(appPackage, "appPackage");
        Intrinsics.checkNotNullParameter(className, "className");
        Intrinsics.checkNotNullParameter(appLabel, "appLabel");
        Intrinsics.checkNotNullParameter(appIcon, "appIcon");
        this.appPackage = appPackage;
        this.className = className;
        this.appLabel = appLabel;
        this.appIcon = appIcon;
        // Position starts at -1 while count keeps the int default of 0.
        this.position = -1;
    }

    public final Drawable getAppIcon() {
        return this.appIcon;
    }

    public final String getAppLabel() {
        return this.appLabel;
    }

    public final String getAppPackage() {
        return this.appPackage;
    }

    public final int getCount() {
        return this.count;
    }
}
