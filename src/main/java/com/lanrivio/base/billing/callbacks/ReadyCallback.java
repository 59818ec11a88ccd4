package com.lanrivio.base.billing.callbacks;

/** Run once billing is connected and the purchases have been queried. */
public interface ReadyCallback {
    void onReady();
}
