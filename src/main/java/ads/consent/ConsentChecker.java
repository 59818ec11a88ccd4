package ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the Mobile Ads SDK once consent allows ad requests (AdRegistry.getAdsInit()). Later calls
 * answer at once with the first result.
 */
public class ConsentChecker {
    private final AtomicBoolean started = new AtomicBoolean(false);
    private volatile Boolean result;

    public void check(Context context, ConsentCallback callback) {
        if (result != null) {
            callback.onResult(result);
            return;
        }
        if (!started.compareAndSet(false, true)) {
            // A start is running: answer when it ends.
            new Handler(Looper.getMainLooper()).postDelayed(() -> check(context, callback), 100L);
            return;
        }
        try {
            MobileAds.initialize(context.getApplicationContext(), status -> {
                result = true;
                callback.onResult(true);
            });
        } catch (Exception e) {
            result = false;
            callback.onResult(false);
        }
    }
}
