/*
 * Puts AdMob native ads, or fallback promo content, into a host FrameLayout. The constructor
 * inflates a container layout chosen from the template style, styles it and makes it the host's
 * only child; that layout holds a shimmer placeholder and an ad slot. applyState toggles the
 * visibility of the shimmer, the ad slot and the root. applyNativeAd fills the slot with a newly
 * inflated NativeAdView bound through bindNativeAdView, or, when there is no ad and the style asks
 * for cross promotion, with an image or promo layout built from a remote-config model or the
 * style's own model. clearAdsView tears everything down and nulls the references, after which
 * applyNativeAd and applyState return early.
 */
package com.norravo.common.launcher.ads.nativead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.norravo.common.launcher.ads.common.AdsExtensionKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Optional;

import tracking.AdTracker;
import ads.AdRegistry;
import ads.AppConfig;
import ads.template.style.Orientation;
import ads.template.style.TemplateStyle;
import ads.template.style.TemplateType;
import ads.template.style.Visibility;
import promo.AdConfigModel;
import promo.ImageEntry;
import com.elsanor.zentenix.phone.ios.R;
import kotlin.ranges.RangesKt;

/**
 * Binds AdMob {@link NativeAd} objects to the recycled native ad layouts and manages shimmer, fallback, and "Pro" promo views.
 */
public class NativeHelper {
    /**
     * Log tag shared by static and instance code; populateMedia logs with it whether or not debug
     * mode is on.
     */
    private static final String TAG = "NativeHelper";

    /**
     * Container layout inflated in the constructor and kept as the host's only child; it holds
     * both the shimmer placeholder and the ad slot, and its visibility is the outermost switch in
     * applyState.
     */
    private ViewGroup rootView;
    /**
     * Host frame passed in by the caller; its tag, when set, becomes the ad placement name in
     * click analytics. It is nulled by clearAdsView, which turns applyNativeAd and applyState into
     * no-ops.
     */
    private FrameLayout container;
    /**
     * Placeholder shown while loading; its current pixel size also sizes the image fallback. It is
     * animated only when the inflated layout makes it a ShimmerFrameLayout.
     */
    private FrameLayout shimmerLayout;
    /**
     * Ad slot that holds at most one child, because every swap calls removeAllViews before
     * addView; that child is a NativeAdView or a fallback view.
     */
    private FrameLayout adContainer;
    /**
     * Ad currently bound to the slot. Passing the same object to applyNativeAd again takes the
     * rating-refresh path instead of re-inflating; it is null while fallback content is shown.
     */
    private NativeAd nativeAd;
    private TemplateStyle config;

    /**
     * Used to inflate ad layouts and for Glide loads in populateProAdView; clearAdsView nulls it,
     * and the promo icon and media loads check for that.
     */
    private Context context;

    /**
     * Read once per helper, so a later change to the registry's debug flag does not affect an
     * existing instance.
     */
    private final boolean debugEnabled = AdRegistry.getInstance().isDebugMode();
    /**
     * True while fallback content fills the slot, so repeated applyNativeAd(null) calls do not
     * rebuild it; binding a real ad resets it to false.
     */
    private boolean placeholderShown;

