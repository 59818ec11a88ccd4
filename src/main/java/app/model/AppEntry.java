package app.model;

import O5.s_2;

import android.graphics.drawable.Drawable;

public final class AppEntry {
    private Drawable appIcon;
    private String appLabel;
    private String appPackage;
    private String className;
    /**
     * Nothing in this class changes count or position after construction. Count stays 0 and
     * position stays -1 unless code outside this class alters them.
     */
    private int count;
    private int position;

    public AppEntry(String appPackage, String className, String appLabel, Drawable appIcon) {
        s_2.h(appPackage, "appPackage");
        s_2.h(className, "className");
        s_2.h(appLabel, "appLabel");
        s_2.h(appIcon, "appIcon");
        this.appPackage = appPackage;
        this.className = className;
        this.appLabel = appLabel;
        this.appIcon = appIcon;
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
