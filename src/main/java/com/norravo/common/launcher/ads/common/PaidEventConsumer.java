package com.norravo.common.launcher.ads.common;

import tracking.PaidAdEvent;

import androidx.appcompat.app.A_2;

import java.util.function.Consumer;

/**
 * Dispatches the stored event and tag once per consumed element. The element itself is only passed
 * to A_2.a.
 */
public final class PaidEventConsumer implements Consumer {
    public final PaidAdEvent event;
    public final String tag;

    public PaidEventConsumer(PaidAdEvent event, String tag) {
        this.event = event;
        this.tag = tag;
    }

    @Override
    public final void accept(Object obj) {
        PaidAdEvent paidAdEvent = this.event;
        String str = this.tag;
        A_2.a(obj);
        AdsLogger.dispatchEvent(paidAdEvent, str, null);
    }
}
