package app.billing;

/**
 * The outcome of a pro check (DynamicDisplayActivity.runIfPurchased): the user is pro, or is not
 * and has been sent to the paywall.
 */
public interface PurchaseCallback {
    void onSuccess();

    void onFailure();
}
