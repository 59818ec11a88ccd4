package com.lanrivio.base.billing;

import holder.BillingClientHolder;

import callback.PurchaseUpdateCallback;

import com.android.billingclient.api.d_2;

import java.util.List;

public final class PurchaseUpdateListener implements PurchaseUpdateCallback {
    public final String productType;
    public final int mode;

    /**
     * The holder argument is not kept; only the product type and mode are stored.
     */
    public PurchaseUpdateListener(String str, BillingClientHolder holder, int i) {
        this.productType = str;
        this.mode = i;
    }

    @Override
    public final void onResult(d_2 result, List list) {
        AppBillingClient.deliverPurchaseHistory(this.productType, null, this.mode, result, list);
    }
}
