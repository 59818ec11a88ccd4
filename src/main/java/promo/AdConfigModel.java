package promo;

import java.util.List;

/**
 * A cross-promo card shown where no ad came (remote config "no_ads_model", parsed by Gson, or built
 * by the app): type 1 is an image, 2 a card, 3 the image closest to the slot's ratio. A click opens
 * the app (packageName), the store, the url, or buys productId.
 */
public class AdConfigModel {
    private final int type;
    private final String url;
    private final String packageName;
    private final String productId;
    private final boolean subscription;
    private final String productType;
    private final List<ImageEntry> images;
    private final String iconUrl;
    private final String title;
    private final String description;
    private final String mediaUrl;
    private final List<String> imageUrls;
    private final String price;
    private final Float rating;
    private final String store;
    private final String callToAction;

    public AdConfigModel(int type, String url, String packageName, String productId, boolean subscription,
                         String productType, List<ImageEntry> images, String iconUrl, String title,
                         String description, String mediaUrl, List<String> imageUrls, String price, Float rating,
                         String store, String callToAction) {
        this.type = type;
        this.url = url;
        this.packageName = packageName;
        this.productId = productId;
        this.subscription = subscription;
        this.productType = productType;
        this.images = images;
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
        this.mediaUrl = mediaUrl;
        this.imageUrls = imageUrls;
        this.price = price;
        this.rating = rating;
        this.store = store;
        this.callToAction = callToAction;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public List<ImageEntry> getImages() {
        return images;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getPrice() {
        return price;
    }

    public Float getRating() {
        return rating;
    }

    public String getStore() {
        return store;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
