/*
 * Wraps an InterstitialAd as an AdUnit. Calls that touch the ad forward to it when it is non-null;
 * otherwise they do nothing or return null, an empty id or not loaded. The type and the show delay
 * are fixed values.
 */
package app.ads3;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdWrapper implements AdUnit {
    private InterstitialAd ad;

    public InterstitialAdWrapper(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener paidEventListener) {
        if (ad != null) {
            ad.setOnPaidEventListener(paidEventListener);
        }
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        if (ad != null) {
            ad.setFullScreenContentCallback(fullScreenContentCallback);
        }
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return ad != null ? ad.getResponseInfo() : null;
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        }
    }

    @Override
    public long getShowDelay() {
        // Returns 800 for every instance, whether or not an ad is wrapped.
        final int baseTime = 800;
        return baseTime;
    }

    @Override
    public boolean isLoaded() {
        // True for any non-null wrapped ad; nothing about expiry or an earlier show is checked.
        return ad != null;
    }

    @Override
    public String getAdUnitId() {
        return ad != null ? ad.getAdUnitId() : "";
    }
}
