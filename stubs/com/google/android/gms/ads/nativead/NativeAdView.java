// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.StandInAdServer;
import com.google.android.gms.ads.internal.StandInNativeAd;

/**
 * The layout a native ad is shown in. The app registers its asset views, then the ad with
 * {@link #setNativeAd}: taps on the asset views count as clicks, and the ad's impression is
 * recorded once the view is on screen.
 */
public final class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View priceView;
    private View starRatingView;
    private View storeView;
    private View advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(@Nullable View view) {
        headlineView = view;
    }

    @Nullable
    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(@Nullable View view) {
        bodyView = view;
    }

    @Nullable
    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(@Nullable View view) {
        callToActionView = view;
    }

    @Nullable
    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(@Nullable View view) {
        iconView = view;
    }

    @Nullable
    public View getIconView() {
        return iconView;
    }

    public void setPriceView(@Nullable View view) {
        priceView = view;
    }

    @Nullable
    public View getPriceView() {
        return priceView;
    }

    public void setStarRatingView(@Nullable View view) {
        starRatingView = view;
    }

    @Nullable
    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStoreView(@Nullable View view) {
        storeView = view;
    }

    @Nullable
    public View getStoreView() {
        return storeView;
    }

    public void setAdvertiserView(@Nullable View view) {
        advertiserView = view;
    }

    @Nullable
    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setMediaView(@Nullable MediaView view) {
        mediaView = view;
    }

    @Nullable
    public MediaView getMediaView() {
        return mediaView;
    }

    /** Registers the ad with this view (call after the asset views are set). */
    public void setNativeAd(@NonNull NativeAd ad) {
        this.nativeAd = ad;
        if (mediaView != null && mediaView.getMediaContent() == null) mediaView.setMediaContent(ad.getMediaContent());
        for (View asset : new View[]{headlineView, bodyView, callToActionView, iconView, priceView, starRatingView,
                storeView, advertiserView, mediaView}) {
            if (asset != null) asset.setOnClickListener(v -> {
                if (nativeAd instanceof StandInNativeAd) ((StandInNativeAd) nativeAd).recordClick();
            });
        }
        if (isAttachedToWindow()) StandInAdServer.post(this::recordImpression);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) StandInAdServer.post(this::recordImpression);
    }

    private void recordImpression() {
        NativeAd ad = nativeAd;
        if (ad instanceof StandInNativeAd && isAttachedToWindow()) ((StandInNativeAd) ad).recordImpression();
    }

    /** Unregisters the ad; this view records nothing more for it. */
    public void destroy() {
        nativeAd = null;
    }
}
