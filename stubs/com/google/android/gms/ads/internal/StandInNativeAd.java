// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * A native ad the stand-in's server builds from the request: its headline and body name the ad
 * unit and what was asked (media shape, AdChoices corner); its icon and main image are plain
 * pictures in the unit's colour, in the media shape asked for, also saved to the cache so that
 * they have a URI. App-install assets (price, store, rating) are not part of such an ad.
 * Impressions and clicks go to the loader's {@link AdListener}.
 */
public final class StandInNativeAd extends NativeAd {
    private static final String TAG = "StandInNativeAd";

    private final String headline;
    private final String body;
    private final String advertiser;
    private final Image icon;
    private final Image image;
    private final float aspectRatio;
    private final ResponseInfo responseInfo;
    private final AdListener adListener;
    private OnPaidEventListener paidListener;
    private boolean impressed;
    private boolean destroyed;

    public StandInNativeAd(@NonNull Context context, @NonNull String adUnitId, @NonNull NativeAdOptions options,
                           @NonNull ResponseInfo responseInfo, @Nullable AdListener adListener) {
        this.responseInfo = responseInfo;
        this.adListener = adListener;
        String shape;
        switch (options.getMediaAspectRatio()) {
            case NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT:
                aspectRatio = 9f / 16f;
                shape = "portrait";
                break;
            case NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE:
                aspectRatio = 1f;
                shape = "square";
                break;
            case NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE:
                aspectRatio = 16f / 9f;
                shape = "landscape";
                break;
            default:
                aspectRatio = 16f / 9f;
                shape = "any";
                break;
        }
        String corner;
        switch (options.getAdChoicesPlacement()) {
            case NativeAdOptions.ADCHOICES_TOP_LEFT:
                corner = "top left";
                break;
            case NativeAdOptions.ADCHOICES_BOTTOM_RIGHT:
                corner = "bottom right";
                break;
            case NativeAdOptions.ADCHOICES_BOTTOM_LEFT:
                corner = "bottom left";
                break;
            default:
                corner = "top right";
                break;
        }
        String unit = StandInAdServer.unitName(adUnitId);
        this.headline = "Ad \u00b7 " + unit;
        this.body = "Native ad for unit " + adUnitId + ", " + shape + " media, AdChoices " + corner + ".";
        int slash = adUnitId.lastIndexOf('/');
        this.advertiser = slash > 0 ? adUnitId.substring(0, slash) : null;
        int color = StandInAdServer.colorFor(adUnitId);
        this.icon = picture(context, unit + "-icon", 128, 128, color);
        int w = aspectRatio >= 1f ? 640 : Math.round(640 * aspectRatio);
        int h = aspectRatio >= 1f ? Math.round(640 / aspectRatio) : 640;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.7f;
        this.image = picture(context, unit + "-" + shape, w, h, Color.HSVToColor(hsv));
    }

    private static Image picture(Context context, String name, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        Uri uri = null;
        File dir = new File(context.getCacheDir(), "stand-in-ads");
        File file = new File(dir, name.replaceAll("[^A-Za-z0-9_-]", "_") + ".png");
        try {
            if (!file.exists()) {
                if (!dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("cannot make " + dir);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            Log.w(TAG, "image not saved: " + file, e);
        }
        return new Picture(drawable, uri);
    }

    @Nullable
    @Override
    public String getHeadline() {
        return headline;
    }

    @Nullable
    @Override
    public String getBody() {
        return body;
    }

    @Nullable
    @Override
    public String getCallToAction() {
        return "Open";
    }

    @Nullable
    @Override
    public Image getIcon() {
        return icon;
    }

    @NonNull
    @Override
    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    @Nullable
    @Override
    public String getAdvertiser() {
        return advertiser;
    }

    @Nullable
    @Override
    public String getPrice() {
        return null;
    }

    @Nullable
    @Override
    public String getStore() {
        return null;
    }

    @Nullable
    @Override
    public Double getStarRating() {
        return null;
    }

    @Nullable
    @Override
    public MediaContent getMediaContent() {
        return new MediaContent() {
            @Override
            public float getAspectRatio() {
                return aspectRatio;
            }

            @Nullable
            @Override
            public Drawable getMainImage() {
                return image.getDrawable();
            }
        };
    }

    @Nullable
    @Override
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public synchronized void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    @Override
    public synchronized void destroy() {
        destroyed = true;
        paidListener = null;
    }

    /** The first time the ad is on screen: impression, then its paid value. */
    public void recordImpression() {
        OnPaidEventListener paid;
        synchronized (this) {
            if (impressed || destroyed) return;
            impressed = true;
            paid = paidListener;
        }
        if (adListener != null) adListener.onAdImpression();
        if (paid != null) paid.onPaidEvent(StandInAdServer.impressionValue());
    }

    /** A tap on one of the ad's asset views. */
    public void recordClick() {
        synchronized (this) {
            if (destroyed) return;
        }
        if (adListener != null) adListener.onAdClicked();
    }

    private static final class Picture extends Image {
        private final Drawable drawable;
        private final Uri uri;

        Picture(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        @Nullable
        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return uri;
        }
    }
}
