/*
 * Adapts the billing client's purchase-history callback. It keeps the product type, mode and
 * holder given at construction and forwards every response, together with those values, to
 * AppBillingClient.deliverPurchaseHistory.
 */
package com.lanrivio.base.billing;

import com.lanrivio.base.billing.callbacks.BillingClientHolder;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

public final class PurchaseUpdateListener implements PurchaseHistoryResponseListener {
    public final String productType;
    /**
     * Passed through unchanged; the receiving method decides what it means.
     */
    public final int mode;
    private final BillingClientHolder holder;

    /**
     * The holder receives the converted history.
     */
    public PurchaseUpdateListener(String str, BillingClientHolder holder, int i) {
        this.productType = str;
        this.mode = i;
        this.holder = holder;
    }

    @Override
    public final void onPurchaseHistoryResponse(BillingResult result, List list) {
        AppBillingClient.deliverPurchaseHistory(this.productType, this.holder, this.mode, result, list);
    }
}
