// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/** A native ad's media: its aspect ratio and main image (the stand-in has no video). */
public interface MediaContent {
    float getAspectRatio();

    @Nullable
    Drawable getMainImage();
}
