/*
 * Shared state and show logic for interstitial ad managers. init builds a loader over a
 * one-element unit list, and subclasses load into interstitialAd. showAd checks the show interval,
 * that no ad is showing and that the process is at least STARTED. It then shows a loading dialog
 * and posts showLoadedAd to the main thread 800 ms later. showLoadedAd attaches the paid, dismiss,
 * fail, shown and click handlers. Every path that ends the attempt reports true or false to the
 * AdToggleListener, dismisses the dialog and releases the holders.
 */
package app.util;

import app.ads2.AdToggleListener;

import ads.AdRegistry;
import ads.AppConfig;
import ads.DebugLog;
import ads.extensions.CallbackHolder;

import app.ads.check.AdRecord;
import app.ads.check.AdsScreenRecorder;

import app.ads3.AdLoader2;
import app.ads3.AdUnit;
import app.ads3.InterstitialAdLoader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.dialogs.LoadingDialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.norravo.common.launcher.ads.common.AdsLogger;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.norravo.common.launcher.ads.common.FullScreenCallback;
import com.dmobin.eventlog.lib.data.EventFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

abstract class BaseInterManager {
   /**
    * Set by init to a single-element list holding the unit id the loader requests.
    */
   protected List adUnitIds;
   protected AdLoader2 loader;
   protected boolean isShowing;
   /**
    * Read by onAdDismissed: when set, the next dismissal does not call the listener, and the flag
    * resets to false.
    */
   protected boolean skipNextDismiss = false;
   protected boolean isLoading;
   protected Context context;
   protected AdUnit interstitialAd;
   /**
    * Sent as the placement to every logged event and to loader.setPlacement, not the id of the
    * loaded unit.
    */
   protected String adUnitId = "";
   /**
    * Stamped in onAdShown and compared in isShowIntervalPassed.
    */
   protected long lastShownTime;
   /**
    * Stamped by subclasses when a load starts, so the load interval counts from the request, not
    * the result.
    */
   protected long lastLoadTime;

   public boolean isAdShowing() {
      return this.isShowing;
   }

   public void setAdUnitId(String id) {
      this.adUnitId = id;
   }

   /**
    * The revenue is logged twice: as an "ad_paid" event with valueMicros as its value, and through
    * AdsLogger with precision, adapter and source details.
    */
   private void onPaidEvent(String unitId, String adapterName, String adFormat, ResponseInfo responseInfo, AdValue adValue) {
      this.logEventWithValue("ad_paid", unitId, adValue.getValueMicros(), adValue.getCurrencyCode());
      AdsLogger.logPaidAdEvent(this.context, adValue.getValueMicros(), adValue.getPrecisionType(), unitId, adapterName, adFormat, this.adUnitId, AdsLogger.getAdSourceName(responseInfo));
   }

   /**
    * An in-flight load always blocks a new one. Otherwise the configured gap applies, 3000 ms by
    * default. A lastLoadTime of 0 (never loaded) makes diff the whole current time, so the first
    * load passes. Math.abs keeps diff non-negative if the clock moved backwards.
    */
   protected boolean isLoadIntervalPassed() {
      if (this.isLoading) {
         return false;
      } else {
         long expired = AppConfig.getInstance().getLong("time_interval_app_inter_load", 3000L);
         long diff = Math.abs(System.currentTimeMillis() - this.lastLoadTime);
         return diff >= expired;
      }
   }

   /**
    * Default gap is 15000 ms. For example, with a show at t=100000, a call at t=110000 gives diff
    * 10000 < 15000, so it returns false.
    */
   protected boolean isShowIntervalPassed() {
      long expired = AppConfig.getInstance().getLong("time_interval_app_inter", 15000L);
      long diff = Math.abs(System.currentTimeMillis() - this.lastShownTime);
      return diff >= expired;
   }

   /**
    * Plain stage events carry a zero value and an empty currency.
    */
   protected void logEvent(String stage, String unitId) {
      this.logEventWithValue(stage, unitId, 0.0D, "");
   }

   protected void logEventWithValue(String eventName, String unitId, double value, String currency) {
      EventFactory.newEvent().placement(this.adUnitId).eventName(eventName).adType("interstitial").adUnitId(unitId).value(value).currency(currency).log(this.context);
   }

   /**
    * Clears interstitialAd so the next show needs a fresh load. With showAfter set, the registry's
    * default load manager is told to skip upcoming inter shows. The listener gets true unless
    * skipNextDismiss consumes this dismissal.
    */
   private void onAdDismissed(CallbackHolder holderWrapper, boolean showAfter, AdToggleListener dismissCallback) {
      this.isShowing = false;
      this.interstitialAd = null;
      Log.d("BaseInterManager", "onAdDismissedFullScreenContent:  " + (holderWrapper.get() != null) + " " + showAfter);
      if (showAfter) {
         AdRegistry.getInstance().getDefaultLoadAd().disableInterShowOneTime();
      }

      if (!this.skipNextDismiss) {
         dismissCallback.onToggle(true);
      } else {
         this.skipNextDismiss = false;
      }

      // The loading dialog is dismissed only after the listener has run, and the holder is then
      // released.
      AdsUtil.safeDismissDialog((Dialog)holderWrapper.get());
      holderWrapper.release();
   }

