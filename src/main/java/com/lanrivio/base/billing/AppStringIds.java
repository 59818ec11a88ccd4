package com.lanrivio.base.billing;

import com.elsanor.zentenix.phone.ios.R;

/** The string resources the billing code shows or reads. */
public final class AppStringIds {
    public static final int publicKey = R.string.billing_public_key;
    public static final int refreshCompleted = R.string.billing_refresh_completed;
    public static final int purchaseFailed = R.string.billing_purchase_failed;
    public static final int purchaseCanceled = R.string.billing_purchase_canceled;
    public static final int purchaseRestored = R.string.billing_purchase_restored;

    private AppStringIds() {
    }
}
