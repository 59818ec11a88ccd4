package com.norravo.common.launcher.ads.common;

import tracking.PaidAdEvent;

import java.util.function.Consumer;

/**
 * Dispatches the stored event and tag to each consumed element, an AdEventSink.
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
        AdsLogger.dispatchEvent(paidAdEvent, str, (AdEventSink) obj);
    }
}
