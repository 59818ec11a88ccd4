package app.ads.display;

import app.ads2.AdClosedListener;
import app.ads2.AdMessageListener;
import app.ads2.AdReadyCheck;
import app.ads2.AdRequestListener;
import app.ads2.AdToggleListener;
import app.ads2.LoadTogetherHelper;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public interface InterstitialAd2 extends LoadTogetherHelper.Loader, AdRequestListener, AdClosedListener, AdReadyCheck, AdMessageListener {
    Object getAdData();

    long getDuration();

    /** When this ad was last shown (ms since the epoch), 0 if never. */
    long getLastShownTime();

    void preload(Activity activity);

    void reset();

    /**
     * Order is shouldReload, then isStayView. Swapping the two booleans compiles but changes behaviour.
     */
    void showAdOnClose(
                       Activity activity,
                       AdToggleListener onAdsClose, boolean shouldReload, boolean isStayView
    );

    void showInterstitial(Activity activity, AdToggleListener onAdsClose, boolean shouldReload);


    abstract class InterstitialAdHelper {
        public static void showInterstitial(
                InterstitialAd2 interstitialAdHelper,
                Activity activity,
                AdToggleListener onAdsClose,
                boolean shouldReload
        ) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(onAdsClose, "onAdsClose");
            // The caller's shouldReload goes into the shouldReload slot; isStayView is always
            // false here.
            interstitialAdHelper.showAdOnClose(activity, onAdsClose, shouldReload, false);
        }
    }

}