    public NativeHelper(FrameLayout container, TemplateStyle config, Context context){
        this.container = container;
        this.context = context;
        this.config = config;

        // Inflated with the host as parent but not attached, so layout params are generated for a
        // FrameLayout. The chosen layout must contain ad_container and shimmer_container, because
        // the full-screen branch and applyState use both without null checks.
        this.rootView = (ViewGroup) LayoutInflater.from(context.getApplicationContext()).inflate(resolveLayout(config), container, false);
        this.adContainer = rootView.findViewById(R.id.ad_container);
        this.shimmerLayout = rootView.findViewById(R.id.shimmer_container);
        // Full-screen styles force MATCH_PARENT on the root, the slot and the shimmer, so they
        // fill the host whatever sizes the layout file gives.
        if(config.layoutType == TemplateType.FULL_SCREEN) {
            //set full screen container
            rootView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            adContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            shimmerLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // The container layout's own shimmer content is kept, and the ad view is inflated when
        // the first ad arrives (a template style names no custom layouts).

        styleContainer(rootView, shimmerLayout, config);
        // Clears whatever the host held before, so a second helper built on the same host replaces
        // the first one's views.
        this.container.removeAllViews();
        this.container.addView(rootView);
    }

    /**
     * Logs the click, opens the app or its store page, then asks the resume ads manager to skip
     * the next resume, since this click takes the user out of the app.
     */
    private static void onCrossClickStore(String adPlace, String adType, String packageName, View v) {
        logCrossClick(v.getContext(), adPlace, adType);
        openStore(v.getContext(), packageName);
        AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
    }

    private static void onCrossClickWeb(String adPlace, String adType, String url, View v) {
        logCrossClick(v.getContext(), adPlace, adType);
        openUrl(v.getContext(), url);
        AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
    }

    /**
     * The analytics type gets a "_buy_pro" suffix, so "native" is logged as "native_buy_pro". The
     * purchase is started with the promo's product id and subscription flag and a null last
     * argument.
     */
    private static void onBuyProClick(Activity activity, String adPlace, String adType, AdConfigModel data, View v) {
        logCrossClick(activity, adPlace, adType + "_buy_pro");
        AdRegistry.getInstance().getAdsSwitch().launchPurchase(activity, data.getProductId(), data.isSubscription(), null);
        AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
    }

    /**
     * Works in two passes. The first finds the smallest absolute gap between the target aspect and
     * each image's width/height. The second loads the first image whose gap equals that minimum;
     * the equality holds because both passes compute the gap the same way. Example: target 2.0
     * with images 1200x600 and 1000x1000 gives gaps 0 and 1, so the first image loads. An empty
     * list, or entries whose ratio is infinite or NaN, load nothing.
     */
    private void loadClosestImage(float aspect, ImageView imageView, List<ImageEntry> images) {
        float minAspect = Float.MAX_VALUE;
        for (ImageEntry image : images) {
            // The float cast avoids integer division: 1920/1080 would give 1 instead of about
            // 1.78.
            float imageAspect = (float) image.getWidth() / image.getHeight();
            float currentMin = Math.abs(aspect - imageAspect);
            if (debugEnabled) Log.d(TAG, "applyNative: " + minAspect + " " + currentMin);
            if (currentMin < minAspect) {
                minAspect = currentMin;
            }
        }
        for (ImageEntry image : images) {
            float imageAspect = (float) image.getWidth() / image.getHeight();
            if (Math.abs(aspect - imageAspect) == minAspect) {
                RequestBuilder requestBuilder = Glide.with(imageView)
                        .load(image.getUrl());

                // The placeholder drawable shows in the ImageView until Glide delivers the image.
                requestBuilder = (RequestBuilder) requestBuilder.placeholder(R.drawable.pro_ad_media_placeholder);
                requestBuilder.into(imageView);
                break;
            }
        }
    }

    /**
     * Uses only the first URL; an empty list leaves the ImageView blank.
     */
    private void loadFirstImage(ImageView imageView, List<String> urls) {
        if (!urls.isEmpty()) {
            RequestBuilder requestBuilder = Glide.with(imageView)
                    .load(urls.get(0));

            requestBuilder = (RequestBuilder) requestBuilder.placeholder(R.drawable.pro_ad_media_placeholder);
            requestBuilder.into(imageView);
        }
    }

    /**
     * Without media content the MediaView is left as inflated; only a log line differs.
     */
    private static void populateMedia(NativeAd nativeAd, MediaView mediaView) {
        if (nativeAd.getMediaContent() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
            Log.d(TAG, "populateUnifiedNativeAdView: has media");
        } else {
            Log.d(TAG, "populateUnifiedNativeAdView: no media");
        }
    }

    /**
     * The view is cast to TextView, so the layout's ad_call_to_action must be one. A missing text
     * makes it INVISIBLE, which keeps its space in the layout.
     */
    private static void populateCallToAction(NativeAd nativeAd, View callToAction) {
        // Populate the call to action.
        if (nativeAd.getCallToAction() == null) {
            // If there is no call to action, then hide the visibility object.
            callToAction.setVisibility(View.INVISIBLE);
        } else {
            callToAction.setVisibility(View.VISIBLE);
            ((TextView) callToAction).setText(nativeAd.getCallToAction());
        }
    }

    /**
     * Launches the given package.
     *
     * @param context      non-null context used to resolve the package and start the activity.
     * @param packageName  package identifier to open.
     */
    public static void openApp(Context context, String packageName) {
        // Any exception from the package lookup or from starting the activity is swallowed, so a
        // failure just does nothing.
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens Google Play or launches the app when available.
     *
     * @param context      non-null context.
     * @param packageName  package identifier to open.
     */
    public static void openStore(Context context, String packageName) {
        // An installed package is launched directly instead of showing its store page; exceptions
        // are swallowed, as in openApp.
        try {
            if (isPackageInstalled(context, packageName)) {
                openApp(context, packageName);
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The Play listing address is built by appending the package name as the id query
            // parameter.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        } catch (Exception ignored) {

        }
    }

    /**
     * Opens a URL with a view intent.
     *
     * @param context  non-null context.
     * @param url      URL to open.
     */
    public static void openUrl(Context context, String url) {
        // A null or malformed URL, or no app to handle the view intent, ends in a swallowed
        // exception and no visible result.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ignored) {

        }
    }

    /**
     * Populates the provided {@link NativeAdView} using the supplied {@link NativeAd} data and config.
     * Handles headline, body, call-to-action, advertiser, store, rating, media, price, icon and text colors.
     *
     * @param nativeAd        AdMob native ad payload (must not be null).
     * @param nativeAdView    destination view to populate.
     * @param config          configuration for sizing/colors/layout behavior.
     */
    @SuppressLint("WrongConstant")
    public static void bindNativeAdView(NativeAd nativeAd,
            NativeAdView nativeAdView,
            TemplateStyle config) {
        // Set the media view.
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));

        // Set other ad assets.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        // Views whose ids are missing from the layout register as null, and every later step skips
        // them through its null check.
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        // Kept in a local so its concrete type (RatingBar or TextView) can be tested later;
        // ad_stars_holder is a separate view whose visibility follows the rating.
        View starRating = nativeAdView.findViewById(
                R.id.ad_stars);
        View emptyRatingView = nativeAdView.findViewById(R.id.ad_stars_holder);
        nativeAdView.setStarRatingView(starRating);
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        // The headline view is cast to TextView and gets the headline only when the layout has
        // one.
        Optional.ofNullable(nativeAdView.getHeadlineView())
                .ifPresent(view -> populateHeadline(nativeAd, view));

        // The body placeholder is looked up only when the media is not landscape, so with
        // landscape media it is never touched. A non-empty body hides the placeholder and shows
        // the body; a null or empty body makes the body INVISIBLE, keeping its space, and shows
        // the placeholder.
        if (nativeAdView.getBodyView() != null) {
            String body = nativeAd.getBody();
            View placeHolderView = null;
            if (!isLandscapeMedia(nativeAd.getMediaContent())) {
                placeHolderView = nativeAdView.findViewById(R.id.ad_body_placeholder);
            }
            if (body != null && !body.isEmpty()) {
                // hideView and hideSecondaryView both set GONE, so the second call changes nothing
                // further.
                Optional.ofNullable(placeHolderView)
                        .ifPresent(v -> hideView(v));
                Optional.ofNullable(placeHolderView)
                        .ifPresent(v -> hideSecondaryView(v));
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(body);
            } else {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                Optional.ofNullable(placeHolderView)
                        .ifPresent(v -> showView(v));
            }
        }

        Optional.ofNullable(nativeAdView.getMediaView())
                .ifPresent(view -> populateMedia(nativeAd, view));
        Optional.ofNullable(nativeAdView.getCallToActionView())
                .ifPresent(view -> populateCallToAction(nativeAd, view));

        // The last argument is INVISIBLE when NativeAdUtils.keepIconSpace(config) is true and GONE
        // otherwise; the third argument is null.
        AdsExtensionKt.loadIcon((ImageView) nativeAdView.getIconView(),
                nativeAd.getIcon(),
                null,
                NativeAdUtils.keepIconSpace(config) ? View.INVISIBLE : View.GONE);

        if (nativeAdView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                // A missing price collapses (GONE) in the two auto-layout types and keeps its
                // space (INVISIBLE) in every other type. Example: CLASSIC_AUTO_LAYOUT gives GONE,
                // MEDIUM gives INVISIBLE.
                int visibility = isAutoLayout(config.layoutType) ? View.GONE : View.INVISIBLE;
                nativeAdView.getPriceView().setVisibility(visibility);
            } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAdView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                // A missing store name is always INVISIBLE, whatever the layout type.
                nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (nativeAdView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                // Uses the same GONE/INVISIBLE rule as the price, and the holder follows the
                // rating view. A TextView rating is also blanked so it shows no number.
                int visibilityRating = isAutoLayoutRating(config.layoutType) ? View.GONE : View.INVISIBLE;
                nativeAdView.getStarRatingView().setVisibility(visibilityRating);
                if (emptyRatingView != null) {
                    int visibilityEmptyRating = isAutoLayoutRating(config.layoutType) ? View.GONE : View.INVISIBLE;
                    emptyRatingView.setVisibility(visibilityEmptyRating);
                }

                if (starRating instanceof TextView) {
                    ((TextView) starRating).setText("");
                }
            } else {
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                if (emptyRatingView != null) {
                    emptyRatingView.setVisibility(View.VISIBLE);
                }

                // A RatingBar's progress drawable is tinted with the CTA color when one is set. A
                // TextView shows the float value, so a rating of 4 reads "4.0".
                if (starRating instanceof RatingBar) {
                    if (config.ctaBackgroundColor != null) {
                        ((RatingBar) nativeAdView.getStarRatingView())
                                .getProgressDrawable()
                                .setColorFilter(
                                        config.ctaBackgroundColor,
                                        PorterDuff.Mode.SRC_ATOP);
                    }
                    ((RatingBar) starRating).setRating(nativeAd.getStarRating().floatValue());
                } else if (starRating instanceof TextView) {
                    ((TextView) starRating).setText(String.valueOf(nativeAd.getStarRating().floatValue()));
                }
            }
        }

