package com.lanrivio.base.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

/**
 * This check is applied to a purchase. SignatureVerifier ignores the d_2 argument.
 */
public interface PurchaseVerifier {

    boolean verify(d_2 billingResult, Purchase purchase);
}
