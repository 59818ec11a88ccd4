/*
 * Caches lookups of the standard child views, by id, under one fixed root of an inflated native ad
 * layout. Each accessor runs findViewById at most once per id, because a boolean flag marks the id
 * as searched and a missing child is remembered as null. Several ids have two or three accessors
 * sharing one cache slot. The get form returns the raw View or null, while the find form wraps it
 * in an Optional that is empty when the child is absent or of another widget type. The cache never
 * refreshes, so children added or replaced under the root after the first lookup are not seen.
 */
package com.norravo.common.launcher.ads.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.MediaView;

import com.elsanor.zentenix.phone.ios.R;

import java.util.Optional;

/**
 * Lazily looks up and caches the child views of a native ad layout.
 */
public class NativeAdViewHolder {
    private final View rootView;
    /**
     * Each Loaded flag is kept apart from its view field so that a lookup which found nothing
     * still counts as done.
     */
    private boolean mediaLoaded = false;
    private boolean reviewLoaded = false;
    private boolean callToActionLoaded = false;
    private boolean starRatingLoaded = false;
    private boolean iconLoaded = false;
    private boolean subtitleLoaded = false;
    private boolean storeLoaded = false;
    private boolean logoLoaded = false;
    private boolean advertiserLoaded = false;
    private boolean bodyLoaded = false;
    private boolean imageLoaded = false;
    private boolean placeholderLoaded = false;
    private boolean adChoicesLoaded = false;
    private boolean cardLoaded = false;
    private boolean headlineLoaded = false;
    private boolean priceLoaded = false;
    private boolean tagLoaded = false;
    private boolean logoImageLoaded = false;
    /**
     * Cached results are null both before the first lookup and when the layout has no such child;
     * the flags tell the two cases apart.
     */
    private View mediaView = null;
    private View reviewView = null;
    private View callToActionView = null;
    private View starRatingView = null;
    private View iconView = null;
    private View subtitleView = null;
    private View storeView = null;
    private View logoView = null;
    private View advertiserView = null;
    private View bodyView = null;
    /**
     * Typed as ImageView because getImageView casts at lookup time rather than checking the type.
     */
    private ImageView imageView = null;
    private View placeholderView = null;
    private View adChoicesView = null;
    private View cardView = null;
    private View headlineView = null;
    private View priceView = null;
    private View tagView = null;
    private View logoImageView = null;

