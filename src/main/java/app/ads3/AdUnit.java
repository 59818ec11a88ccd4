/*
 * Describes a loaded full-screen ad in terms of Google Mobile Ads types: load state, unit id and
 * type, paid and content callbacks, a show delay that is zero unless overridden, and showing it.
 */
package app.ads3;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public interface AdUnit {

    boolean isLoaded();

    String getAdUnitId();

    ResponseInfo getResponseInfo();

    void setOnPaidEventListener(OnPaidEventListener listener);

    void setFullScreenContentCallback(FullScreenContentCallback callback);

    default long getShowDelay() {
        return 0;
    }

    void show(Activity activity);

    String getAdType();
}
