/*
 * Runs a notification-settings screen: a list of installed apps, each with its own toggle, plus a
 * master toggle and a do-not-disturb toggle with a duration row. onCreate inflates the binding and
 * sets both switches from state stored through AppsUtils. It then starts a background load whose
 * results become AppNotificationItem rows, posted back on the UI thread into notificationList and
 * the adapter. Each toggle change builds a new row list, hands a copy to the adapter, saves a
 * package-to-enabled map and starts NotificationServiceDynamic with "action_notification". The
 * duration comes from DisturbNotifyActivity under request code 1001, and onActivityResult stores
 * it.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.Unit;

import app.ads2.BaseAdsActivity;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdFormat;
import app.dialogs.LoadingDialog;
import app.island.ui.AppNotificationAdapter;
import app.island.ui.AppNotificationItem;
import app.model.AppShortcut;
import app.ui.binding2.RecyclerSettingsBinding;

import ads.AppConfig;

import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.NotificationServiceDynamic;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.lanrivio.base.billing.AppBillingClient;

import placement.AdPlacement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;

/**
 * Extends BaseAdsActivity, which supplies the inherited dispatchAds, showInterstitial and
 * applyInsets calls used below.
 */
public final class DynamicActivityNotification extends BaseAdsActivity {
    @Override
    public String getScreenName() {
        // This is the same screen name that onCreate passes to SystemSettingsUtils.logScreenEvent.
        return "notification_scr";
    }

   /**
    * Assigned in onCreate. Each read is preceded by a null check that throws an
    * uninitialized-property exception, so no handler or helper may run before onCreate has
    * inflated it.
    */
   private RecyclerSettingsBinding binding;
   private AppNotificationAdapter adapterNotification;
   /**
    * The screen's current rows. They are replaced in place with clear followed by addAll, so the
    * final field keeps one list object. The adapter always receives a separate copy made with
    * toList.
    */
   private final List notificationList = new ArrayList();
   /**
    * Created in onCreate before the loader thread starts. The loader's UI callback dereferences
    * it, so that order must be kept.
    */
   private LoadingDialog dialogLoadApp;
   /**
    * Set for the duration of the do-not-disturb handler. A nested call that arrives while the flag
    * is set returns without acting.
    */
   private boolean billingInProgress;
   private AppBillingClient appBillingClient;
   /**
    * Holds only constructors and carries no state.
    */
   public static final DynamicActivityNotification.Companion Companion = new DynamicActivityNotification.Companion(null);

