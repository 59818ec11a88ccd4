package adcontrol;

import android.app.Activity;

/**
 * The global ads switch AdRegistry asks on every lookup (the billing controller in the app). It
 * also starts the purchase that a cross-promo "pro" card offers.
 */
public interface AdsSwitch {
    /** True when no ads may show (a paid user). */
    boolean isDisabled();

    /** Starts the store's purchase flow for this product. */
    void launchPurchase(Activity activity, String productId, boolean isSubscription, String offerToken);
}
