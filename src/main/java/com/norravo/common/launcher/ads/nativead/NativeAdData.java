/*
 * Holds one loaded native ad with its load timestamp, an impression timestamp and a destroyed
 * flag, plus an optional bitmap and the job that loads it. The repository's expiry test reads the
 * timestamps and the flag. An entry counts as impressed once impressedTime is positive, and only
 * destroy() sets it destroyed. Equality and hashing cover the ad, both timestamps and the flag,
 * but not the bitmap or its job.
 */
package com.norravo.common.launcher.ads.nativead;

import android.graphics.Bitmap;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlinx.coroutines.Job;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdData {
    private final NativeAd nativeAd;
    private final long loadedTime;
    /**
     * Stays -1 until setImpressedTime is called, and any value of zero or below reads as not
     * impressed.
     */
    private long impressedTime;
    private boolean destroyed;
    /** The ad's image, loaded by bitmapJob, for views that show it as a plain bitmap. */
    private Bitmap bitmap;
    private Job bitmapJob;

    public NativeAdData(NativeAd nativeAd, long loadedTime) {
        this(nativeAd, loadedTime, -1L, false);
    }

    // Default-argument constructor: impressedTime defaults to -1, destroyed to false.
    public NativeAdData(NativeAd nativeAd, long loadedTime, long impressedTime, boolean destroyed, int mask, DefaultConstructorMarker marker) {
        this(nativeAd, loadedTime, (mask & 4) != 0 ? -1L : impressedTime, (mask & 8) != 0 ? false : destroyed);
    }

    public NativeAdData(NativeAd nativeAd, long loadedTime, long impressedTime, boolean destroyed) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        this.nativeAd = nativeAd;
        this.loadedTime = loadedTime;
        this.impressedTime = impressedTime;
        this.destroyed = destroyed;
    }

    /**
     * Detaches the paid-event listener before destroying the ad, then marks this entry so the
     * repository treats it as expired.
     */
    public final void destroy() {
        this.nativeAd.setOnPaidEventListener(null);
        this.nativeAd.destroy();
        this.destroyed = true;
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }

    public final boolean isImpressed() {
        return this.impressedTime > 0;
    }

    public final long getLoadedTime() {
        return this.loadedTime;
    }

    public final NativeAd getNativeAd() {
        return this.nativeAd;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Job getBitmapJob() {
        return this.bitmapJob;
    }

    public final void setBitmapJob(Job bitmapJob) {
        this.bitmapJob = bitmapJob;
    }

    /**
     * impressedTime and destroyed are mutable, so two entries for the same ad and load time stop
     * being equal once one of them is impressed or destroyed.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof NativeAdData) && Intrinsics.areEqual(this.nativeAd, ((NativeAdData) other).nativeAd) && this.loadedTime == ((NativeAdData) other).loadedTime && this.impressedTime == ((NativeAdData) other).impressedTime && this.destroyed == ((NativeAdData) other).destroyed;
    }

    public final void setImpressedTime(long impressedTime) {
        this.impressedTime = impressedTime;
    }

    /**
     * Combines the four compared fields with the usual 31 multiplier, so the value changes after
     * setImpressedTime or destroy.
     */
    @Override
    public int hashCode() {
        int hashCode = this.nativeAd.hashCode();
        int hashCodeImpl = Long.hashCode(this.loadedTime);
        return ((((hashCode * 31) + hashCodeImpl) * 31 + Long.hashCode(this.impressedTime)) * 31) + (this.destroyed ? 1 : 0);
    }

    @Override
    public String toString() {
        return "NativeAdsData(nativeAd=" + this.nativeAd + ", loadedTime=" + this.loadedTime + ", impressedTime=" + this.impressedTime + ", destroyed=" + this.destroyed + ")";
    }
}
