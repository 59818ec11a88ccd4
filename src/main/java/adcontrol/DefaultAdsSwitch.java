package adcontrol;

import android.app.Activity;
import android.util.Log;

/**
 * The switch before the app sets its own: ads stay on, and with no billing there is nothing to buy.
 */
public class DefaultAdsSwitch implements AdsSwitch {
    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public void launchPurchase(Activity activity, String productId, boolean isSubscription, String offerToken) {
        Log.w("DefaultAdsSwitch", "launchPurchase: no billing set for " + productId);
    }
}
