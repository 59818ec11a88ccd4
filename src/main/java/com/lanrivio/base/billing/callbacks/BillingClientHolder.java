package com.lanrivio.base.billing.callbacks;

import com.lanrivio.base.billing.models.AppPurchaseHistoryRecord;

import java.util.List;

/** Receives the purchase history: response code, product type (1 in-app, 2 subs) and the records. */
public interface BillingClientHolder {
    void onResult(int responseCode, int productType, List<AppPurchaseHistoryRecord> history);
}
