// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

/** A banner's size in density-independent pixels. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(@NonNull Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(@NonNull Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The anchored adaptive banner for this width in the current orientation: the 320x50 shape
     * scaled to the width, at least 50 and at most 90 dp high, and no more than 15% of the screen's
     * height (32 dp at least on very short screens).
     */
    @NonNull
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(@NonNull Context context, int width) {
        Configuration config = context.getResources().getConfiguration();
        int screenHeight = config.screenHeightDp > 0 ? config.screenHeightDp
                : Math.round(context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density);
        int height = Math.max(50, Math.min(90, Math.round(width * 50f / 320f)));
        int cap = Math.round(screenHeight * 0.15f);
        if (height > cap) height = Math.max(32, cap);
        return new AdSize(width, height);
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