        // The advertiser view is cast to TextView; a missing advertiser hides it as INVISIBLE.
        if (nativeAdView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Apply text color to various views
        applyTextColors(nativeAdView, config);

        // The ad is attached only after all asset views are registered and filled; AdMob's native
        // API expects the assets registered before setNativeAd.
        nativeAdView.setNativeAd(nativeAd);

    }

    /**
     * Sends the same "ad_cross_click" event, with ad_place and ad_type, to Firebase Analytics and
     * to AdTracker. Exceptions are swallowed so a tracking failure never stops the click action
     * that follows.
     */
    private static void logCrossClick(Context context, String adPlace, String adType) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ad_place", adPlace);
            bundle.putString("ad_type", adType);
            FirebaseAnalytics.getInstance(context).logEvent("ad_cross_click", bundle);
            AdTracker.getInstance().logEvent(context, "ad_cross_click", bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies container-level styling: card styling, outline/stroke, background color, media height overrides, and shimmer backgrounds.
     *
     * @param rootView    container layout being styled.
     * @param shimmerView shimmer placeholder whose background views get the shimmer color.
     * @param config      configuration for radius/elevation/stroke/background colors and media sizing.
     */
    public static void styleContainer(ViewGroup rootView, FrameLayout shimmerView, TemplateStyle config) {
        // A CardView root is styled through card properties and gets a GradientDrawable only when
        // a border is requested. Any other root always receives a GradientDrawable background
        // carrying the optional stroke, the fill color and the radius.
        if (rootView instanceof CardView) {
            if (config.backgroundColor != null) {
                ((CardView) rootView).setCardBackgroundColor(config.backgroundColor);
            }

            // Only an elevation of exactly 0 is applied; any other value leaves the layout's
            // elevation unchanged.
            if (config.elevation == 0) {
                ((CardView) rootView).setCardElevation(0);
            }

            // A cornerRadius of -1 means keep the card's own radius. In the border and non-card
            // paths it means use the per-type default from cornerRadius.
            if (config.cornerRadius != -1) {
                ((CardView) rootView).setRadius(config.cornerRadius);
            }

            // With a border, the card background is replaced by a stroked drawable. The stroke
            // color is tertiaryTextColor when set and the ad_stroke color resource otherwise.
            if (config.showBorder) {
                GradientDrawable border = new GradientDrawable();
                int strokeWidth = rootView.getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.ad_stroke_width);
                int strokeColor = config.tertiaryTextColor != null ? config.tertiaryTextColor
                        : rootView.getContext().getColor(
                                R.color.ad_stroke);
                border.setStroke(strokeWidth, strokeColor);
                if (config.backgroundColor != null) {
                    border.setColor(config.backgroundColor);
                }
                if (config.cornerRadius != -1) {
                    border.setCornerRadius(config.cornerRadius);
                } else {
                    border.setCornerRadius(cornerRadius(config.layoutType, rootView.getContext().getResources()));
                }
                rootView.setBackground(border);
            }
        } else {
            // Without a border or a background color this still installs a transparent rounded
            // drawable. Example: cornerRadius -1 with CLASSIC_AUTO_LAYOUT gives radius 0.
            GradientDrawable border = new GradientDrawable();
            if (config.showBorder) {
                int strokeWidth = rootView.getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.ad_stroke_width);
                int strokeColor = config.tertiaryTextColor != null ? config.tertiaryTextColor
                        : rootView.getContext().getColor(
                                R.color.ad_stroke);
                border.setStroke(strokeWidth, strokeColor);
            }
            if (config.backgroundColor != null) {
                border.setColor(config.backgroundColor);
            }
            if (config.cornerRadius != -1) {
                border.setCornerRadius(config.cornerRadius);
            } else {
                border.setCornerRadius(cornerRadius(config.layoutType, rootView.getContext().getResources()));
            }
            rootView.setBackground(border);
        }

        // Up to five shimmer backgrounds get the container color so the placeholder matches the
        // card; missing ids are skipped. CardViews are colored through the card so their rounded
        // shape stays.
        if (config.backgroundColor != null) {
            View bg1 = shimmerView.findViewById(R.id.shimmer_background_1);
            View bg2 = shimmerView.findViewById(R.id.shimmer_background_2);
            View bg3 = shimmerView.findViewById(R.id.shimmer_background_3);
            View bg4 = shimmerView.findViewById(R.id.shimmer_background_4);
            View bg5 = shimmerView.findViewById(R.id.shimmer_background_5);
            if (bg1 != null) {
                if (bg1 instanceof CardView) {
                    ((CardView) bg1).setCardBackgroundColor(config.backgroundColor);
                } else {
                    bg1.setBackgroundColor(config.backgroundColor);
                }
            }
            if (bg2 != null) {
                if (bg2 instanceof CardView) {
                    ((CardView) bg2).setCardBackgroundColor(config.backgroundColor);
                } else {
                    bg2.setBackgroundColor(config.backgroundColor);
                }
            }
            if (bg3 != null) {
                if (bg3 instanceof CardView) {
                    ((CardView) bg3).setCardBackgroundColor(config.backgroundColor);
                } else {
                    bg3.setBackgroundColor(config.backgroundColor);
                }
            }
            if (bg4 != null) {
                if (bg4 instanceof CardView) {
                    ((CardView) bg4).setCardBackgroundColor(config.backgroundColor);
                } else {
                    bg4.setBackgroundColor(config.backgroundColor);
                }
            }
            if (bg5 != null) {
                if (bg5 instanceof CardView) {
                    ((CardView) bg5).setCardBackgroundColor(config.backgroundColor);
                } else {
                    bg5.setBackgroundColor(config.backgroundColor);
                }
            }
        }

