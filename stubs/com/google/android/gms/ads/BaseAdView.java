// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.StandInAdServer;

/**
 * A banner view: {@link #loadAd} fills it with a banner for its unit and tells its
 * {@link AdListener} (loaded, then impression with its paid value; a tap gives clicked, opened,
 * closed).
 */
public abstract class BaseAdView extends ViewGroup {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    protected BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdSize(@NonNull AdSize adSize) {
        if (this.adSize != null) throw new IllegalStateException("The ad size can only be set once on AdView.");
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        this.adUnitId = adUnitId;
    }

    public void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    /** The answer of the last load, or null before one has loaded. */
    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        if (destroyed) return;
        LoadAdError error = StandInAdServer.check(adUnitId, adRequest);
        StandInAdServer.post(() -> {
            if (destroyed) return;
            AdListener listener = adListener;
            if (error != null) {
                if (listener != null) listener.onAdFailedToLoad(error);
                return;
            }
            responseInfo = StandInAdServer.respond();
            showBanner(adRequest);
            if (listener != null) listener.onAdLoaded();
            StandInAdServer.post(this::recordImpression);
        });
    }

    private void showBanner(AdRequest adRequest) {
        TextView banner = new TextView(getContext());
        int color = StandInAdServer.colorFor(adUnitId);
        banner.setBackgroundColor(color);
        banner.setTextColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
        banner.setGravity(Gravity.CENTER);
        // A collapsible banner (AdMob's "collapsible" extra) says where it would expand from.
        Bundle extras = adRequest.getNetworkExtrasBundle(AdMobAdapter.class);
        String collapsible = extras == null ? null : extras.getString("collapsible");
        banner.setText("Ad \u00b7 " + StandInAdServer.unitName(adUnitId)
                + (collapsible == null ? "" : " \u00b7 collapsible (" + collapsible + ")"));
        banner.setOnClickListener(v -> recordClick());
        removeAllViews();
        addView(banner, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext())));
    }

    private void recordImpression() {
        if (destroyed) return;
        AdListener listener = adListener;
        if (listener != null) listener.onAdImpression();
        OnPaidEventListener paid = paidListener;
        if (paid != null) paid.onPaidEvent(StandInAdServer.impressionValue());
    }

    private void recordClick() {
        AdListener listener = adListener;
        if (destroyed || listener == null) return;
        listener.onAdClicked();
        StandInAdServer.post(() -> {
            AdListener l = adListener;
            if (!destroyed && l != null) l.onAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        adListener = null;
        paidListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null && child.getVisibility() != GONE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        } else if (adSize != null) {
            width = adSize.getWidthInPixels(getContext());
            height = adSize.getHeightInPixels(getContext());
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || child.getVisibility() == GONE) return;
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        int x = ((right - left) - w) / 2;
        int y = ((bottom - top) - h) / 2;
        child.layout(x, y, x + w, y + h);
    }
}
