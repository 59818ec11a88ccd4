package com.lanrivio.base.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;

/**
 * This check is applied to a purchase. SignatureVerifier ignores the BillingResult argument.
 */
public interface PurchaseVerifier {

    boolean verify(BillingResult billingResult, Purchase purchase);
}
