/*
 * Manages one app open ad at a time. init creates the loader. loadAd fetches an ad into currentAd,
 * unless one is already ready or the minimum interval since the last show has not passed. showAd
 * displays the ad over a loading dialog. The showing flag and lastShownTime prevent overlapping
 * and too-frequent shows. The full-screen callbacks reset state, run the caller's callback and
 * close the dialog, and events are logged for show, click, show failure and paid revenue.
 */
package app.ads3;

import ads.AdRegistry;
import ads.AppConfig;
import ads.extensions.CallbackHolder;

import app.ads.check.AdRecord;
import app.ads.check.AdsScreenRecorder;
import app.ads2.ActionCallback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.norravo.common.launcher.ads.common.FullScreenCallback;
import app.dialogs.LoadingDialog;
import com.norravo.common.launcher.ads.common.AdsLogger;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.dmobin.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Optional;

import app.ads.base.AdsManager;

public class OpenAdsManager implements AdsManager {
    private Context context;
    private String placement;
    private AdLoader2 loader;
    private AdUnit currentAd = null;
    private long lastShownTime;
    private boolean showing = false;

    /**
     * The interval comes from remote config, with a default of 30000 ms; abs keeps the difference
     * non-negative even if the clock moves back. Example: shown at 100000 and checked at 120000
     * gives 20000, which is below 30000, so the interval has not elapsed. lastShownTime starts at
     * 0, so before any show the check passes.
     */
    private boolean isIntervalElapsed() {
        long interval = AppConfig.getInstance().getLong("time_interval_app_open", 30000L);//30s
        return Math.abs(System.currentTimeMillis() - lastShownTime) >= interval;
    }

    /**
     * Only dismisses a dialog that is still showing; a failing dismiss is logged rather than
     * thrown, so the ad callbacks still finish.
     */
    private void dismissDialog(LoadingDialog adDialog) {
        if (adDialog != null && adDialog.isShowing()) {
            try {
                adDialog.dismiss();
            } catch (Exception e) {
                Log.e("OpenAdsManagerImpl", "dismissAdDialog: e " + e);
            }
        }
    }

    /**
     * ad is null when every ad unit failed, which leaves isAdReady false; the callback runs either
     * way.
     */
    private void onAdLoaded(ActionCallback callback, AdUnit ad) {
        currentAd = ad;
        Log.d("OpenAdsManagerImpl", "onAdLoaded. " + ad);

        callback.run();
    }

    /**
     * Clears the ad's callback and the manager state before running the caller's callback, so a
     * load or show started from that callback sees no ad and showing false.
     */
    private void onAdDismissed(AdUnit ad, ActionCallback callback, CallbackHolder dialogHolder) {
        ad.setFullScreenContentCallback(null);
        currentAd = null;
        showing = false;

        Log.d("OpenAdsManagerImpl", "onAdDismissedFullScreenContent. " + callback);

        // When AdsUtil reports this flag, the default loader's disableInterShowOneTime is called
        // before the caller continues.
        if (AdsUtil.isInterFirstTimeDisabled()) {
            AdRegistry.getInstance().getDefaultLoadAd().disableInterShowOneTime();
        }

        Optional.ofNullable(callback).ifPresent(ActionCallback::run);

        dismissDialog((LoadingDialog) dialogHolder.get());
        dialogHolder.release();
    }

    /**
     * Same reset as a dismissal, plus an ad_show_failed event; the AdError itself is not used.
     */
    private void onAdShowFailed(AdUnit ad, ActionCallback callback, String adUnitId, CallbackHolder dialogHolder, AdError adError) {
        ad.setFullScreenContentCallback(null);
        currentAd = null;
        showing = false;

        Log.d("OpenAdsManagerImpl", "onAdFailedToShowFullScreenContent: ");

        Optional.ofNullable(callback).ifPresent(ActionCallback::run);

        logAdEvent("ad_show_failed", adUnitId);

        dismissDialog((LoadingDialog) dialogHolder.get());
        dialogHolder.release();
    }

    /**
     * Clears currentAd once the ad is on screen so it cannot be shown twice; showing stays true
     * until dismissal or failure.
     */
    private void onAdShown(String adUnitId) {
        AdsScreenRecorder.INSTANCE.recordAdsShown(AdRecord.AppOpenRecord.INSTANCE);

        Log.d("OpenAdsManagerImpl", "onAdShowedFullScreenContent.");

        logAdEvent("ad_show", adUnitId);

        currentAd = null;
    }

    private void onAdClicked(String adUnitId) {
        logAdEvent("ad_click", adUnitId);
    }

    /**
     * Reports revenue twice: to AdsLogger with precision and ad source name, and as an ad_paid
     * event with the micros and currency code.
     */
    private void onPaidEvent(Context context, String adUnitId, String adapterName, String adType, ResponseInfo responseInfo, AdValue adValue) {
        AdsLogger.logPaidAdEvent(context, adValue.getValueMicros(), adValue.getPrecisionType(), adUnitId, adapterName, adType,
                placement, AdsLogger.getAdSourceName(responseInfo));

        logEvent("ad_paid", adUnitId, adValue.getValueMicros(), adValue.getCurrencyCode());
    }

