/*
 * An interstitial manager that can add, substitute or fall back to the registry's "native full"
 * ad, steered by remote config. init starts a background thread that parses three comma-separated
 * config strings and posts the lists to the main thread. showInterOnce consumes a skip counter set
 * by disableInterShowOneTime, then calls showInterWithCallback. That method either shows the
 * native full ad instead (replace mode) or shows the interstitial, optionally followed by a native
 * full ad after success or on failure. loadInter and forceLoadInter apply hide, replace and
 * interval checks before loading, and with reloadOnShow every interstitial show ends with a
 * reload.
 */
package app.util;

import app.ads2.ActionCallback;

import ads.AdRegistry;
import ads.AppConfig;
import ads.DebugLog;

import app.ads.check.AdRecord;
import app.ads.check.AdsScreenRecorder;

import app.ads3.AdUnit;

import ads.interstitial.InterstitialLoadManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterLoadManagerImpl extends BaseInterManager implements InterstitialLoadManager {
   /**
    * Gates the replace and fail-fallback features and the in-app disable check. The "after"
    * screens in shouldShowNativeFullAfter do not depend on it.
    */
   private final boolean nativeFullAllowed;
   /**
    * Config lists are only changed through this main-thread handler, although they are parsed on a
    * worker thread.
    */
   private final Handler mainHandler;
   /**
    * Screens where the native full ad replaces the interstitial, filled from
    * "native_full_replace_inter_screens".
    */
   private final Set<String> replaceScreens;
   /**
    * adUnitId prefixes that trigger a native full ad after a successful interstitial.
    */
   private final List<String> prefixes;
   /**
    * When true, each interstitial show triggers a reload, and native full shows get the same flag.
    */
   private final boolean reloadOnShow;
   private final Set<String> screens;
   /**
    * When true, a shown ad always arms the skip counter, whatever the config says.
    */
   private final boolean useCounter;
   /**
    * Stops startConfigLoad from starting a second parse thread while one is pending.
    */
   private boolean configLoading;
   // Number of upcoming inter requests to skip; -1 when ads are force enabled
   private int disableShowCount;

   /**
    * With this constructor, native full features are allowed only when the counter is not used.
    */
   public InterLoadManagerImpl(boolean reloadOnShow, boolean useCounter) {
      this.configLoading = false;
      this.disableShowCount = 0;
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.screens = new HashSet<>();
      this.replaceScreens = new HashSet<>();
      this.prefixes = new ArrayList<>();
      this.reloadOnShow = reloadOnShow;
      this.useCounter = useCounter;
      this.nativeFullAllowed = !useCounter;
   }

   public InterLoadManagerImpl(boolean reloadOnShow, boolean useCounter, boolean nativeFullAllowed) {
      this.configLoading = false;
      this.disableShowCount = 0;
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.screens = new HashSet<>();
      this.replaceScreens = new HashSet<>();
      this.prefixes = new ArrayList<>();
      this.reloadOnShow = reloadOnShow;
      this.useCounter = useCounter;
      this.nativeFullAllowed = nativeFullAllowed;
   }

   /**
    * If the recorder check is on and refuses, the callback runs at once. Otherwise it runs after
    * the native full show reports. On each path afterShowCallback runs once.
    */
   private void showNativeFullAfterInter(Activity activity, ActionCallback afterShowCallback) {
      boolean isCheckEnabled = AppConfig.getInstance().getBoolean("native_full_after_inter_ads_check_record_to_show");
      if (isCheckEnabled) {
         Log.d("InterLoadManagerImpl", "forceShowInter: check show native full");
         boolean canShow = AdsScreenRecorder.INSTANCE.canShowAds(AdRecord.NativeFullRecord.INSTANCE.getRatio(), "native_full", this.adUnitId);
         if (canShow) {
            AdRegistry.getInstance().getDefaultNativeFullAd().showInterstitial(activity, (it) -> {
               onNativeFullAfterShown(afterShowCallback, it);
            }, this.reloadOnShow);
         } else {
            afterShowCallback.run();
         }
      } else {
         AdRegistry.getInstance().getDefaultNativeFullAd().showInterstitial(activity, (it) -> {
            onNativeFullShown(afterShowCallback, it);
         }, this.reloadOnShow);
      }

   }

   @Override
   public boolean isNativeFullAfterInter() {
      return this.shouldShowNativeFullAfter();
   }

   /**
    * Both require nativeFullAllowed plus their own remote flag.
    */
   private boolean shouldLoadNativeFullBeforeInterFail() {
      return this.nativeFullAllowed && AppConfig.getInstance().getBoolean("load_native_full_before_inter_fail");
   }

   private boolean shouldShowNativeFullWhenInterFail() {
      return this.nativeFullAllowed && AppConfig.getInstance().getBoolean("native_full_when_inter_fail");
   }

   private static void onNativeFullShown(ActionCallback afterShowCallback, boolean it) {
      afterShowCallback.run();
   }

   private static void onNativeFullAfterShown(ActionCallback afterShowCallback, boolean it) {
      afterShowCallback.run();
   }

   /**
    * Gives the new screen id to the native full manager, and preloads a native full ad when this
    * screen may need one after, instead of or as a fallback for the interstitial. Until the config
    * has been parsed, the screen sets are empty and only the remote flags count.
    */
   @Override
   public void setAdUnitId(String id) {
      super.setAdUnitId(id);
      AdRegistry.getInstance().getDefaultNativeFullAd().onMessage(id);
      if (this.shouldShowNativeFullAfter() || this.isReplaceInter() || this.shouldShowNativeFullWhenInterFail()) {
         AdRegistry.getInstance().getDefaultNativeFullAd().load(() -> {
         });
      }

   }

   /**
    * showAfter here is the caller's force flag. It only picks forceLoadInter over loadInter, and
    * loadInter still skips while the counter is positive. For example, a successful show on a
    * listed "after" screen leads to a native full ad. A failed show with the fallback on and both
    * intervals passed shows one instead.
    */
   private void onInterShowResult(Activity activity, ActionCallback afterShowCallback, boolean showAfter, boolean it) {
      DebugLog.logDebug("InterLoadManagerImpl", "forceShowInter: shown done " + it);
      // && binds tighter than ||, so this is (after-screen and shown) or (not shown and fallback
      // on and time valid).
      if (this.shouldShowNativeFullAfter() && it || !it && this.shouldShowNativeFullWhenInterFail() && this.isInterTimeValid()) {
         DebugLog.logDebug("InterLoadManagerImpl", "forceShowInter: handle native full after ");
         this.showNativeFullAfterInter(activity, afterShowCallback);
      } else {
         DebugLog.logDebug("InterLoadManagerImpl", "forceShowInter: nextAction");
         afterShowCallback.run();
      }

      DebugLog.logDebug("InterLoadManagerImpl", "forceShowInter: reload " + this.reloadOnShow + ", force=" + showAfter);
      if (this.reloadOnShow) {
         if (showAfter) {
            this.forceLoadInter(null);
         } else {
            this.loadInter(null);
         }
      }

   }

   /**
    * True when the current adUnitId starts with any configured prefix. An empty prefix list never
    * matches.
    */
   private boolean hasAfterPrefixMatch() {
      return !this.prefixes.isEmpty() && this.prefixes.stream().anyMatch((it) -> {
         return this.prefixMatches(it);
      });
   }

   private boolean prefixMatches(String prefix) {
      return this.adUnitId.startsWith(prefix);
   }

   /**
    * Handles the replace path's result: it logs whether the native full ad was shown, and if it
    * was and showAfter is set, arms the skip counter before continuing.
    */
   private void onInterShown(boolean showAfter, ActionCallback afterShowCallback, boolean it) {
      if (it) {
         this.logReplaceEvent("show_success");
      } else {
         this.logReplaceEvent("show_not_available");
      }

      if (it && showAfter) {
         this.disableInterShowOneTime();
      }

      afterShowCallback.run();
   }

   /**
    * showAfter comes from useCounter or the remote flag and decides whether a shown ad arms the
    * skip counter. force only affects which reload follows.
    */
   @Override
   public void showInterWithCallback(Activity activity, boolean force, ActionCallback afterShowCallback) {
      DebugLog.logDebug("InterLoadManagerImpl", "forceShowInter: ");
      boolean showAfter = this.useCounter || AppConfig.getInstance().getBoolean("enable_counter_disable_inter_from_inter_load");
      if (this.isReplaceInter()) {
         if (this.isInterTimeValid()) {
            this.logReplaceEvent("start_show");
            AdRegistry.getInstance().getDefaultNativeFullAd().showAdOnClose(activity, (it) -> {
               onInterShown(showAfter, afterShowCallback, it);
            }, this.reloadOnShow, true);
         } else {
            this.logReplaceEvent("invalid_time");
            afterShowCallback.run();
         }

      } else {
         this.showAd(activity, (it) -> {
            onInterShowResult(activity, afterShowCallback, force, it);
         }, showAfter);
      }
   }

   private static void noOpRunnable() {
   }

   /**
    * A null callback becomes a no-op, so the native full loader always gets a non-null one.
    */
   private void loadNativeFull(ActionCallback callback) {
      ActionCallback nextAction = callback == null ? InterLoadManagerImpl::noOpRunnable : callback;
      AdRegistry.getInstance().getDefaultNativeFullAd().load(nextAction);
   }

   /**
    * The callback runs once the load ends, whether or not an ad arrived. When the ad is null and
    * the fail fallback is on, the native full ad is also loaded.
    */
   private void onInterLoaded(ActionCallback callback, AdUnit ad) {
      // forceLoadInter loads only while interstitialAd is null, so storing a null result here
      // drops no earlier ad.
      this.interstitialAd = ad;
      this.isLoading = false;
      if (callback != null) {
         callback.run();
      }

      boolean isAdNull = this.interstitialAd == null;
      boolean shouldLoadNativeFull = isAdNull & this.shouldShowNativeFullWhenInterFail();
      if (shouldLoadNativeFull) {
         DebugLog.logDebug("InterLoadManagerImpl", "forceLoadInter: load native full when loading inter fail");
         this.loadNativeFull(null);
      }

   }

   /**
    * Only logs when tracking is switched on. Analytics errors are caught and logged as warnings,
    * so showing goes on.
    */
   private void logReplaceEvent(String action) {
      if (AppConfig.getInstance().getBoolean("track_native_full_replace_inter")) {
         try {
            Bundle bundle = new Bundle();
            bundle.putString("action_name", action);
            FirebaseAnalytics.getInstance(this.context).logEvent("track_native_full_replace_inter", bundle);
         } catch (Exception e) {
            Log.w("InterLoadManagerImpl", "logReplaceNativeFull: ", e);
         }

      }
   }

   /**
    * Checks run in order: hide config, in-app disable (only with native full allowed),
    * replace-all, then the load conditions. Every branch runs onDone once if it is non-null; on
    * the load path this happens after the loader answers. The skip counter is not checked here,
    * unlike loadInter.
    */
   @Override
   public void forceLoadInter(ActionCallback onDone) {
      if (AppConfig.getInstance().getBoolean("hide_ad_inter_config")) {
         DebugLog.logDebug("InterLoadManagerImpl", "forceLoadInter: skip by hide ads config");
         if (onDone != null) {
            onDone.run();
         }

      } else if (this.nativeFullAllowed && AppConfig.getInstance().getBoolean("disable_inter_in_app")) {
         DebugLog.logDebug("InterLoadManagerImpl", "forceLoadInter: skip by hide inter in app config");
         if (onDone != null) {
            onDone.run();
         }

      } else if (this.isReplaceAllByNativeFull()) {
         DebugLog.logDebug("InterLoadManagerImpl", "forceLoadInter: replaced by native full");
         this.loadNativeFull(onDone);
      } else if (this.context != null && this.isLoadIntervalPassed() && this.interstitialAd == null) {
         Log.d("InterLoadManagerImpl", "loadInter: forced");
         // The native full ad is preloaded alongside the interstitial, ready in case the
         // interstitial fails.
         if (this.shouldLoadNativeFullBeforeInterFail()) {
            DebugLog.logDebug("InterLoadManagerImpl", "forceLoadInter: load native full when loading inter fail");
            this.loadNativeFull(null);
         }

         // Stamped before the async load, so the interval and isLoading block overlapping
         // requests.
         this.lastLoadTime = System.currentTimeMillis();
         this.isLoading = true;
         this.loader.setPlacement(this.adUnitId);
         this.loader.load((it) -> {
            onInterLoaded(onDone, it);
         });
      } else {
         DebugLog.logDebug("InterLoadManagerImpl", "forceLoadInter: skip by time interval");
         if (onDone != null) {
            onDone.run();
         }

      }
   }

   private boolean isReplaceAllByNativeFull() {
      return this.nativeFullAllowed && AppConfig.getInstance().getBoolean("inter_replace_all_by_native_full");
   }

   /**
    * Replacement needs native full allowed and a non-empty screen id, and either replace-all or a
    * screen listed in the config.
    */
   private boolean isReplaceInter() {
      return this.nativeFullAllowed && !TextUtils.isEmpty(this.adUnitId) && (this.isReplaceAllByNativeFull() || this.replaceScreens.contains(this.adUnitId));
   }

   private boolean shouldShowNativeFullAfter() {
      DebugLog.logDebug("InterLoadManagerImpl", () -> {
         return "showNativeFullAfter: " + this.adUnitId + " " + this.screens;
      });
      // True when the screen id is listed exactly or matches a prefix. An empty id never
      // qualifies.
      return !TextUtils.isEmpty(this.adUnitId) && (this.screens.contains(this.adUnitId) || this.hasAfterPrefixMatch());
   }

   /**
    * Both the interstitial and the native full ad must be at least the configured gap old, and
    * nothing may be showing. For example, with the 15000 ms default, an inter shown 20 s ago and a
    * native full shown 10 s ago give false.
    */
   private boolean isInterTimeValid() {
      long lastShowTime = AdRegistry.getInstance().getDefaultNativeFullAd().getLastShownTime();
      long expired = AppConfig.getInstance().getLong("time_interval_app_inter", 15000L);
      long diff = Math.abs(System.currentTimeMillis() - lastShowTime);
      return this.isShowIntervalPassed() && !this.isShowing && diff >= expired;
   }

   /**
    * Clear-then-add makes each parsed config fully replace the previous list.
    */
   private void updateReplaceScreens(List screens) {
      this.replaceScreens.clear();
      this.replaceScreens.addAll(screens);
      DebugLog.logDebug("InterLoadManagerImpl", () -> {
         return "updateConfig: replace " + this.replaceScreens;
      });
   }

   private void updateScreens(List screens) {
      this.screens.clear();
      this.screens.addAll(screens);
      DebugLog.logDebug("InterLoadManagerImpl", () -> {
         return "updateConfig: after screens " + this.screens;
      });
   }

   private void updatePrefixes(List list) {
      this.prefixes.clear();
      this.prefixes.addAll(list);
      DebugLog.logDebug("InterLoadManagerImpl", () -> {
         return "updateConfig: after prefixes " + this.prefixes;
      });
   }

   /**
    * Runs on a worker thread. Each key is trimmed, stripped of spaces and split on commas, so " a,
    * b ,c" gives [a, b, c]. An empty value leaves the old list untouched. Each key has its own try
    * block, so one failure does not stop the others.
    */
   private void loadRemoteConfig() {
      String replaceConfig;
      String[] splitReplace;
      try {
         replaceConfig = AppConfig.getInstance().getString("native_full_replace_inter_screens").trim();
         if (!replaceConfig.isEmpty()) {
            splitReplace = replaceConfig.replace(" ", "").split(",");
            List replaceList = Arrays.asList(splitReplace);
            this.mainHandler.post(() -> {
               updateReplaceScreens(replaceList);
            });
         }
      } catch (Exception e) {
         Log.w("InterLoadManagerImpl", "updateConfig: ", e);
      }

      try {
         replaceConfig = AppConfig.getInstance().getString("native_full_after_inter_prefixes").trim();
         if (!replaceConfig.isEmpty()) {
            splitReplace = replaceConfig.replace(" ", "").split(",");
            List prefixList = Arrays.asList(splitReplace);
            this.mainHandler.post(() -> {
               updatePrefixes(prefixList);
            });
         }
      } catch (Exception e) {
         Log.w("InterLoadManagerImpl", "updateConfig: ", e);
      }

      try {
         replaceConfig = AppConfig.getInstance().getString("native_full_after_inter_screens").trim();
         if (!replaceConfig.isEmpty()) {
            splitReplace = replaceConfig.replace(" ", "").split(",");
            List screenList = Arrays.asList(splitReplace);
            this.mainHandler.post(() -> {
               updateScreens(screenList);
            });
         }
      } catch (Exception e) {
         Log.w("InterLoadManagerImpl", "updateConfig: ", e);
      }

      // Posted after the list updates, so the main looper runs it last and configLoading stays
      // true until they are applied.
      this.mainHandler.post(this::clearConfigLoading);
   }

   private void clearConfigLoading() {
      this.configLoading = false;
   }

   /**
    * While the counter is positive, the show is skipped and the counter decremented, and reaching
    * 0 starts a load. For example, with 2: the first call gives 1, the second gives 0 and loads,
    * and the third shows. A value of -1 fails the > 0 test, so no show is skipped.
    */
   @Override
   public void showInterOnce(Activity activity, String screen, ActionCallback afterShowCallback) {
      DebugLog.logDebug("InterLoadManagerImpl", "showInter: disable one time " + this.disableShowCount);
      if (this.disableShowCount > 0) {
         afterShowCallback.run();
         --this.disableShowCount;
         if (this.disableShowCount == 0) {
            this.loadInter(null);
         }

      } else {
         this.showInterWithCallback(activity, false, afterShowCallback);
      }
   }

   /**
    * The flag is cleared only by the final main-thread post in loadRemoteConfig, which allows at
    * most one parse thread at a time.
    */
   @Override
   public void startConfigLoad() {
      if (!this.configLoading) {
         this.configLoading = true;
         (new Thread(this::loadRemoteConfig)).start();
      }

   }

   /**
    * No load is started while shows are being skipped; the counter reaching 0 in showInterOnce
    * triggers it instead.
    */
   @Override
   public void loadInter(ActionCallback onDone) {
      DebugLog.logDebug("InterLoadManagerImpl", "loadInter: " + this.disableShowCount);
      if (this.disableShowCount > 0) {
         if (onDone != null) {
            onDone.run();
         }

      } else {
         this.forceLoadInter(onDone);
      }
   }

   /**
    * The config parse starts only after the base init has set the context and loader.
    */
   @Override
   public void init(Context context, String adUnitId, String configAdUnitId) {
      super.init(context, adUnitId, configAdUnitId);
      this.startConfigLoad();
   }

   /**
    * Reports only whether an ad object is held, without asking the ad itself whether it is loaded.
    */
   @Override
   public boolean isLoaded() {
      return this.interstitialAd != null;
   }

   /**
    * Sets the counter to -1 when force enable is on, otherwise to the configured count (default
    * 2). Any remaining count is overwritten, not added to.
    */
   @Override
   public void disableInterShowOneTime() {
      boolean isForceEnabled = AppConfig.getInstance().getBoolean("auto_ads_force_enable");
      DebugLog.logDebug("InterLoadManagerImpl", "disableInterShowOneTime: " + isForceEnabled);
      this.disableShowCount = isForceEnabled ? -1 : (int)AppConfig.getInstance().getLong("counter_disable_inter_show", 2L);
   }
}
