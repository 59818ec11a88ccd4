package com.lanrivio.base.billing.callbacks;

/** Told when the billing connection is set up (with its response code) or lost. */
public interface BillingInitListener {
    void onBillingInitialized(int responseCode);

    void onBillingDisconnected();
}