   // The ad layout shown below the list is selected by the "notification_ads_type" config value.
   private final void setupAdSlot() {
      // The config long is narrowed to int. The default of 0 matches no case and falls to the
      // branch that hides the frame.
      int selection = (int)AppConfig.getInstance().getLong("notification_ads_type", 0L);
      RecyclerSettingsBinding currentBinding;
      switch (selection) {
         case 1:
            currentBinding = this.binding;
            // The throw call comes before the null assignment, so the dereference that follows
            // only runs when binding is non-null. The same pattern repeats throughout this class.
            if (this.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               currentBinding = null;
            }

            FrameLayout bannerFrame = currentBinding.frameLayout;
            Intrinsics.checkNotNullExpressionValue(bannerFrame, "adFrame");
            // Config value 1 requests a plain banner into the ad frame with the default placement.
            dispatchAds(bannerFrame, AdFormat.BANNER, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList());
            break;
         case 2:
            currentBinding = this.binding;
            if (this.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               currentBinding = null;
            }

            FrameLayout collapsibleBannerFrame = currentBinding.frameLayout;
            Intrinsics.checkNotNullExpressionValue(collapsibleBannerFrame, "adFrame");
            // Config value 2 uses the same frame and placement, but requests the collapsible
            // banner format.
            dispatchAds(collapsibleBannerFrame, AdFormat.BANNER_COLLAPSE, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList());
            break;
         case 3:
            currentBinding = this.binding;
            RecyclerSettingsBinding paramsBinding;
            if (this.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               paramsBinding = null;
            } else {
               paramsBinding = currentBinding;
            }

            // Config value 3 reads the frame's layout params so that margins can be set before the
            // small native ad is requested.
            ViewGroup.LayoutParams layoutParams = paramsBinding.frameLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
               marginParams = (ViewGroup.MarginLayoutParams)layoutParams;
            } else {
               marginParams = null;
            }

            // setMargins takes pixels, so these are raw pixel values. If the params are not
            // MarginLayoutParams, no margins are applied.
            if (marginParams != null) {
               marginParams.setMargins(16, 8, 16, 8);
            }

            RecyclerSettingsBinding frameBinding;
            if (this.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               frameBinding = null;
            } else {
               frameBinding = currentBinding;
            }

            frameBinding.frameLayout.setLayoutParams(marginParams);
            if (this.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               frameBinding = null;
            } else {
               frameBinding = currentBinding;
            }

            // Only the native-small layout hides firstView. The other ad formats leave it as
            // inflated.
            frameBinding.firstView.setVisibility(View.GONE);
            if (this.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               frameBinding = null;
            } else {
               frameBinding = currentBinding;
            }

            FrameLayout nativeFrame = frameBinding.frameLayout;
            Intrinsics.checkNotNullExpressionValue(nativeFrame, "adFrame");
            dispatchAds(nativeFrame, AdFormat.NATIVE_SMALL, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList());
            break;
         case 4:
            currentBinding = this.binding;
            if (this.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               currentBinding = null;
            }

            FrameLayout collapsibleNativeFrame = currentBinding.frameLayout;
            Intrinsics.checkNotNullExpressionValue(collapsibleNativeFrame, "adFrame");
            // Config value 4 requests the collapsible native format into the same frame.
            dispatchAds(collapsibleNativeFrame, AdFormat.NATIVE_COLLAPSE, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList());
            break;
         default:
            currentBinding = this.binding;
            if (this.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               currentBinding = null;
            }

            // Any other value, including 0 or a missing key, requests no ad and removes the frame
            // from the layout.
            currentBinding.frameLayout.setVisibility(View.GONE);
      }

   }

   /**
    * Returns true at the first checked row and false for an empty list. The per-app handler uses
    * it to derive the master flag. For example, rows [off, on, off] give true, and [off, off]
    * gives false.
    */
   private final boolean anyItemEnabled(List items) {
      if (items.isEmpty()) {
         return false;
      } else {
         Iterable iterable = items;
         if (items instanceof Collection && items.isEmpty()) {
            return false;
         } else {
            Iterator iterator = iterable.iterator();

            while(iterator.hasNext()) {
               Object element = iterator.next();
               AppNotificationItem it = (AppNotificationItem)element;
               if (it.isChecked()) {
                  return true;
               }
            }

            return false;
         }
      }
   }

   /**
    * Starts an unnamed thread and keeps no reference to it, so the load cannot be cancelled from
    * here.
    */
   private final void loadNotificationApps() {
      (new Thread(() -> {
         loadAppItemsInBackground(DynamicActivityNotification.this);
      })).start();
   }

   /**
    * Reads the stored enabled map on the calling background thread, then asks
    * AppsUtils.loadAppsAsync for the apps. All view work from the callback is posted with
    * runOnUiThread.
    */
   private static final void loadAppItemsInBackground(DynamicActivityNotification activity) {
      final List existingItems = new ArrayList();
      HashMap enabledMap = AppsUtils.getNotificationMap(activity);
      AppsUtils.loadAppsAsync(activity, 20, new Consumer<List>() {
         @Override
         public void accept(List apps) {
            Intrinsics.checkNotNull(apps);
            Iterable source = apps;
            // collectionSizeOrDefault returns the source's size when it is a Collection and 10
            // otherwise; the value is only the initial capacity.
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
            Iterator appIterator = source.iterator();

            while(appIterator.hasNext()) {
               Object element = appIterator.next();
               AppShortcut app = (AppShortcut)element;
               Boolean storedEnabled = (Boolean)enabledMap.get(app.getPackageName());
               // A package with no entry in the stored map, such as a newly installed app, starts
               // out checked.
               boolean enabled = storedEnabled != null ? storedEnabled : true;
               destination.add(new AppNotificationItem(app, enabled));
            }

            final List mappedItems = (List)destination;
            activity.runOnUiThread(new Runnable() {
               public final void run() {
                  // Results that arrive after the activity is finishing or destroyed are dropped
                  // without touching any views.
                  if (!activity.isDestroyed() && !activity.isFinishing()) {
                     Dialog loadingDialog = activity.dialogLoadApp;
                     if (activity.dialogLoadApp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogLoadApp");
                        loadingDialog = null;
                     }

                     // The dialog is cancelled only if it is showing, so an unshown dialog is left
                     // alone.
                     if (loadingDialog.isShowing()) {
                        loadingDialog = activity.dialogLoadApp;
                        if (activity.dialogLoadApp == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("dialogLoadApp");
                           loadingDialog = null;
                        }

                        loadingDialog.cancel();
                     }

                     if (existingItems.isEmpty()) {
                        activity.notificationList.clear();
                     }

                     // After these steps notificationList holds exactly the mapped rows, in the
                     // order in which loadAppsAsync supplied the apps.
                     existingItems.addAll(mappedItems);
                     activity.notificationList.clear();
                     activity.notificationList.addAll(existingItems);
                     ListAdapter adapter = activity.adapterNotification;
                     if (activity.adapterNotification == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapterNotification");
                        adapter = null;
                     }

                     // The adapter gets its own list, so later in-place edits to notificationList
                     // do not alter the list it diffs against.
                     adapter.submitList(CollectionsKt.toList(existingItems));
                     RecyclerSettingsBinding switchBinding = activity.binding;
                     if (activity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        switchBinding = null;
                     }

                     // The master switch is set again to the stored flag. If this fires the change
                     // listener, onMasterSwitchChanged sees a value equal to the stored flag and
                     // only updates the controls' visibility.
                     OsSwitchView.setChecked$default(switchBinding.firstSwitch, AppsUtils.isNotificationAppEnabled(activity), false, 2, null);
                     RecyclerSettingsBinding listBinding = activity.binding;
                     if (activity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        listBinding = null;
                     }

                     // The list becomes visible only here; onCreate hides it until rows exist.
                     listBinding.recyclerView.setVisibility(View.VISIBLE);
                  }

               }
            });
         }
      });
   }

   /**
    * Handles the fourthCard tap. When the config flag is on, it shows an interstitial and does not
    * call finish itself; otherwise it finishes straight away.
    */
   private static final void onBackClick(DynamicActivityNotification activity, View it) {
      if (AppConfig.getInstance().getBoolean("inter_back_notification_screen")) {
         activity.showInterstitial(false);
      } else {
         activity.finish();
      }

   }

   /**
    * On a real change, this copies every row with the new checked state, stores the flag and the
    * map, restarts the service and shows or hides the dependent controls. For example, if the
    * stored value is true and the user switches off, every row becomes unchecked, the flag is
    * stored as false and the cards are hidden.
    */
   private static final Unit onMasterSwitchChanged(DynamicActivityNotification activity, OsSwitchView switchView, boolean isChecked) {
      Intrinsics.checkNotNullParameter(switchView, "switchView");
      // Restoring the stored state (on load, or after an app row changed it) leaves the rows as they are.
      if (isChecked == AppsUtils.isNotificationAppEnabled(activity)) {
         activity.updateControlsVisibility(isChecked);
         return Unit.INSTANCE;
      }
      Iterable source = activity.notificationList;
      Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

      Iterator itemIterator;
      for(itemIterator = source.iterator(); itemIterator.hasNext(); ) {
         Object element = itemIterator.next();
         AppNotificationItem updatedItem = (AppNotificationItem)element;
         // Each row is replaced by a new item that carries isChecked, rather than the existing
         // item being changed.
         updatedItem = AppNotificationItem.copyWithDefaults(updatedItem, (AppShortcut)null, isChecked, 1, (Object)null);
         destination.add(updatedItem);
      }

      List newList = (List)destination;
      activity.notificationList.clear();
      activity.notificationList.addAll(newList);
      ListAdapter adapter = activity.adapterNotification;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapterNotification");
         adapter = null;
      }

      // The adapter is given a copy, the same as in the loader, so that notificationList can be
      // edited later without affecting it.
      adapter.submitList(CollectionsKt.toList(newList));
      // The flag is written before saveNotificationSettings starts the service, so both stored
      // values are updated before the start request is sent.
      AppsUtils.setNotificationAppEnabled(activity, isChecked);
      activity.saveNotificationSettings(newList);
      activity.updateControlsVisibility(isChecked);
      return Unit.INSTANCE;
   }

   /**
    * Handles the do-not-disturb switch, checked in order: without valid purchases, it resets the
    * switch and opens the payment screen. If the master flag is off, it resets the switch and
    * shows a toast. Otherwise, switching on reveals the duration row, and switching off clears the
    * timer.
    */
   private static final Unit onDoNotDisturbSwitchChanged(DynamicActivityNotification this$0, OsSwitchView it, boolean isChecked) {
      Intrinsics.checkNotNullParameter(it, "<unused var>");
      if (!this$0.billingInProgress) {
         this$0.billingInProgress = true;
         AppBillingClient billingClient = this$0.appBillingClient;
         RecyclerSettingsBinding switchBinding = null;
         if (this$0.appBillingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBillingClient");
            billingClient = null;
         }

         // allPurchasesValid gates the whole feature. Until it returns true, the switch is forced
         // back off on every attempt.
         if (!billingClient.allPurchasesValid()) {
            RecyclerSettingsBinding currentBinding = this$0.binding;
            if (this$0.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
               switchBinding = currentBinding;
            }

            switchBinding.secondSwitch.setChecked(false, false);
            Intent paymentIntent = new Intent(this$0, PaymentMainActivity.class);
            paymentIntent.addFlags(67141632);
            this$0.startActivity(paymentIntent);
         } else if (!AppsUtils.isNotificationAppEnabled(this$0)) {
            RecyclerSettingsBinding currentBinding = this$0.binding;
            if (this$0.binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
               switchBinding = currentBinding;
            }

            switchBinding.secondSwitch.setChecked(false, false);
            Toast.makeText(this$0, (CharSequence)this$0.getString(2131886770), 1).show();
         } else if (isChecked) {
            // Switching on only shows the row and the stored duration label. The end time is
            // written in onActivityResult once a duration has been picked.
            this$0.setSnoozeVisible(true);
            this$0.setMuteDurationText(AppsUtils.getSelectedDoNotDisturbTime(this$0));
         } else {
            // An end time of -1 is always earlier than the current time, so onCreate's check that
            // the timer is later than now reads it as off.
            AppsUtils.setDoNotDisturbTimer(this$0, -1L);
            this$0.setSnoozeVisible(false);
            this$0.startService(new Intent(this$0, NotificationServiceDynamic.class).setAction("action_notification"));
         }

         // Cleared after every branch, so the next change event is handled.
         this$0.billingInProgress = false;
      }

      return Unit.INSTANCE;
   }

   /**
    * The index comes from the adapter and must be a valid position in notificationList, or set
    * throws. Only that one row is replaced, the map is saved, and the master flag becomes
    * anyItemEnabled of the new list.
    */
   private static final Unit onAppSwitchChanged(DynamicActivityNotification activity, int index, AppNotificationItem item, boolean isChecked) {
      Intrinsics.checkNotNullParameter(item, "item");
      Collection currentItems = activity.notificationList;
      List newList = CollectionsKt.toMutableList(currentItems);
      AppNotificationItem updatedItem = AppNotificationItem.copyWithDefaults(item, (AppShortcut)null, isChecked, 1, (Object)null);
      newList.set(index, updatedItem);
      activity.notificationList.clear();
      activity.notificationList.addAll(newList);
      ListAdapter adapter = activity.adapterNotification;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapterNotification");
         adapter = null;
      }

      adapter.submitList(CollectionsKt.toList(newList));
      activity.saveNotificationSettings(newList);
      RecyclerSettingsBinding currentBinding = activity.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // For example, with rows [on, off] and the first switched off, anyItemEnabled gives false.
      // The flag is stored first, so when the master switch is set to false, its handler finds the
      // two values equal and only hides the controls.
      AppsUtils.setNotificationAppEnabled(activity, activity.anyItemEnabled(newList));
      OsSwitchView.setChecked$default(currentBinding.firstSwitch, activity.anyItemEnabled(newList), false, 2, null);
      return Unit.INSTANCE;
   }

   private static final void onDurationRowClick(DynamicActivityNotification activity, View it) {
      activity.openDisturbSettings();
   }

   /**
    * The current duration code is passed as the "selected_time" extra. The reply is handled in
    * onActivityResult under request code 1001.
    */
   private final void openDisturbSettings() {
      int selectedTime = AppsUtils.getSelectedDoNotDisturbTime(this);
      Intent intent = new Intent(this, DisturbNotifyActivity.class);
      intent.putExtra("selected_time", selectedTime);
      this.startActivityForResult(intent, 1001);
   }

   /**
    * Keys the map by package name, so if a package appears twice, its last row wins. The service
    * is started after every save.
    */
   private final void saveNotificationSettings(List newList) {
      HashMap saveNotificationMap = new HashMap();
      Iterator itemIterator = newList.iterator();

      while(itemIterator.hasNext()) {
         AppNotificationItem item = (AppNotificationItem)itemIterator.next();
         saveNotificationMap.put(item.getAppInfo().getPackageName(), item.isChecked());
      }

      AppsUtils.saveNotificationMap(this, saveNotificationMap);
      Intent serviceIntent = new Intent(this, NotificationServiceDynamic.class);
      serviceIntent.setAction("action_notification");
      this.startService(serviceIntent);
   }

   /**
    * The lock icon is hidden only when all purchases are valid. Codes 1 to 5 select the 15-minute,
    * 30-minute, 1-hour, 8-hour and 24-hour labels, and any other code leaves the label empty.
    */
   private final void setMuteDurationText(int selectedTime) {
      RecyclerSettingsBinding iconBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         iconBinding = null;
      }

      ImageView iconView = iconBinding.imageView;
      AppBillingClient billingClient = this.appBillingClient;
      if (this.appBillingClient == null) {
         Intrinsics.throwUninitializedPropertyAccessException("appBillingClient");
         billingClient = null;
      }

      int iconVisibility;
      if (billingClient.allPurchasesValid()) {
         iconVisibility = View.GONE;
      } else {
         iconVisibility = View.VISIBLE;
      }

      iconView.setVisibility(iconVisibility);
      RecyclerSettingsBinding labelBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         labelBinding = null;
      }

      String durationText;
      switch (selectedTime) {
         case 1:
            durationText = this.getString(R.string.dnd_time_15_minutes);
            break;
         case 2:
            durationText = this.getString(R.string.dnd_time_30_minutes);
            break;
         case 3:
            durationText = this.getString(R.string.dnd_time_1_hour);
            break;
         case 4:
            durationText = this.getString(R.string.dnd_time_8_hours);
            break;
         case 5:
            durationText = this.getString(R.string.dnd_time_24_hours);
            break;
         default:
            durationText = "";
      }

      labelBinding.customFontText.setText(durationText);
   }

   /**
    * The separator and the duration row are always shown or hidden together.
    */
   private final void setSnoozeVisible(boolean visible) {
      RecyclerSettingsBinding separatorBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         separatorBinding = null;
      }

      View separator = separatorBinding.secondView;
      int containerVisibility = View.GONE;
      int separatorVisibility;
      if (visible) {
         separatorVisibility = View.VISIBLE;
      } else {
         separatorVisibility = View.GONE;
      }

      separator.setVisibility(separatorVisibility);
      RecyclerSettingsBinding containerBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         containerBinding = null;
      }

      View container = containerBinding.linearLayout;
      if (visible) {
         containerVisibility = View.VISIBLE;
      }

      container.setVisibility(containerVisibility);
   }

   /**
    * firstCard, fifthText and thirdCard follow the master switch's value.
    */
   private final void updateControlsVisibility(boolean visible) {
      RecyclerSettingsBinding currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.firstCard.setVisibility(visible ? View.VISIBLE : View.GONE);
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.fifthText.setVisibility(visible ? View.VISIBLE : View.GONE);
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.fifthText.setVisibility(visible ? View.VISIBLE : View.GONE);
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.thirdCard.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   @Override
   public boolean isBackAdEnabled() {
      // Reads the same config key that onBackClick checks before choosing the interstitial.
      return AppConfig.getInstance().getBoolean("inter_back_notification_screen");
   }

   // The result code of the do-not-disturb picker selects the mute duration; 0 turns it off.
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Matches the request code used in openDisturbSettings, so results from other requests are
      // ignored here.
      if (requestCode == 1001) {
         switch (resultCode) {
            // A code of 0 is also Activity.RESULT_CANCELED, so backing out of the picker turns the
            // switch off and clears the timer.
            case 0:
               RecyclerSettingsBinding offBinding = this.binding;
               if (this.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  offBinding = null;
               }

               OsSwitchView.setChecked$default(offBinding.secondSwitch, false, false, 2, null);
               AppsUtils.setDoNotDisturbTimer(this, -1L);
               this.setSnoozeVisible(false);
               break;
            case 1:
               RecyclerSettingsBinding fifteenMinutesBinding = this.binding;
               if (this.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  fifteenMinutesBinding = null;
               }

               OsSwitchView.setChecked$default(fifteenMinutesBinding.secondSwitch, true, false, 2, null);
               AppsUtils.setSelectedDoNotDisturbTime(this, 1);
               // The timer holds an absolute end time in milliseconds: now plus the duration. For
               // example, 900000 ms is 15 minutes, so a current time of 1,000,000 stores
               // 1,900,000.
               AppsUtils.setDoNotDisturbTimer(this, System.currentTimeMillis() + 900000L);
               this.setSnoozeVisible(true);
               this.setMuteDurationText(1);
               break;
            case 2:
               RecyclerSettingsBinding thirtyMinutesBinding = this.binding;
               if (this.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  thirtyMinutesBinding = null;
               }

               OsSwitchView.setChecked$default(thirtyMinutesBinding.secondSwitch, true, false, 2, null);
               AppsUtils.setSelectedDoNotDisturbTime(this, 2);
               // 1800000 ms is 30 minutes, added to the current time.
               AppsUtils.setDoNotDisturbTimer(this, System.currentTimeMillis() + 1800000L);
               this.setSnoozeVisible(true);
               this.setMuteDurationText(2);
               break;
            case 3:
               RecyclerSettingsBinding oneHourBinding = this.binding;
               if (this.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  oneHourBinding = null;
               }

               OsSwitchView.setChecked$default(oneHourBinding.secondSwitch, true, false, 2, null);
               AppsUtils.setSelectedDoNotDisturbTime(this, 3);
               // 3600000 ms is 1 hour.
               AppsUtils.setDoNotDisturbTimer(this, System.currentTimeMillis() + 3600000L);
               this.setSnoozeVisible(true);
               this.setMuteDurationText(3);
               break;
            case 4:
               RecyclerSettingsBinding eightHoursBinding = this.binding;
               if (this.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  eightHoursBinding = null;
               }

               OsSwitchView.setChecked$default(eightHoursBinding.secondSwitch, true, false, 2, null);
               AppsUtils.setSelectedDoNotDisturbTime(this, 4);
               // 28800000 ms is 8 hours.
               AppsUtils.setDoNotDisturbTimer(this, System.currentTimeMillis() + 28800000L);
               this.setSnoozeVisible(true);
               this.setMuteDurationText(4);
               break;
            case 5:
               RecyclerSettingsBinding oneDayBinding = this.binding;
               if (this.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  oneDayBinding = null;
               }

               OsSwitchView.setChecked$default(oneDayBinding.secondSwitch, true, false, 2, null);
               AppsUtils.setSelectedDoNotDisturbTime(this, 5);
               // 86400000 ms is 24 hours.
               AppsUtils.setDoNotDisturbTimer(this, System.currentTimeMillis() + 86400000L);
               this.setSnoozeVisible(true);
               this.setMuteDurationText(5);
         }
         // The service is started after every result for 1001, including codes that match no case
         // and store nothing.
         this.startService(new Intent(this, NotificationServiceDynamic.class).setAction("action_notification"));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Order matters here. The binding is inflated before any view is used, each switch gets its
      // stored value before its listener is attached, and the adapter and dialog exist before the
      // loader thread starts.
      super.onCreate(savedInstanceState);
      ActivityThemeHelper.apply(this);
      this.binding = RecyclerSettingsBinding.inflate(this.getLayoutInflater());
      RecyclerSettingsBinding currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      this.setContentView(currentBinding.getRoot());
      SystemSettingsUtils.logScreenEvent("notification_scr", this);
      this.appBillingClient = AppBillingClient.getInstance();
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.fourthCard.setOnClickListener(new android.view.View.OnClickListener() {
         public final void onClick(View it) {
            DynamicActivityNotification.onBackClick(DynamicActivityNotification.this, it);
         }
      });
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      this.applyInsets(currentBinding.getRoot());
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // The master switch is set before setCheckChangeListener, so setting its initial value
      // cannot reach onMasterSwitchChanged.
      OsSwitchView.setChecked$default(currentBinding.firstSwitch, AppsUtils.isNotificationAppEnabled(this), false, 2, null);
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.firstSwitch.setCheckChangeListener((view, checked) -> onMasterSwitchChanged(this, view, checked.booleanValue()));
      // The switch counts as active only while the stored end time is later than now, so an
      // expired timer shows the switch off.
      boolean snoozeActive = AppsUtils.getDoNotDisturbTimer(this) > System.currentTimeMillis();
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // The do-not-disturb switch is likewise set before its listener is attached.
      OsSwitchView.setChecked$default(currentBinding.secondSwitch, snoozeActive, false, 2, null);
      this.setSnoozeVisible(snoozeActive);
      if (snoozeActive) {
         this.setMuteDurationText(AppsUtils.getSelectedDoNotDisturbTime(this));
      }

      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      currentBinding.secondSwitch.setCheckChangeListener((view, checked) -> onDoNotDisturbSwitchChanged(this, view, checked.booleanValue()));
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // The list stays hidden until the loader's UI callback fills it and makes it visible.
      currentBinding.recyclerView.setVisibility(View.GONE);
      // The adapter reports a row's position, its item and the new checked state, and these go to
      // onAppSwitchChanged.
      this.adapterNotification = new AppNotificationAdapter((index, item, isChecked) -> onAppSwitchChanged(this, (Integer)index, (AppNotificationItem)item, ((Boolean)isChecked).booleanValue()));
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      RecyclerView recyclerView = currentBinding.recyclerView;
      AppNotificationAdapter adapter = this.adapterNotification;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapterNotification");
         adapter = null;
      }

      recyclerView.setAdapter(adapter);
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // Vertical layout, not reversed.
      currentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
      this.dialogLoadApp = new LoadingDialog(this);
      this.dialogLoadApp.setMessageResource(R.string.loading_list_apps);
      // Must follow the adapter and dialog set-up above, because the posted callback dereferences
      // both.
      this.loadNotificationApps();
      currentBinding = this.binding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         currentBinding = null;
      }

      // Tapping the duration row opens the picker through openDisturbSettings.
      currentBinding.linearLayout.setOnClickListener(new android.view.View.OnClickListener() {
         public final void onClick(View it) {
            DynamicActivityNotification.onDurationRowClick(DynamicActivityNotification.this, it);
         }
      });
      // The ad slot is set up last, once the binding and the rest of the screen are ready.
      this.setupAdSlot();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   public static final class Companion {
      private Companion() {
         super();
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

   }
}
