/*
 * A minimal interstitial manager. loadInterWithCallback starts a load only when a context is set,
 * the load interval has passed and the hide config is off, and otherwise just runs onDone.
 * showInterOnActivity delegates to showAd and runs its callback whether or not the ad appeared. In
 * every branch onDone runs once, and on the load path only after the loader answers.
 */
package app.util;

import app.ads2.ActionCallback;

import ads.AppConfig;

import ads.interstitial.InterstitialShowManager;

import app.ads3.AdUnit;

import android.app.Activity;

import com.norravo.common.launcher.ads.common.AdsUtil;

public class BasicInterManager extends BaseInterManager implements InterstitialShowManager {
   @Override
   public void loadInterWithCallback(ActionCallback onDone) {
      if (this.context != null && this.isLoadIntervalPassed()) {
         boolean isHideConfig = AppConfig.getInstance().getBoolean("hide_ad_inter_config");
         if (isHideConfig) {
            onDone.run();
            return;
         }

         // The time is stamped and isLoading set before the async load, so repeated calls are
         // rejected by isLoadIntervalPassed meanwhile.
         this.lastLoadTime = System.currentTimeMillis();
         this.isLoading = true;
         this.loader.setPlacement(this.adUnitId);
         this.loader.load((it) -> {
            onLoadResult(onDone, it);
         });
      } else {
         onDone.run();
      }

   }

   /**
    * A null result leaves any previously held interstitialAd in place. Only isLoading is cleared.
    */
   private void onLoadResult(ActionCallback onDone, AdUnit it) {
      if (it != null) {
         this.isLoading = false;
         this.interstitialAd = it;
         onDone.run();
      } else {
         this.isLoading = false;
         onDone.run();
      }

   }

   @Override
   public void showInterOnActivity(Activity activity, ActionCallback afterShowCallback) {
      this.showAd(activity, (it) -> {
         onNoOpResult(afterShowCallback, it);
      }, AdsUtil.isInterFirstTimeDisabled());
   }

   /**
    * The shown/not-shown flag is ignored, so the caller continues the same way either way.
    */
   private static void onNoOpResult(ActionCallback afterShowCallback, boolean it) {
      afterShowCallback.run();
   }
}
