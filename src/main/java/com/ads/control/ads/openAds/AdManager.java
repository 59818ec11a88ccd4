package com.ads.control.ads.openAds;

import ads.AdRegistry;

/**
 * What the resume managers ask of the other ads: whether a full-screen ad is on screen now.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isAdShowing() {
        return AdRegistry.getInstance().hasReadyAd();
    }
}
