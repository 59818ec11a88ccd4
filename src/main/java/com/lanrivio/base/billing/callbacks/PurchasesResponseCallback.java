package com.lanrivio.base.billing.callbacks;

import com.lanrivio.base.billing.models.PurchaseResult;

import java.util.List;

/** Result of a purchases query: response code, product type (1 in-app, 2 subs) and the purchases. */
public interface PurchasesResponseCallback {
    void onResponse(int responseCode, int productType, List<PurchaseResult> purchases);
}
