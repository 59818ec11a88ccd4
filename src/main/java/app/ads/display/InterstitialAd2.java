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
     * Order is showAd, then onClick. Swapping the two booleans compiles but changes behaviour.
     */
    void showAdOnClose(
                       Activity activity,
                       AdToggleListener onAdsClose, boolean showAd, boolean onClick
    );

    void showInterstitial(Activity activity, AdToggleListener onAdsClose, boolean onClick);


    abstract class InterstitialAdHelper {
        public static void showInterstitial(
                InterstitialAd2 interstitialAdHelper,
                Activity activity,
                AdToggleListener onAdsClose,
                boolean onClick
        ) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(onAdsClose, "onAdsClose");
            // The caller's onClick goes into the showAd slot; the trailing onClick argument is
            // always false here.
            interstitialAdHelper.showAdOnClose(activity, onAdsClose, onClick, false);
        }
    }

}
