package com.lanrivio.base.billing.models;

/** Stage of the current purchase flow: 1 started, 2 purchased, 3 failed or canceled, 4 pending. */
public class PurchaseState {
    public final int state;
    public final PurchaseResult purchase;

    public PurchaseState(int state, PurchaseResult purchase) {
        this.state = state;
        this.purchase = purchase;
    }

    /** A purchased or failed flow is over; a started or pending one is not. */
    public boolean isFinished() {
        return state == 2 || state == 3;
    }
}
