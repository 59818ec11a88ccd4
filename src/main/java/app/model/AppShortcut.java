/*
 * Describes a shortcut target: icon, label, package, class name and the UserHandle of the user
 * profile it belongs to. Every field is final and set once, and only icon, label and package have
 * getters.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public final class AppShortcut {
    private final Drawable icon;
    private final String label;
    private final String packageName;
    private final String className;
    /**
     * Kept with the other fields, but no getter reads it back.
     */
    private final UserHandle userHandle;

    public AppShortcut(Drawable drawable, String label, String pkg, String className, UserHandle userHandle) {
        // All five checks run before any field is set, so a null argument stops construction and
        // no half-filled shortcut is created.
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        Intrinsics.checkNotNullParameter(className, "className");
        Intrinsics.checkNotNullParameter(userHandle, "userHandle");
        this.icon = drawable;
        this.label = label;
        this.packageName = pkg;
        this.className = className;
        this.userHandle = userHandle;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getPackageName() {
        return this.packageName;
    }
}