   /**
    * Resets the same state as a dismissal but reports false, so the caller proceeds as if no ad
    * appeared.
    */
   private void onAdFailedToShow(String unitId, AdToggleListener showCallback, CallbackHolder dialogWrapper, AdError error) {
      Log.d("BaseInterManager", "showAd: failed" + error.getMessage());
      this.logEvent("ad_show_failed", unitId);
      this.isShowing = false;
      this.interstitialAd = null;
      showCallback.onToggle(false);
      AdsUtil.safeDismissDialog((Dialog)dialogWrapper.get());
      dialogWrapper.release();
   }

   /**
    * The ad is cleared at impression, not at dismissal, so isLoaded turns false as soon as the ad
    * is on screen. lastShownTime starts the show interval here.
    */
   private void onAdShown(String unitId) {
      this.logEvent("ad_show", unitId);
      this.interstitialAd = null;
      this.lastShownTime = System.currentTimeMillis();
      AdsScreenRecorder.INSTANCE.recordAdsShown(AdRecord.InterRecord.INSTANCE);
   }

   /**
    * Tells the resume ad manager to skip its next resume, besides logging the click.
    */
   private void onAdClicked(String unitId) {
      this.logEvent("ad_click", unitId);
      AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
   }

   /**
    * Runs 800 ms after showAd. During that time the load may have failed or still be pending, so
    * the loaded state is checked again here.
    */
   private void showLoadedAd(CallbackHolder dialogWrapper, boolean showAfter, AdToggleListener showCallback, CallbackHolder activityWrapper) {
      if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
         // These values are captured before show, because the callbacks null interstitialAd before
         // the paid event may arrive.
         String adapterName = AdsLogger.getResponseAdapterName(this.interstitialAd);
         String unitId = this.interstitialAd.getAdUnitId();
         ResponseInfo responseInfo = this.interstitialAd.getResponseInfo();
         this.interstitialAd.setOnPaidEventListener((adValue) -> {
            onPaidEvent(unitId, adapterName, "interstitial", responseInfo, adValue);
         });
         this.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(() -> {
            onAdDismissed(dialogWrapper, showAfter, showCallback);
         }, (error) -> {
            onAdFailedToShow(unitId, showCallback, dialogWrapper, (AdError)error);
         }, () -> {
            onAdShown(unitId);
         }, () -> {
            onAdClicked(unitId);
         }));
         // An empty activity holder is handled as a failed show: the listener gets false and both
         // holders are released.
         if (activityWrapper.get() != null) {
            DebugLog.logDebug("BaseInterManager", "called show inter");
            this.interstitialAd.show((Activity)activityWrapper.get());
            // Only the activity holder is released here. The dialog holder stays alive for the
            // dismiss or fail callback to close.
            activityWrapper.release();
         } else {
            this.isShowing = false;
            showCallback.onToggle(false);
            AdsUtil.safeDismissDialog((Dialog)dialogWrapper.get());
            dialogWrapper.release();
            activityWrapper.release();
         }

      } else {
         // Reached when no ad finished loading within the delay. isShowing is reset so later calls
         // are not refused.
         this.isShowing = false;
         showCallback.onToggle(false);
         AdsUtil.safeDismissDialog((Dialog)dialogWrapper.get());
         dialogWrapper.release();
         activityWrapper.release();
      }
   }

   /**
    * The listener gets false without a dialog when the show interval has not passed, an ad is
    * already showing or the app is in the background.
    */
   protected void showAd(Activity activity, AdToggleListener showCallback, boolean showAfter) {
      boolean intervalPassed = this.isShowIntervalPassed();
      boolean isResumed = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
      DebugLog.logDebug("BaseInterManager", "showAd: showing=" + this.isShowing + ", loading=" + this.isLoading + ", available=" + (this.interstitialAd != null) + ", resumed=" + isResumed + ", canShow=" + intervalPassed);
      if (intervalPassed && !this.isShowing && isResumed) {
         // A load still in flight is enough to start, on the chance it completes during the 800 ms
         // delay.
         if (this.isLoading || this.interstitialAd != null) {
            Dialog interDialog = null;

            // If building the dialog throws, the outer catch only logs it and the show goes on
            // with a null dialog. If showing the dialog throws, the inner catch reports false and
            // returns before isShowing is set.
            try {
               interDialog = new LoadingDialog(activity);
               interDialog.setCancelable(false);

               try {
                  interDialog.show();
                  AdsUtil.dismissOnDestroy(activity, interDialog);
               } catch (Exception e) {
                  showCallback.onToggle(false);
                  return;
               }
            } catch (Exception e) {
               Log.e("BaseInterManager", "showAd: ", e);
            }

            // Set before the delay, so a second showAd during those 800 ms is refused.
            this.isShowing = true;
            CallbackHolder dialogWrapper = new CallbackHolder(interDialog);
            CallbackHolder activityWrapper = new CallbackHolder(activity);
            DebugLog.logDebug("BaseInterManager", () -> {
               return "start post delay to show";
            });
            // Give the loading dialog time to appear before the ad is shown
            (new Handler(android.os.Looper.getMainLooper())).postDelayed(() -> {
               showLoadedAd(dialogWrapper, showAfter, showCallback, activityWrapper);
            }, 800L);
         } else {
            showCallback.onToggle(false);
         }

      } else {
         showCallback.onToggle(false);
      }
   }

   /**
    * Must run before any load, since subclasses skip loading while context is null. The loader is
    * built once here with the single unit id and the config id.
    */
   public void init(Context context, String adUnitId, String configId) {
      this.context = context;
      this.adUnitIds = SingleLists.singletonList(adUnitId);
      this.loader = new InterstitialAdLoader(context, this.adUnitIds, configId);
   }
}