        // Height in pixels, since it is written straight into the layout params; 0 or below keeps
        // the layout's own height. Called from the constructor, this reaches only a
        // media_container that is already in the container layout, because the ad slot is still
        // empty then.
        if (config.mediaHeight > 0) {
            FrameLayout mediaContainer = rootView.findViewById(R.id.media_container);
            if (mediaContainer != null && mediaContainer.getLayoutParams() != null) {
                mediaContainer.getLayoutParams().height = config.mediaHeight;
            }
        }
    }

    /**
     * Wires a click listener for "Pro" promo cards: starts an app/url or uses the billing payload when present.
     *
     * @param activity host activity (optional).
     * @param view     clickable promo view.
     * @param data     promo payload with urls or product metadata.
     * @param adPlace  ad placement identifier used for analytics.
     * @param adType   ad type identifier used for analytics.
     */
    public static void bindClick(Activity activity, View view, AdConfigModel data, String adPlace, String adType) {
        // Priority order: with a product id and an Activity the click starts a purchase; otherwise
        // a package name opens the app or its store page; otherwise the URL opens. Example: a
        // product id with a null activity falls through to the package or the URL. The values are
        // captured when the listener is set.
        if (data.getProductId() != null && activity != null) {
            view.setOnClickListener(v -> {
                onBuyProClick(activity, adPlace, adType, data, v);
            });
        } else if (data.getPackageName() != null) {
            String packageName = data.getPackageName();
            view.setOnClickListener(v -> {
                onCrossClickStore(adPlace, adType, packageName, v);
            });
        } else {
            String redirectUrl = data.getUrl();
            view.setOnClickListener(v -> {
                onCrossClickWeb(adPlace, adType, redirectUrl, v);
            });
        }
    }

    /**
     * Applies text colors to native ad views based on TemplateStyle.
     * Sets colors for headline, body, advertiser, store, and call-to-action.
     *
     * @param nativeAdView The NativeAdView containing the native ad elements.
     * @param config The configuration containing color settings.
     */
    public static void applyTextColors(NativeAdView nativeAdView, TemplateStyle config) {
        // Set advertiser text color
        if (nativeAdView.getAdvertiserView() != null && config.secondaryTextColor != null) {
            ((TextView) nativeAdView.getAdvertiserView()).setTextColor(config.secondaryTextColor);
        }

        // Set body text color
        if (nativeAdView.getBodyView() != null && config.secondaryTextColor != null) {
            ((TextView) nativeAdView.getBodyView()).setTextColor(config.secondaryTextColor);
        }

        // Set store text color
        if (nativeAdView.getStoreView() != null && config.secondaryTextColor != null) {
            ((TextView) nativeAdView.getStoreView()).setTextColor(config.secondaryTextColor);
        }

        // Set headline text color
        if (nativeAdView.getHeadlineView() != null && config.primaryTextColor != null) {
            ((TextView) nativeAdView.getHeadlineView()).setTextColor(config.primaryTextColor);
        }

        // Set call-to-action colors
        View callToActionView = nativeAdView.getCallToActionView();
        // The CTA color goes in as a background tint, so the drawable's shape is kept; the view is
        // cast to TextView when a text color is set.
        if (callToActionView != null) {
            // Set call-to-action background color
            if (config.ctaBackgroundColor != null) {
                ViewCompat.setBackgroundTintList(callToActionView, ColorStateList.valueOf(config.ctaBackgroundColor));
            }
            // Set call-to-action text color
            if (config.ctaTextColor != null) {
                ((TextView) callToActionView).setTextColor(config.ctaTextColor);
            }
        }

        // Set featured color to background view if provided
        if (config.ctaBackgroundColor != null) {
            // featured_background is optional in a layout; CardViews are colored through the card
            // and other views through a plain background color.
            View featuredBackground = nativeAdView.findViewById(R.id.featured_background);
            if (featuredBackground instanceof CardView) {
                ((CardView) featuredBackground).setCardBackgroundColor(config.ctaBackgroundColor);
            } else if (featuredBackground != null) {
                featuredBackground.setBackgroundColor(config.ctaBackgroundColor);
            }
        }
    }

    /**
     * Applies predefined pro-ad layout style to the provided container and wires click handling.
     *
     * @param activity host activity for URL/app routing (can be null).
     * @param container container view containing pro-ad layout.
     * @param config    ad configuration (styling, placeholder colors).
     * @param data      pro-ad payload (texts, media, rating, cta).
     */
    public void populateProAdView(Activity activity, View container, TemplateStyle config, AdConfigModel data) {
        // The headline and CTA views are used without null checks, so every promo layout must
        // contain them; the other views are optional.
        ImageView nativeAdIconView = container.findViewById(R.id.ad_app_icon);
        TextView nativeAdHeadlineView = container.findViewById(R.id.ad_headline);
        TextView nativeAdBodyView = container.findViewById(R.id.ad_body);
        View nativeAdStarRatingView = container.findViewById(R.id.ad_stars);
        TextView nativeAdCtaView = container.findViewById(R.id.ad_call_to_action);
        View nativeAdMediaView = container.findViewById(R.id.ad_media);
        View emptyRatingView = container.findViewById(R.id.ad_stars_holder);
        TextView priceView = container.findViewById(R.id.ad_price);
        TextView storeView = container.findViewById(R.id.ad_store);

        // Card color 0 is fully transparent, and with elevation also 0 the inner card shows no
        // shadow or fill of its own over the container styling.
        CardView rootView = container.findViewById(R.id.ad_card);
        if (rootView != null) {
            rootView.setCardElevation(0);
            rootView.setCardBackgroundColor(0);
        }

        if (config.primaryTextColor != null) {
            nativeAdHeadlineView.setTextColor(config.primaryTextColor);
        }
        if (config.secondaryTextColor != null) {
            if (nativeAdBodyView != null) {
                nativeAdBodyView.setTextColor(config.secondaryTextColor);
            }
            if (priceView != null) {
                priceView.setTextColor(config.secondaryTextColor);
            }
            if (storeView != null) {
                storeView.setTextColor(config.secondaryTextColor);
            }
        }

        // The rating tint is applied here and again when a rating is present, so a layout's
        // RatingBar is colored even when the promo has no rating.
        if (config.ctaBackgroundColor != null && nativeAdStarRatingView instanceof RatingBar) {
            ((RatingBar) nativeAdStarRatingView).getProgressDrawable().setColorFilter(config.ctaBackgroundColor, PorterDuff.Mode.SRC_ATOP);
        }

        // The icon loads only when a URL exists and the context field has not been nulled by
        // clearAdsView.
        if (data.getIconUrl() != null && nativeAdIconView != null && context != null) {
            try {
                Glide.with(context)
                        .load(data.getIconUrl()).into(nativeAdIconView);
            } catch (Exception e) {
                Log.d(TAG, "populateProAdView: ", e);
            }
        }
        // Media is set only when ad_media is an ImageView. A null URL or a null context shows the
        // placeholder drawable instead, and load errors are only logged.
        if (nativeAdMediaView instanceof ImageView) {
            try {
                if (data.getMediaUrl() != null) {
                    if (context == null) {
                        ((ImageView) nativeAdMediaView).setImageResource(R.drawable.pro_ad_media_placeholder);
                    } else {
                        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context)
                                .load(data.getMediaUrl())
                                .placeholder(R.drawable.pro_ad_media_placeholder);
                        requestBuilder.into((ImageView) nativeAdMediaView);
                    }
                } else {
                    ((ImageView) nativeAdMediaView).setImageResource(R.drawable.pro_ad_media_placeholder);
                }
            } catch (Exception e) {
                Log.d(TAG, "populateProAdView: ", e);
            }
        }

        // The title is set even when null, which leaves the TextView empty.
        nativeAdHeadlineView.setText(data.getTitle());
        if (nativeAdBodyView != null) {
            nativeAdBodyView.setText(data.getDescription());
        }

        // Price and store texts are replaced only when present; their visibility is never changed,
        // so the layout's default text stays when they are absent.
        if (priceView != null) {
            if (data.getPrice() != null) {
                priceView.setText(data.getPrice());
            }
        }

        if (storeView != null) {
            if (data.getStore() != null) {
                storeView.setText(data.getStore());
            }
        }

        // Same visibility rule as bindNativeAdView. A TextView shows String.valueOf of the rating
        // object itself rather than its float value.
        if (nativeAdStarRatingView != null) {
            if (data.getRating() == null) {
                int visibilityRating = isAutoLayoutRating(config.layoutType) ? View.GONE : View.INVISIBLE;
                nativeAdStarRatingView.setVisibility(visibilityRating);
                if (emptyRatingView != null) {
                    int visibilityEmptyRating = isAutoLayoutRating(config.layoutType) ? View.GONE : View.INVISIBLE;
                    emptyRatingView.setVisibility(visibilityEmptyRating);
                }

                if (nativeAdStarRatingView instanceof TextView) {
                    ((TextView) nativeAdStarRatingView).setText("");
                }
            } else {
                nativeAdStarRatingView.setVisibility(View.VISIBLE);
                if (emptyRatingView != null) {
                    emptyRatingView.setVisibility(View.VISIBLE);
                }

                if (nativeAdStarRatingView instanceof RatingBar) {
                    if (config.ctaBackgroundColor != null) {
                        ((RatingBar) nativeAdStarRatingView).getProgressDrawable().setColorFilter(config.ctaBackgroundColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    ((RatingBar) nativeAdStarRatingView).setRating(data.getRating().floatValue());
                } else if (nativeAdStarRatingView instanceof TextView) {
                    ((TextView) nativeAdStarRatingView).setText(String.valueOf(data.getRating()));
                }
            }
        }

        if (config.ctaBackgroundColor != null) {
            ViewCompat.setBackgroundTintList(nativeAdCtaView, ColorStateList.valueOf(config.ctaBackgroundColor));
        }
        if (config.ctaTextColor != null) {
            nativeAdCtaView.setTextColor(config.ctaTextColor);
        }

        // CTA text: with a package name it is open or install depending on whether the package is
        // installed; otherwise the promo's own text; otherwise the open string.
        if (data.getPackageName() != null) {
            String packageName = data.getPackageName();
            boolean isInstalled = isPackageInstalled(container.getContext(), packageName);
            nativeAdCtaView.setText(
                    container.getContext().getString(isInstalled ? R.string.cta_open : R.string.cta_install)
            );
        } else if (data.getCallToAction() != null) {
            nativeAdCtaView.setText(data.getCallToAction());
        } else {
            nativeAdCtaView.setText(R.string.cta_open);
        }
        // The placement name comes from the helper's host container tag, not from the container
        // parameter, and is an empty string when there is no tag.
        String adPlace = this.container.getTag() != null ? this.container.getTag().toString() : "";
        String adType = "native";
        // The CTA and the whole promo view share the same click route; a tap on the CTA reaches
        // its own listener.
        bindClick(activity, nativeAdCtaView, data, adPlace, adType);
        bindClick(activity, container, data, adPlace, adType);
    }

    /**
     * Applies a blurred bitmap behind the native ad media view (when supported by the layout).
     *
     * @param bitmap background blur bitmap.
     */
    public void setBlurMedia(Bitmap bitmap) {
        // A no-op when the current slot content has no blur_background view; exceptions, such as a
        // slot nulled by clearAdsView, are logged as warnings.
        try {
            ImageView blurBackgroundView = adContainer.findViewById(R.id.blur_background);
            if (blurBackgroundView != null) {
                blurBackgroundView.setImageBitmap(bitmap);
            }
        } catch (
                Exception e) {
            Log.w(TAG, "setBlurMedia: ", e);
        }
    }

    /**
     * Applies the loaded native ad or fallback content into the container.
     *
     * @param nativeAd retrieved ad payload; null falls back to pro promo/placeholder when configured.
     */
    public void applyNativeAd(NativeAd nativeAd) {
        // Does nothing after clearAdsView. A new ad object re-inflates the slot; a null ad with
        // SHOW_CROSS builds or refreshes the fallback; the same ad again refreshes its rating. Any
        // other input, such as null with another visibility, leaves the slot unchanged.
        if (container == null) return;
        if (debugEnabled) Log.d(TAG, "applyNative: " + config.visibility + " " + nativeAd);
        AdConfigModel data = null;
        // Single Ad
        if (nativeAd != null && nativeAd != this.nativeAd) {
            // The ad layout is picked from the type and the media orientation, and is bound fully
            // before it replaces the old child so the swap happens in one step.
            int layoutId = resolveLayoutForSize(config.layoutType, NativeAdUtils.getMediaOrientation(nativeAd));
            NativeAdView nativeAdLayout = (NativeAdView) LayoutInflater.from(context).inflate(layoutId, adContainer, false);
            bindNativeAdView(nativeAd, nativeAdLayout, config);

            // The previous NativeAdView is destroyed before removal to release its ad; only child
            // 0 is checked because the slot holds at most one child.
            if (adContainer.getChildAt(0) instanceof NativeAdView) {
                ((NativeAdView) adContainer.getChildAt(0)).destroy();
            }
            adContainer.removeAllViews();
            adContainer.addView(nativeAdLayout);

            if (debugEnabled)
                Log.d(TAG, "applyNative: applied ad " + adContainer.getChildCount() + " " + (adContainer.getVisibility() == View.VISIBLE));

            // Stores the identity used by later calls; passing this exact object again selects the
            // rating-refresh branch.
            this.nativeAd = nativeAd;
            placeholderShown = false;

            // Adjust the max lines
            if (config.layoutType == TemplateType.CLASSIC_AUTO_LAYOUT && !isLandscapeMedia(nativeAd.getMediaContent())) {
                // The layout is measured unconstrained, and the body gets its measured height
                // divided by the line height, minus one, with a minimum of 1 line. Example: height
                // 120 with line height 40 gives 2 lines; height 50 gives 1-1=0, raised to 1.
                if (nativeAdLayout.getBodyView() instanceof TextView) {
                    int lineHeight = ((TextView) (nativeAdLayout.getBodyView())).getLineHeight();
                    nativeAdLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int bodyHeight = nativeAdLayout.getBodyView().getMeasuredHeight();
                    int maxLines = RangesKt.coerceAtLeast(bodyHeight / lineHeight - 1, 1);
                    if (debugEnabled)
                        Log.d(TAG, "populateUnifiedNativeAdView: " + lineHeight + " " + bodyHeight + " " + maxLines);
                    ((TextView) nativeAdLayout.getBodyView()).setMaxLines(maxLines);
                }
            }
        } else if (nativeAd == null && config.visibility == Visibility.SHOW_CROSS) {
            // Missing Ad, fallback to Pro Ads model
            if (!placeholderShown) {
                try {
                    // The pro model comes from remote config "no_ads_model". A missing value or
                    // malformed JSON leaves data null and falls back to the style's promo model.
                    String proAdJson = AppConfig.getInstance().getString("no_ads_model");
                    Gson gson = new Gson();

                    data = gson.fromJson(proAdJson, new TypeToken<AdConfigModel>() {
                    });
                } catch (Exception e) {
                    Log.w(TAG, "applyNative: ", e);
                }

                // If the remote model is absent or fails to parse, the style's own promo model is
                // used; if that is null too, nothing changes.
                if (data == null) data = config.textStyle;

                if (data != null) {
                    View contentView = null;
                    // Type 1 shows the first image, 3 the image closest to the slot's aspect ratio, 2 the pro layout.
                    switch (data.getType()) {
                        // Types 1 and 3 share an ImageView sized to the shimmer's current pixel
                        // size, so a shimmer not yet laid out yields a zero-size image. Any type
                        // other than 1, 2 or 3 leaves contentView null, so the slot stays
                        // unchanged and the next null call tries again.
                        case 1:
                        case 3: {
                            if (debugEnabled)
                                Log.d(TAG, "applyNative: image " + shimmerLayout.getWidth() + " " + shimmerLayout.getHeight());
                            // Resolve image size
                            ImageView imageView = new ImageView(container.getContext());
                            imageView.setLayoutParams(
                                    new FrameLayout.LayoutParams(
                                            shimmerLayout.getWidth(),
                                            shimmerLayout.getHeight()));

                            if (data.getType() == 3) {
                                // Example: a 1080x540 shimmer gives aspect 2.0. A zero height
                                // gives an infinite or NaN aspect, and then no image matches.
                                float aspect = (float) shimmerLayout.getWidth() / shimmerLayout.getHeight();
                                Optional.ofNullable(data.getImages())
                                        .ifPresent(list -> loadClosestImage(aspect, imageView, list));
                            } else {
                                Optional.ofNullable(data.getImageUrls())
                                        .ifPresent(list -> loadFirstImage(imageView, list));
                            }

                            contentView = imageView;
                            String adPlace = container.getTag() != null ? container.getTag().toString() : "";
                            String adType = "native";
                            // Purchase routing needs an Activity; with any other context bindClick
                            // falls back to the package or URL route.
                            bindClick(container.getContext() instanceof Activity ? (Activity) container.getContext() : null, contentView, data, adPlace, adType);
                            break;
                        }
                        case 2: {
                            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
                            // The promo layout depends on the type and on whether the promo has a
                            // media URL, and it is inflated with the host's context.
                            int layoutId = resolveProLayout(config.layoutType, data.getMediaUrl() != null);
                            View rootView = layoutInflater.inflate(layoutId, adContainer, false);
                            Activity activity = container.getContext() instanceof Activity ? (Activity) container.getContext() : null;
                            populateProAdView(activity, rootView, config, data);
                            contentView = rootView;
                            break;
                        }
                    }

                    // The slot is swapped only when content was built. this.nativeAd is cleared so
                    // that any later real ad, even one shown before, counts as new.
                    if (contentView != null) {
                        if (adContainer.getChildAt(0) instanceof NativeAdView) {
                            ((NativeAdView) adContainer.getChildAt(0)).destroy();
                        }
                        adContainer.removeAllViews();
                        adContainer.addView(contentView);
                        this.nativeAd = null;
                        placeholderShown = true;
                    }
                }
            } else {
                // Force a full star rating on the cross promo view.
                if (adContainer.getChildAt(0) instanceof ConstraintLayout) {
                    // Runs on repeated null calls after the fallback is shown: when the slot child
                    // is a ConstraintLayout, its rating is forced to full, and a RatingBar is
                    // touched only when below 5.
                    View nativeAdStarRatingView = adContainer.findViewById(R.id.ad_stars);
                    if (nativeAdStarRatingView instanceof RatingBar) {
                        RatingBar ratingBar = (RatingBar) nativeAdStarRatingView;
                        if (ratingBar.getRating() < 5) {
                            ratingBar.setRating(5);
                            ratingBar.setVisibility(View.VISIBLE);
                        }
                    } else if (nativeAdStarRatingView instanceof TextView) {
                        TextView ratingText = (TextView) nativeAdStarRatingView;
                        ratingText.setText("5.0");
                        ratingText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (nativeAd == this.nativeAd && (adContainer.getChildAt(0) instanceof NativeAdView) && nativeAd != null) {
            // Same ad object with a NativeAdView in the slot: only the rating is refreshed. The
            // RatingBar is updated only when the value differs; a TextView is rewritten whenever a
            // rating exists.
            View nativeAdStarRatingView = ((NativeAdView) adContainer.getChildAt(0)).getStarRatingView();
            if (nativeAdStarRatingView instanceof RatingBar) {
                RatingBar ratingBar = (RatingBar) nativeAdStarRatingView;
                if (nativeAd.getStarRating() != null && (nativeAd.getStarRating().floatValue() != ratingBar.getRating())) {
                    ratingBar.setRating(nativeAd.getStarRating().floatValue());
                    ratingBar.setVisibility(View.VISIBLE);
                }
            } else if (nativeAdStarRatingView instanceof TextView) {
                TextView ratingText = (TextView) nativeAdStarRatingView;
                if (nativeAd.getStarRating() != null) {
                    ratingText.setText(String.valueOf(nativeAd.getStarRating().floatValue()));
                    ratingText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Controls placeholder visibility based on ad loading status.
     *
     * @param state current ad state (LOADING/HIDE/SHOW).
     */
    public void applyState(AdViewState state) {
        // The debug log runs before the null check, so it still prints after clearAdsView.
        if (debugEnabled) Log.d(TAG, "applyState: " + state + " " + container + " " + shimmerLayout);
        if (container == null) return;
        switch (state) {
            case HIDE: {
                // HIDE first shows the shimmer with its animation stopped and hides the slot, then
                // sets the root by style: GONE collapses it, NO_SHIMMER keeps the static
                // placeholder visible, INVISIBLE keeps its space. Other styles, apart from
                // SHOW_CROSS, leave the root unchanged.
                shimmerLayout.setVisibility(View.VISIBLE);
                if (config.visibility != Visibility.NO_SHIMMER) {
                    if (shimmerLayout instanceof ShimmerFrameLayout) {
                        ((ShimmerFrameLayout) shimmerLayout).stopShimmer();
                    }
                }
                adContainer.setVisibility(View.GONE);
                if (config.visibility == Visibility.GONE) {
                    rootView.setVisibility(View.GONE);
                } else if (config.visibility == Visibility.NO_SHIMMER) {
                    rootView.setVisibility(View.VISIBLE);
                } else if (config.visibility == Visibility.INVISIBLE) {
                    rootView.setVisibility(View.INVISIBLE);
                } else if (config.visibility == Visibility.SHOW_CROSS) {
                    if (config.visibility != Visibility.NO_SHIMMER) {
                        if (shimmerLayout instanceof ShimmerFrameLayout) {
                            ((ShimmerFrameLayout) shimmerLayout).stopShimmer();
                        }
                    }
                    // SHOW_CROSS reverses the first steps and shows the slot instead, so the
                    // fallback placed by applyNativeAd(null) becomes visible whichever of the two
                    // calls comes first.
                    shimmerLayout.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                    rootView.setVisibility(View.VISIBLE);
                }
                break;
            }
            // SHOW stops any animation, hides the shimmer and shows the slot and the root,
            // whatever the slot currently holds.
            case SHOW: {
                if (config.visibility != Visibility.NO_SHIMMER) {
                    if (shimmerLayout instanceof ShimmerFrameLayout) {
                        ((ShimmerFrameLayout) shimmerLayout).stopShimmer();
                    }
                }
                if (debugEnabled) Log.d(TAG, "applyState: show " + shimmerLayout + " " + adContainer + " " + rootView);
                shimmerLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                rootView.setVisibility(View.VISIBLE);
                break;
            }
            // LOADING shows the root even for the GONE and INVISIBLE styles, with the shimmer
            // animating unless the style is NO_SHIMMER.
            case LOADING: {
                shimmerLayout.setVisibility(View.VISIBLE);
                if (config.visibility != Visibility.NO_SHIMMER) {
                    if (shimmerLayout instanceof ShimmerFrameLayout) {
                        ((ShimmerFrameLayout) shimmerLayout).startShimmer();
                    }
                }

                adContainer.setVisibility(View.GONE);

                rootView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Updates local configuration reference and immediately re-applies text colors on existing child view.
     *
     * @param config new configuration to apply.
     */
    public void updateConfig(TemplateStyle config) {
        // Compares identity, so a style object changed in place and passed again is not reapplied.
        if (this.config == config) return;
        this.config = config;
        // Only text colors are reapplied, and only to a NativeAdView. Container styling, layout
        // choices and fallback content keep the old style.
        if (adContainer.getChildAt(0) instanceof NativeAdView) {
            applyTextColors((NativeAdView) adContainer.getChildAt(0), config);
        }
    }

    /**
     * Destroys the current {@link NativeAdView}, clears child views, and clears internal references.
     */
    public void clearAdsView() {
        // Order matters: the ad view is destroyed before it is detached, the shimmer is stopped,
        // and then both the root and the host are emptied.
        if (adContainer != null) {
            if (adContainer.getChildAt(0) instanceof NativeAdView) {
                if (debugEnabled) Log.d(TAG, "clearAdsView: destroy native ad view");
                ((NativeAdView) adContainer.getChildAt(0)).destroy();
            }
            adContainer.removeAllViews();
        }
        if (shimmerLayout != null) {
            if (shimmerLayout instanceof ShimmerFrameLayout) {
                ((ShimmerFrameLayout) shimmerLayout).stopShimmer();
            }
        }
        if (rootView != null) {
            rootView.removeAllViews();
        }
        if (container != null) container.removeAllViews();

        // After this, applyNativeAd and applyState return early and getContainer returns null;
        // config is kept.
        container = null;
        adContainer = null;
        shimmerLayout = null;
        rootView = null;
        context = null;
        nativeAd = null;
    }

    /**
     * Strictly wider than tall counts as landscape: 16:9 gives about 1.78 and is true, a square
     * 1.0 is false, and null media is false.
     */
    public static boolean isLandscapeMedia(MediaContent mediaContent) {
        if (mediaContent == null) return false;
        return mediaContent.getAspectRatio() > 1.0f;
    }

    /**
     * The headline view is cast to TextView, so the layout's ad_headline must be one.
     */
    private static void populateHeadline(NativeAd nativeAd, View headline) {
        // Populate the app headline.
        ((TextView) headline).setText(nativeAd.getHeadline());
    }

    private static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Same effect as hideView.
     */
    private static void hideSecondaryView(View view) {
        view.setVisibility(View.GONE);
    }


    /**
     * Only the two auto-layout types return true; here missing price views collapse instead of
     * keeping their space.
     */
    public static boolean isAutoLayout(TemplateType adSize) {
        switch (adSize) {
            case CLASSIC_AUTO_LAYOUT:
            case LARGE_AUTO_LAYOUT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the same result as isAutoLayout for every type; it drives the rating view and its
     * holder.
     */
    public static boolean isAutoLayoutRating(TemplateType adSize) {
        switch (adSize) {
            case CLASSIC_AUTO_LAYOUT:
            case LARGE_AUTO_LAYOUT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns null after clearAdsView.
     */
    public FrameLayout getContainer() {
        return container;
    }

    public TemplateStyle getConfig() {
        return config;
    }

    /**
     * Each type maps to a shimmer and a no-shimmer container, chosen by the NO_SHIMMER style.
     * LARGE, both auto-layout types and any unlisted type use the large container. Example:
     * MEDIUM_FULL_CLICK with NO_SHIMMER gives the compact medium no-shimmer container.
     */
    public static int resolveLayout(TemplateStyle config) {

        switch (config.layoutType) {
            case SMALL:
            case SMALL_FULL_CLICK:
                return config.visibility == Visibility.NO_SHIMMER ? R.layout.native_container_small_no_shimmer : R.layout.native_container_small;
            case MEDIUM:
                return config.visibility == Visibility.NO_SHIMMER ? R.layout.native_container_medium_no_shimmer : R.layout.native_container_medium;
            case MEDIUM_NO_MEDIA:
            case MEDIUM_FULL_CLICK:
                return config.visibility == Visibility.NO_SHIMMER ? R.layout.native_container_medium_compact_no_shimmer : R.layout.native_container_medium_compact;
            case LARGE_NEW:
                return config.visibility == Visibility.NO_SHIMMER ? R.layout.native_container_large_new_no_shimmer : R.layout.native_container_large_new;
            case FULL_SCREEN:
                return config.visibility == Visibility.NO_SHIMMER ? R.layout.native_container_full_screen_no_shimmer : R.layout.native_container_full_screen;
            default:
                return config.visibility == Visibility.NO_SHIMMER ? R.layout.native_container_large_no_shimmer : R.layout.native_container_large;
        }
    }

    /**
     * The promo-image flag matters only for MEDIUM, MEDIUM_FULL_CLICK and LARGE_AUTO_LAYOUT.
     * Example: LARGE_AUTO_LAYOUT with an image gives pro_ad_large_auto_media; CLASSIC_AUTO_LAYOUT
     * shares the LARGE_NEW promo layout.
     */
    public static int resolveProLayout(TemplateType adSize, boolean hasPromoImage) {
        switch (adSize) {
            case SMALL:
            case SMALL_FULL_CLICK:
                return R.layout.pro_ad_small;
            case MEDIUM:
            case MEDIUM_FULL_CLICK:
                return hasPromoImage ? R.layout.pro_ad_medium_media : R.layout.pro_ad_medium;
            case MEDIUM_NO_MEDIA:
                return R.layout.pro_ad_medium;
            case LARGE_NEW:
            case CLASSIC_AUTO_LAYOUT:
                return R.layout.pro_ad_large_new;
            case FULL_SCREEN:
                return R.layout.pro_ad_full_screen;
            case LARGE_AUTO_LAYOUT:
                return hasPromoImage ? R.layout.pro_ad_large_auto_media : R.layout.pro_ad_large_auto;
            default:
                return R.layout.pro_ad_large;
        }
    }

    /**
     * Used only when the style's cornerRadius is -1. CLASSIC_AUTO_LAYOUT gets square corners (0);
     * unlisted types get the default dimension.
     */
    private static int cornerRadius(TemplateType adSize, Resources res) {
        // The radius is picked by the size.
        switch (adSize) {
            case SMALL:
            case MEDIUM_FULL_CLICK:
            case LARGE:
                return res.getDimensionPixelSize(R.dimen.ad_corner_radius_large);
            case MEDIUM_NO_MEDIA:
            case LARGE_AUTO_LAYOUT:
                return res.getDimensionPixelSize(R.dimen.ad_corner_radius_medium);
            case CLASSIC_AUTO_LAYOUT:
                return 0;
            default:
                return res.getDimensionPixelSize(R.dimen.ad_corner_radius_default);
        }
    }

    /**
     * Orientation matters only for MEDIUM and the two auto-layout types, where NONE selects the
     * no-media layout. For the auto types, anything other than LANDSCAPE and NONE gets the
     * portrait layout.
     */
    public static int resolveLayoutForSize(TemplateType adSize, Orientation orientation) {
        switch (adSize) {
            case SMALL:
                return R.layout.native_ad_small;
            case SMALL_FULL_CLICK:
                return R.layout.native_ad_small_full_click;

            case MEDIUM:
                if (orientation != Orientation.NONE)
                    return R.layout.native_ad_medium;
                else
                    return R.layout.native_ad_medium_no_media;

            case MEDIUM_FULL_CLICK:
                return R.layout.native_ad_medium_full_click;
            case MEDIUM_NO_MEDIA:
                return R.layout.native_ad_medium_no_media;

            case LARGE_AUTO_LAYOUT:
                if (orientation != Orientation.NONE) {
                    if (orientation == Orientation.LANDSCAPE)
                        return R.layout.native_ad_large_auto_landscape;
                    else
                        return R.layout.native_ad_large_auto_portrait;
                } else
                    return R.layout.native_ad_large_auto_no_media;
            case LARGE_NEW:
                return R.layout.native_ad_large_new;

            case CLASSIC_AUTO_LAYOUT:
                if (orientation != Orientation.NONE) {
                    if (orientation == Orientation.LANDSCAPE)
                        return R.layout.native_ad_classic_auto_landscape;
                    else
                        return R.layout.native_ad_classic_auto_portrait;
                } else
                    return R.layout.native_ad_classic_auto_no_media;

            case FULL_SCREEN:
                return R.layout.native_ad_full_screen;
            default:
                return R.layout.native_ad_large;
        }
    }

    /**
     * A package counts as installed when the package manager returns info for it; only
     * NameNotFoundException is caught, and it means not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

}
