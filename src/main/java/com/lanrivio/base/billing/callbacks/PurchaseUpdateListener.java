package com.lanrivio.base.billing.callbacks;

import com.lanrivio.base.billing.models.PurchaseResult;

/** Told how a purchase flow ends. */
public interface PurchaseUpdateListener {
    void onPurchased(PurchaseResult purchase);

    void onPurchasePending(PurchaseResult purchase);

    void onPurchaseFailed(int responseCode, String message);

    void onPurchaseCanceled();
}
