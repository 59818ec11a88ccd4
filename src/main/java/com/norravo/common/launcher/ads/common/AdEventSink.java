package com.norravo.common.launcher.ads.common;

import tracking.PaidAdEvent;

/**
 * Receives each paid ad event AdsLogger logs (the sinks held in AdRegistry.getAdList()).
 */
public interface AdEventSink {
    void onEvent(PaidAdEvent event, String tag);
}
