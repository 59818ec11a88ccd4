package config;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAdView;

/** Told the main image of a bound native ad (null when the ad has none). */
public interface MainImageListener {
    void onMainImage(NativeAdView adView, Drawable mainImage);
}