    private void logAdEvent(String action, String adUnitId) {
        // Non-revenue events carry a value of 0 and an empty currency.
        logEvent(action, adUnitId, 0, "");
    }

    private void logEvent(String action, String adUnitId, double valueMicros, String unit) {
        EventFactory.newEvent()
                .placement(this.placement)
                .eventName(action)
                .adUnitId(adUnitId)
                .currency(unit)
                .value(valueMicros)
                .adType("openAd")
                .log(context);
    }

    /**
     * The dialog is returned even if show throws, so the later dismiss path still has an object to
     * check.
     */
    private LoadingDialog showDialog(Activity activity) {
        LoadingDialog adDialog = new LoadingDialog(activity);
        try {
            adDialog.show();

            AdsUtil.dismissOnDestroy(activity, adDialog);
        } catch (Exception e) {
            Log.e("OpenAdsManagerImpl", "showAdDialog: e " + e);
        }

        return adDialog;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public void loadAd(ActionCallback callback) {
        Log.d("OpenAdsManagerImpl", "load ads ");
        // The callback runs in every branch: at once when an ad is ready or the interval has not
        // passed, otherwise after the loader finishes, with or without an ad.
        if (isAdReady()) {
            callback.run();
        } else {
            if (!isIntervalElapsed()) {
                Log.d("OpenAdsManagerImpl", "The app open ad smaller time open interval.");
                callback.run();
                return;
            }

            // Requires init to have run, since loader is only set there; the placement is pushed
            // before each load so the load events carry it.
            loader.setPlacement(placement);
            loader.load(ad -> onAdLoaded(callback, ad));
        }
    }

    @Override
    public void showAd(Activity activity, ActionCallback callback) {
        Log.d("OpenAdsManagerImpl", "showOpenAds: " + callback);
        showAdInternal(new CallbackHolder(activity), callback);
    }

    public boolean isAdReady() {
        return currentAd != null && currentAd.isLoaded();
    }

    public void showAdInternal(CallbackHolder activity, ActionCallback callback) {
        // Each early exit runs the callback so the caller proceeds without an ad: no activity in
        // the holder, an ad already showing, or no ready ad.
        if (activity.get() == null) {
            Optional.ofNullable(callback).ifPresent(ActionCallback::run);
            return;
        }

        final Context applicationContext = ((Activity) activity.get()).getApplicationContext();

        if (showing) {
            Log.d("OpenAdsManagerImpl", "The app open ad is already showing.");
            Optional.ofNullable(callback).ifPresent(ActionCallback::run);
            return;
        }

        if (!isAdReady()) {
            Log.d("OpenAdsManagerImpl", "The app open ad is not ready yet.");
            Optional.ofNullable(callback).ifPresent(ActionCallback::run);
            return;
        }

        Log.d("OpenAdsManagerImpl", "Will show ad. " + callback);

        LoadingDialog adDialog = showDialog((Activity) activity.get());
        CallbackHolder dialogHolder = new CallbackHolder(adDialog);

        // ad and adUnitId are captured here because onAdShown sets currentAd to null, while the
        // dismiss and failure callbacks still need the shown ad.
        AdUnit ad = currentAd;
        String adUnitId = currentAd.getAdUnitId();
        currentAd.setFullScreenContentCallback(new FullScreenCallback(
                () -> onAdDismissed(ad, callback, dialogHolder),
                (adError) -> onAdShowFailed(ad, callback, adUnitId, dialogHolder, (AdError) adError),
                () -> onAdShown(adUnitId),
                () -> onAdClicked(adUnitId)
        ));

        // Set before show so a second showAd during display is rejected, and the interval is
        // counted from this show request.
        showing = true;
        lastShownTime = System.currentTimeMillis();

        // Errors while setting up the paid-event listener are swallowed, so the ad is still shown.
        try {
            //Set PaidEvent
            final String adapterName = AdsLogger.getResponseAdapterName(currentAd);
            final ResponseInfo responseInfo = currentAd.getResponseInfo();
            final String adType = currentAd.getAdType();
            currentAd.setOnPaidEventListener(adValue ->
                    onPaidEvent(applicationContext, adUnitId, adapterName, adType, responseInfo, adValue)
            );
        } catch (Exception e) {
            //Ignore and continue
        }

        currentAd.show((Activity) activity.get());
        // Released only after show, which still needs the activity from the holder.
        activity.release();
    }

    public void init(Context context, String defaultId, String keyConfig) {
        this.context = context;
        // The default id becomes a one-element list, which the loader may replace with the remote
        // value under keyConfig.
        this.loader = new AppOpenAdLoader(context, ListFactory.create(defaultId), keyConfig);
    }
}
