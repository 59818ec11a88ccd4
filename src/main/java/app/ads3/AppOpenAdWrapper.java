/*
 * Adapts an AppOpenAd to the AdUnit interface, forwarding each ad call when the wrapped ad is
 * non-null and otherwise doing nothing or returning null or an empty string.
 */
package app.ads3;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdWrapper implements AdUnit {
    private AppOpenAd ad;

    public AppOpenAdWrapper(AppOpenAd ad) {
        this.ad = ad;
    }

    @Override
    public String getAdType() {
        return "app_open";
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
    public boolean isLoaded() {
        // Loaded only means a non-null ad was wrapped; no expiry or earlier show is checked.
        return ad != null;
    }

    @Override
    public String getAdUnitId() {
        // Returns an empty string rather than null when nothing is wrapped.
        return ad != null ? ad.getAdUnitId() : "";
    }
}