    public NativeAdViewHolder(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Shares its slot with getAdvertiserView and gives a TextView only when the ad_advertiser
     * child exists and is one.
     */
    public Optional findAdvertiserText() {
        if (!this.advertiserLoaded) {
            this.advertiserView = this.rootView.findViewById(R.id.ad_advertiser);
            this.advertiserLoaded = true;
        }
        View view = this.advertiserView;
        View view2 = view;
        return view2 != null && (view2 instanceof TextView) ? Optional.of((TextView) view) : Optional.empty();
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * Relies on instanceof alone, which is false for null, so a missing headline also gives an
     * empty Optional.
     */
    public Optional getHeadlineText() {
        if (!this.headlineLoaded) {
            this.headlineView = this.rootView.findViewById(R.id.ad_headline);
            this.headlineLoaded = true;
        }
        View view = this.headlineView;
        View view2 = view;
        if (view2 instanceof TextView) {
            return Optional.of((TextView) view);
        }
        return Optional.empty();
    }

    /**
     * Returns the raw body child, or null, whatever its type. findBodyText shares the same cache,
     * so whichever runs first does the lookup.
     */
    public View getBodyView() {
        if (!this.bodyLoaded) {
            this.bodyView = this.rootView.findViewById(R.id.ad_body);
            this.bodyLoaded = true;
        }
        return this.bodyView;
    }

    public Optional findBodyText() {
        if (!this.bodyLoaded) {
            this.bodyView = this.rootView.findViewById(R.id.ad_body);
            this.bodyLoaded = true;
        }
        View view = this.bodyView;
        View view2 = view;
        return view2 != null && (view2 instanceof TextView) ? Optional.of((TextView) view) : Optional.empty();
    }

    /**
     * The ad_image child is cast to ImageView on first lookup, so a layout must use an ImageView,
     * or a subclass, for that id. A missing child gives an empty Optional.
     */
    public Optional getImageView() {
        if (!this.imageLoaded) {
            this.imageView = (ImageView) this.rootView.findViewById(R.id.ad_image);
            this.imageLoaded = true;
        }
        if (this.imageView != null) {
            return Optional.of(this.imageView);
        }
        return Optional.empty();
    }

    public View getCallToActionView() {
        if (!this.callToActionLoaded) {
            this.callToActionView = this.rootView.findViewById(R.id.ad_call_to_action);
            this.callToActionLoaded = true;
        }
        return this.callToActionView;
    }

    /**
     * Narrows the same cached child that getCallToActionView returns raw to a TextView.
     */
    public Optional findCallToActionText() {
        if (!this.callToActionLoaded) {
            this.callToActionView = this.rootView.findViewById(R.id.ad_call_to_action);
            this.callToActionLoaded = true;
        }
        View view = this.callToActionView;
        View view2 = view;
        return view2 != null && (view2 instanceof TextView) ? Optional.of((TextView) view) : Optional.empty();
    }

    /**
     * There is no type check: any view with ad_price is returned, and an absent one gives an empty
     * Optional through ofNullable.
     */
    public Optional getPriceView() {
        if (!this.priceLoaded) {
            this.priceView = this.rootView.findViewById(R.id.ad_price);
            this.priceLoaded = true;
        }
        return Optional.ofNullable(this.priceView);
    }

    public View getStarRatingView() {
        if (!this.starRatingLoaded) {
            this.starRatingView = this.rootView.findViewById(R.id.ad_stars);
            this.starRatingLoaded = true;
        }
        return this.starRatingView;
    }

    /**
     * Empty unless the ad_stars child is a TextView; a rating shown by another widget is reachable
     * only through getStarRatingView.
     */
    public Optional findStarRatingText() {
        if (!this.starRatingLoaded) {
            this.starRatingView = this.rootView.findViewById(R.id.ad_stars);
            this.starRatingLoaded = true;
        }
        View view = this.starRatingView;
        View view2 = view;
        return view2 != null && (view2 instanceof TextView) ? Optional.of((TextView) view) : Optional.empty();
    }

    /**
     * Returns the ad_choices child as a plain View of any type.
     */
    public Optional getAdChoicesView() {
        if (!this.adChoicesLoaded) {
            this.adChoicesView = this.rootView.findViewById(R.id.ad_choices);
            this.adChoicesLoaded = true;
        }
        if (this.adChoicesView != null) {
            return Optional.of(this.adChoicesView);
        }
        return Optional.empty();
    }

    /**
     * Follows the same untyped pattern as getPriceView, for the ad_tag child.
     */
    public Optional getTagView() {
        if (!this.tagLoaded) {
            this.tagView = this.rootView.findViewById(R.id.ad_tag);
            this.tagLoaded = true;
        }
        return Optional.ofNullable(this.tagView);
    }

    /**
     * Uses the ad_logo_image id, which is a different child and cache slot from findLogoView's
     * ad_logo.
     */
    public Optional findLogoImage() {
        if (!this.logoImageLoaded) {
            this.logoImageView = this.rootView.findViewById(R.id.ad_logo_image);
            this.logoImageLoaded = true;
        }
        View view = this.logoImageView;
        View view2 = view;
        if (view2 instanceof ImageView) {
            return Optional.of((ImageView) view);
        }
        return Optional.empty();
    }

    public View getReviewView() {
        if (!this.reviewLoaded) {
            this.reviewView = this.rootView.findViewById(R.id.ad_review);
            this.reviewLoaded = true;
        }
        return this.reviewView;
    }

    /**
     * Narrows the shared ad_review slot to a TextView.
     */
    public Optional findReviewText() {
        if (!this.reviewLoaded) {
            this.reviewView = this.rootView.findViewById(R.id.ad_review);
            this.reviewLoaded = true;
        }
        View view = this.reviewView;
        View view2 = view;
        return view2 != null && (view2 instanceof TextView) ? Optional.of((TextView) view) : Optional.empty();
    }

    /**
     * Empty when ad_card is missing or is not an androidx CardView.
     */
    public Optional getCardView() {
        if (!this.cardLoaded) {
            this.cardView = this.rootView.findViewById(R.id.ad_card);
            this.cardLoaded = true;
        }
        View view = this.cardView;
        View view2 = view;
        return view2 != null && (view2 instanceof CardView) ? Optional.of((CardView) view) : Optional.empty();
    }

    public View getIconView() {
        if (!this.iconLoaded) {
            this.iconView = this.rootView.findViewById(R.id.ad_icon);
            this.iconLoaded = true;
        }
        return this.iconView;
    }

    /**
     * Shares the ad_icon slot with getIconView and narrows it to an ImageView.
     */
    public Optional findIconImage() {
        if (!this.iconLoaded) {
            this.iconView = this.rootView.findViewById(R.id.ad_icon);
            this.iconLoaded = true;
        }
        View view = this.iconView;
        View view2 = view;
        return view2 != null && (view2 instanceof ImageView) ? Optional.of((ImageView) view) : Optional.empty();
    }

    /**
     * Three accessors share the ad_media slot. A layout may put either an ImageView or a MediaView
     * there, and this one yields only the ImageView case.
     */
    public Optional findMediaImage() {
        if (!this.mediaLoaded) {
            this.mediaView = this.rootView.findViewById(R.id.ad_media);
            this.mediaLoaded = true;
        }
        View view = this.mediaView;
        View view2 = view;
        return view2 != null && (view2 instanceof ImageView) ? Optional.of((ImageView) view) : Optional.empty();
    }

    /**
     * Returns null, not an Optional, when the ad_media child is absent or is not a MediaView.
     */
    public MediaView getMediaView() {
        if (!this.mediaLoaded) {
            this.mediaView = this.rootView.findViewById(R.id.ad_media);
            this.mediaLoaded = true;
        }
        View view = this.mediaView;
        View view2 = view;
        return view2 instanceof MediaView ? (MediaView) view : null;
    }

    /**
     * Optional form of getMediaView over the same cached child.
     */
    public Optional findMediaViewOptional() {
        if (!this.mediaLoaded) {
            this.mediaView = this.rootView.findViewById(R.id.ad_media);
            this.mediaLoaded = true;
        }
        View view = this.mediaView;
        View view2 = view;
        return view2 != null && (view2 instanceof MediaView) ? Optional.of((MediaView) view) : Optional.empty();
    }

    public View getSubtitleView() {
        if (!this.subtitleLoaded) {
            this.subtitleView = this.rootView.findViewById(R.id.ad_subtitle);
            this.subtitleLoaded = true;
        }
        return this.subtitleView;
    }

    public Optional findSubtitleText() {
        if (!this.subtitleLoaded) {
            this.subtitleView = this.rootView.findViewById(R.id.ad_subtitle);
            this.subtitleLoaded = true;
        }
        View view = this.subtitleView;
        View view2 = view;
        return view2 != null && (view2 instanceof TextView) ? Optional.of((TextView) view) : Optional.empty();
    }

    public View getStoreView() {
        if (!this.storeLoaded) {
            this.storeView = this.rootView.findViewById(R.id.ad_store);
            this.storeLoaded = true;
        }
        return this.storeView;
    }

    /**
     * Wraps the raw ad_store child with no type check, unlike most find methods.
     */
    public Optional findStoreView() {
        if (!this.storeLoaded) {
            this.storeView = this.rootView.findViewById(R.id.ad_store);
            this.storeLoaded = true;
        }
        View view = this.storeView;
        View view2 = view;
        if (view2 != null) {
            return Optional.of(view);
        }
        return Optional.empty();
    }

    /**
     * Accepts only an ImageView at ad_logo; any other widget there gives an empty Optional.
     */
    public Optional findLogoView() {
        if (!this.logoLoaded) {
            this.logoView = this.rootView.findViewById(R.id.ad_logo);
            this.logoLoaded = true;
        }
        View view = this.logoView;
        View view2 = view;
        return view2 != null && (view2 instanceof ImageView) ? Optional.of((ImageView) view) : Optional.empty();
    }

    public View getAdvertiserView() {
        if (!this.advertiserLoaded) {
            this.advertiserView = this.rootView.findViewById(R.id.ad_advertiser);
            this.advertiserLoaded = true;
        }
        return this.advertiserView;
    }
}
