/*
 * Shows an adaptive AdMob banner inside a caller's FrameLayout, with a shimmer placeholder until
 * the first load result, and swaps in a cross-promo card from remote config when loading fails.
 * onAdRequest must run first: it stores the application context, fallback ad unit and config key
 * that applyBanner needs, and without them applyBanner only reports no ad. The AdView listeners
 * log load, click and paid events through EventFactory, may schedule repeated reloads on the main
 * looper, and report success or failure to the AdToggleListener. showIn tears down AdViews found
 * up to two levels below a container and empties it.
 */
package com.norravo.common.launcher.ads.banner;

import app.ads.AdPresenter;

import app.ads2.AdToggleListener;

import ads.AdRegistry;
import ads.AppConfig;
import ads.DebugLog;

import promo.AdConfigModel;
import promo.ImageEntry;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.elsanor.zentenix.phone.ios.R;

import com.norravo.common.launcher.ads.common.AdsLogger;
import com.norravo.common.launcher.ads.nativead.NativeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dmobin.eventlog.lib.data.EventFactory;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerAdsManagerImpl implements AdPresenter {
    /**
     * Remote-config key holding the cross-promo JSON; while it is empty, applyNativeAd reads the
     * "no_ads_model" key instead.
     */
    private String modelKey = "";
    private Context context;
    private String adUnitId;
    private String configKey;
    /**
     * Placeholder drawable for loadFirstImage; 0 means no placeholder.
     */
    private int imagePlaceholderId = 0;
    /**
     * This and the next two colours stay null unless assigned, and null keeps the colours set in
     * the cross_banner layout.
     */
    private Integer textColor;
    private Integer buttonTintColor;
    private Integer ctaTextColor;
    /**
     * Fallback cross-promo model, used when the config JSON is missing or cannot be parsed; if it
     * is also null, no card is shown.
     */
    private AdConfigModel defaultAdModel;
    /**
     * Placeholder for type 3 images and the type 2 icon; 0 means none.
     */
    private int crossImagePlaceholderId = 0;
    private Integer backgroundColor = null;
    private boolean loading = false;
    /**
     * Runs the delayed refresh reloads on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BannerAdsManagerImpl() {
        textColor = null;
        buttonTintColor = null;
        ctaTextColor = null;
        backgroundColor = null;
    }


    @Override
    public void onAdRequest(Context context, String adUnitId, String configKey) {
        // Keeps the application context rather than the caller's context; it is used for
        // inflating, for non-collapsible AdViews and for event logging.
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.configKey = configKey;
    }

    @Override
    public void showAd(Activity activity, FrameLayout parent, String defaultModel, String adUnitId, AdToggleListener callback) {
        // Standard banner: not collapsible and an empty extra.
        applyBanner(activity, parent, defaultModel, adUnitId, false, "", callback);
    }

    @Override
    public void showAdWithExtra(Activity activity, FrameLayout parent, String defaultModel, String extra, String adUnitId, AdToggleListener callback) {
        // Collapsible banner: extra is passed unchanged as the "collapsible" network extra.
        applyBanner(activity, parent, defaultModel, adUnitId, true, extra, callback);
    }


    /**
     * Builds a fresh banner view, starts its load and swaps it into parent; the result reaches
     * callback once per load, through onToggle(true) on load and onToggle(false) on failure,
     * missing setup or an exception here.
     */
    public void applyBanner(Activity activity, FrameLayout parent, String defaultModel, String adUnitId, boolean isCollapsible, String extra, AdToggleListener callback) {
        String adUnit = resolveAdUnitId(adUnitId);
        // Fails when onAdRequest was never called or no ad unit could be resolved; parent is then
        // left untouched.
        if (this.context == null || TextUtils.isEmpty(adUnit)) {
            notifyNoAd(callback);
            return;
        }

        try {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Inflated against parent only for its layout params; it is attached at the end, after
            // the load has been started.
            LinearLayout banner = (LinearLayout) inflater.inflate(R.layout.banner_container, parent, false);
            ShimmerFrameLayout shimmerContainer = banner.findViewById(R.id.shimmer_container);
            LinearLayout adContainer = banner.findViewById(R.id.ad_container);
            shimmerContainer.setVisibility(View.VISIBLE);
            shimmerContainer.startShimmer();

            AdView adView = new AdView(isCollapsible ? activity : this.context);

            AdSize adSize = getAdaptiveBannerSize(activity);
            // The shimmer gets the exact banner height, so the slot keeps its size when the ad or
            // promo card replaces it.
            shimmerContainer.getLayoutParams().height = adSize.getHeightInPixels(activity);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnit);
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            LinearLayout.LayoutParams adViewLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            adViewLayoutParams.gravity = Gravity.CENTER;
            // Clears whatever the layout file placed in the ad container before the new AdView
            // goes in.
            destroyAdViews(adContainer);
            adContainer.addView(adView, adViewLayoutParams);

            // The parent's tag, when set, overrides defaultModel as the placement name; for a tag
            // "home" the refresh key read below is "banner_home_refresh_time".
            final String tagAd = parent.getTag() != null ? parent.getTag().toString() : defaultModel;
            final Context ctx = this.context;
            final String finalAdUnit = adUnit;
            parent.setVisibility(View.VISIBLE);
            long refreshTime = AppConfig.getInstance().getLong("banner_" + tagAd + "_refresh_time", 0);
            // Counts reloads across refreshes; only incremented, never read here.
            AtomicInteger numReloads = new AtomicInteger(0);

            adView.setAdListener(new AdListener() {
                private void notifyLoaded(AdToggleListener listener) {
                    listener.onToggle(true);
                }

                private void notifyFailed(AdToggleListener listener) {
                    listener.onToggle(false);
                }

                // Reuses the first request's collapsible flag and extra, so every refresh asks for
                // the same banner type.
                private void reload(AdView view, boolean collapsible, String collapsibleGravity, AtomicInteger reloads) {
                    view.loadAd(buildAdRequest(collapsible, collapsibleGravity));
                    loading = false;
                    reloads.addAndGet(1);
                }

                @Override
                public void onAdLoaded() {
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    logEvent(ctx, finalAdUnit, tagAd, "ad_load_success");
                    Optional.ofNullable(callback).ifPresent(this::notifyLoaded);
                    // A refresh time of 0 (the default) loads once; otherwise the banner loads
                    // again after that many ms while it is still on screen.
                    if (refreshTime > 0) {
                        // Each successful load posts the next reload, so refreshes chain; once the
                        // AdView is detached from the window the reload is skipped and the chain
                        // ends. With 30000 the banner reloads 30 s after every success.
                        mainHandler.postDelayed(() -> {
                            if (adView.isAttachedToWindow()) {
                                reload(adView, isCollapsible, extra, numReloads);
                            }
                        }, refreshTime);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    logEvent(ctx, finalAdUnit, tagAd, "ad_load_failed");
                    // The cross-promo card takes the empty slot.
                    applyNativeAd(activity, adContainer, adSize, tagAd);
                    // The callback still gets false even when a promo card now fills the slot.
                    Optional.ofNullable(callback).ifPresent(this::notifyFailed);
                }

                @Override
                public void onAdClicked() {
                    logEvent(ctx, finalAdUnit, tagAd, "ad_click");
                    // The click leaves the app: no resume ad on the way back.
                    AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
                }
            });


            // Both values are read at payout time, from the response of the ad that was paid for.
            adView.setOnPaidEventListener((adValue) -> {
                String mediationAdapterClassName = AdsLogger.getBannerAdapterName(adView);
                ResponseInfo responseInfo = adView.getResponseInfo();
                logPaidEvent(ctx, finalAdUnit, tagAd, mediationAdapterClassName, responseInfo, adValue);
            });
            logEvent(this.context, finalAdUnit, tagAd, "ad_start_load");
            // The load starts before the banner is added to parent, and parent's previous content
            // is only removed afterwards.
            adView.loadAd(buildAdRequest(isCollapsible, extra));
            parent.removeAllViews();
            parent.addView(banner);
            parent.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Log.e("BannerAdsManagerImpl", "applyBanner: ", e);
            parent.setVisibility(View.GONE);
            notifyLoadError(callback);
        }
    }

    private void notifyNoAd(AdToggleListener callback) {
        Optional.ofNullable(callback).ifPresent(callback1 -> callback1.onToggle(false));
    }

    /**
     * An explicit id wins; in debug mode the id from onAdRequest is used; otherwise the config
     * value under configKey, falling back to that same id when the config has none.
     */
    private String resolveAdUnitId(String adm) {
        String key = "";
        if (!TextUtils.isEmpty(adm)) return adm;
        if (AdRegistry.getInstance().isDebugMode()) {
            return this.adUnitId;
        } else {
            key = this.configKey;
            return AppConfig.getInstance().getStringOrDefault(key, this.adUnitId);
        }
    }

    /**
     * Loads the image whose width/height ratio is nearest to the slot's ratio; an empty list loads
     * nothing.
     */
    private void applyImageList(float ratio, ImageView imageView, List<ImageEntry> images) {
        ImageEntry closest = null;
        float minDiff = Float.MAX_VALUE;
        for (ImageEntry image : images) {
            // Ties keep the earlier entry; an entry with height 0 gives an infinite or NaN
            // difference and is never picked. For a slot ratio of 6.4, entries at 6.0 and 8.0 give
            // 0.4 and 1.6, so the 6.0 image loads.
            float diff = Math.abs(ratio - (float) image.getWidth() / image.getHeight());
            if (diff < minDiff) {
                minDiff = diff;
                closest = image;
            }
        }
        if (closest != null) {
            RequestBuilder<Drawable> request = Glide.with(imageView).load(closest.getUrl());
            if (this.crossImagePlaceholderId != 0) {
                request = request.placeholder(this.crossImagePlaceholderId);
            }
            request.into(imageView);
        }
    }

    /**
     * Only the first URL is used; an empty list leaves the ImageView blank.
     */
    private void loadFirstImage(ImageView imageView, List<String> string) {
        if (string.isEmpty()) return;
        RequestBuilder<Drawable> request = Glide.with(imageView)
                .load(string.get(0));
        if (this.imagePlaceholderId != 0) {
            request = request.placeholder(this.imagePlaceholderId);
        }
        request.into(imageView);
    }

    /**
     * Replaces the failed banner in layout with a cross-promo view sized like the banner; type 2
     * is a text card, type 1 the first image URL, type 3 the best-ratio image, and any other type
     * adds nothing and leaves layout unchanged.
     */
    private void applyNativeAd(Activity activity, LinearLayout layout, AdSize size, String placement) {
        AdConfigModel result;
        try {
            Gson gson = new Gson();
            // A missing or malformed JSON value ends up as a null result or a caught exception,
            // and both fall through to defaultAdModel.
            String jsonConfig = AppConfig.getInstance().getString(TextUtils.isEmpty(modelKey) ? "no_ads_model" : modelKey);
            result = gson.fromJson(jsonConfig, new TypeToken<AdConfigModel>() {
            });
        } catch (Exception e) {
            Log.w("BannerAdsManagerImpl", "applyNative: ", e);
            result = null;
        }
        if (result == null) {
            result = defaultAdModel;
        }
        if (result == null) return;
        View adItem;

        switch (result.getType()) {
            case 2: {
                adItem = LayoutInflater.from(activity).inflate(R.layout.cross_banner, layout, false);
                DebugLog.logDebug("BannerAdsManagerImpl", "updateCrossAds: size " + size.getWidth() + " " + size.getHeight());
                // Width and height are the banner's own size converted to pixels, so the card
                // fills exactly the space the shimmer held.
                adItem.setLayoutParams(new LinearLayout.LayoutParams(size.getWidthInPixels(activity), size.getHeightInPixels(activity)));
                ImageView imgIcon = ((ImageView) adItem.findViewById(R.id.ad_icon));
                TextView tvTitle = ((TextView) adItem.findViewById(R.id.ad_headline));
                TextView tvBody = ((TextView) adItem.findViewById(R.id.ad_body));
                TextView tvCta = ((TextView) adItem.findViewById(R.id.ad_call_to_action));
                if (textColor != null) {
                    tvTitle.setTextColor(textColor);
                    tvBody.setTextColor(textColor);
                }
                if (buttonTintColor != null) {
                    ViewCompat.setBackgroundTintList(tvCta, ColorStateList.valueOf(buttonTintColor));
                }
                if (ctaTextColor != null) {
                    tvCta.setTextColor(ctaTextColor);
                }
                if (result.getIconUrl() != null) {
                    if (crossImagePlaceholderId != 0) {
                        Glide.with(imgIcon).load(result.getIconUrl()).placeholder(crossImagePlaceholderId).into(imgIcon);
                    } else {
                        Glide.with(imgIcon).load(result.getIconUrl()).into(imgIcon);
                    }
                }
                tvTitle.setText(result.getTitle());
                tvBody.setText(result.getDescription());
                // A null call-to-action keeps the button text from the layout.
                if (result.getCallToAction() != null) {
                    tvCta.setText(result.getCallToAction());
                }
                // Click handling is handed to NativeHelper with the placement and the "banner"
                // format.
                NativeHelper.bindClick(activity, adItem, result, placement, "banner");
                break;
            }
            case 1:
            case 3: {
                ImageView imageView = new ImageView(activity);
                adItem = imageView;
                adItem.setLayoutParams(new LinearLayout.LayoutParams(size.getWidthInPixels(activity), size.getHeightInPixels(activity)));
                if (result.getType() == 3) {
                    // Ratio is taken in dp; a 392 x 61 banner gives about 6.43.
                    float ratio = (float) size.getWidth() / size.getHeight();
                    // A null image list loads nothing, leaving an empty ImageView in the slot.
                    Optional.ofNullable(result.getImages()).ifPresent(string -> applyImageList(ratio, imageView, string));
                } else {
                    Optional.ofNullable(result.getImageUrls()).ifPresent(string -> loadFirstImage(imageView, string));
                }
                NativeHelper.bindClick(activity, adItem, result, placement, "banner");
                break;
            }
            default:
                adItem = null;
        }
        if (adItem != null) {
            if (backgroundColor != null) {
                adItem.setBackgroundColor(backgroundColor);
            }
            // Removes and destroys the failed AdView so only the promo view remains.
            destroyAdViews(layout);
            layout.addView(adItem);

        }
    }

    private void notifyLoadError(AdToggleListener callback) {
        Optional.ofNullable(callback).ifPresent(callback1 -> callback1.onToggle(false));
    }

    /**
     * Plain request for standard banners, the collapsible variant otherwise.
     */
    private AdRequest buildAdRequest(boolean isCollapsible, String extra) {
        return isCollapsible ? buildCollapsibleRequest(extra) : new AdRequest.Builder().build();
    }

    /**
     * Listeners are cleared before destroy so a destroyed AdView sends no more callbacks; only
     * direct children are checked, but every child is removed.
     */
    public void destroyAdViews(LinearLayout bannerContainer) {
        for (int i = 0; i < bannerContainer.getChildCount(); i++) {
            if (bannerContainer.getChildAt(i) instanceof AdView) {
                BaseAdView adView = (BaseAdView) bannerContainer.getChildAt(i);
                adView.setAdListener(null);
                adView.setOnPaidEventListener(null);
                adView.destroy();
            }
        }
        bannerContainer.removeAllViews();
    }

    @Override
    public void showIn(FrameLayout adContainer) {
        try {
            if (adContainer.getChildAt(0) instanceof ViewGroup) {
                ViewGroup adContainerViewGroup = (ViewGroup) adContainer.getChildAt(0);
                for (int i = 0; i < adContainerViewGroup.getChildCount(); i++) {
                    if (adContainerViewGroup.getChildAt(i) instanceof AdView) {
                        AdView adView = (AdView) adContainerViewGroup.getChildAt(i);
                        adView.setAdListener(null);
                        adView.setOnPaidEventListener(null);
                        adView.removeAllViews();
                        adView.destroy();
                    } else {
                        if (adContainerViewGroup.getChildAt(i) instanceof ViewGroup) {
                            ViewGroup childViewGroup = (ViewGroup) adContainerViewGroup.getChildAt(i);
                            for (int j = 0; j < childViewGroup.getChildCount(); j++) {
                                if (childViewGroup.getChildAt(j) instanceof AdView) {
                                    AdView adView = (AdView) childViewGroup.getChildAt(j);
                                    adView.setAdListener(null);
                                    adView.setOnPaidEventListener(null);
                                    adView.removeAllViews();
                                    adView.destroy();
                                }
                            }
                            childViewGroup.removeAllViews();
                        }
                    }
                }
                adContainerViewGroup.removeAllViews();
            }

            adContainer.removeAllViews();
        } catch (Exception e) {
            Log.e("BannerAdsManagerImpl", "clearAds: ", e);
        }
    }

    private AdRequest buildCollapsibleRequest(String gravity) {
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        // The extra string is passed as-is as the collapsible placement value.
        extras.putString("collapsible", gravity);
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return builder.build();
    }

    private AdSize getAdaptiveBannerSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = (outMetrics.widthPixels);
        float density = outMetrics.density;
        // Screen width in dp, truncated; 1080 px at density 2.75 gives 392.7, so 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);
    }

    private static void logEvent(Context context, String adm, String tagAd, String eventName) {
        // Plain events carry value 0 and an empty currency.
        BannerAdsManagerImpl.logEventWithValue(context, adm, tagAd, eventName, 0, "");
    }

    private static void logPaidEvent(Context context, String adm, String tagAd, String mediationAdapterClassName, ResponseInfo responseInfo, AdValue adValue) {
        // The value in micros is logged unconverted, with its currency, then reported again
        // through AdsLogger with precision and ad source.
        logEventWithValue(context, adm, tagAd, "ad_paid", adValue.getValueMicros(), adValue.getCurrencyCode());
        AdsLogger.logPaidAdEvent(context, adValue.getValueMicros(), adValue.getPrecisionType(), adm, mediationAdapterClassName, "banner", tagAd, AdsLogger.getAdSourceName(responseInfo));
    }

    /**
     * Every banner event has ad type "banner", the placement tag and the resolved ad unit id.
     */
    private static void logEventWithValue(Context context, String adm, String tagAd, String eventName, double adValue, String currency) {
        EventFactory.newEvent()
                .placement(tagAd)
                .adType("banner")
                .adUnitId(adm)
                .eventName(eventName).value(adValue)
                .currency(currency)
                .log(context);
    }
}
