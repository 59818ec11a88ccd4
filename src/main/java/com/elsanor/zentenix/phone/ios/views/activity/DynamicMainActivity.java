/*
 * Builds the home settings screen for the dynamic-island feature in code: onCreate places a
 * SettingsContainer, a vertical LinearLayout of cards, inside the layout's scroll view. Rows in
 * the container request runtime permissions through Dexter, open sub-screens behind an
 * interstitial shown by adHelper, and store weather preferences through WeatherUtilities. Almost
 * every preference change ends in startDynamicService, which sends DynamicServiceControlNew an
 * intent with data_notification set to 1. onResume re-reads location, calendar and phone-state
 * grants so the rows match changes made elsewhere. A weather refresh checks location and network
 * first, shows a non-cancelable loading dialog, then resolves a city and loads weather, and
 * delayed handlers dismiss the dialog and restart the service.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import com.elsanor.zentenix.phone.ios.utils.NetworkMonitor;

import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.model.weather.LocationResultDynamic;
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities;
import com.elsanor.zentenix.phone.ios.model.weather.data.ExecutorImpl;
import com.elsanor.zentenix.phone.ios.model.weather.data.MainThreadImpl;
import com.elsanor.zentenix.phone.ios.model.weather.data.WeatherRepositoryImpl;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;
import com.elsanor.zentenix.phone.ios.utils.OtherUtils;
import com.elsanor.zentenix.phone.ios.views.customviews.BannerView;
import com.elsanor.zentenix.phone.ios.views.customviews.PermissionRowView;
import com.elsanor.zentenix.phone.ios.views.customviews.SettingRowView;
import com.elsanor.zentenix.phone.ios.views.customviews.SwitchRowView;
import com.elsanor.zentenix.phone.ios.views.customviews.TextSFPro;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.util.BasicInterManager;
import app.ads2.BaseAdsActivity;
import app.billing.ErrorDialogListener;
import callback.SpeedCallback;
import app.dialogs.ErrorDialog;
import app.dialogs.LoadingDialog;
import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;

/**
 * Activity that hosts the settings container, the interstitial helper and the wind-speed bottom
 * sheet; the container calls back into it for dialogs, activity launches and service starts.
 */
public class DynamicMainActivity extends BaseAdsActivity {
    @Override
    public String getScreenName() {
        // Fixed screen identifier returned through the BaseAdsActivity override.
        return "home_scr";
    }

    /**
     * Assigned in onCreate; onResume and onDestroy dereference it without a null check, so they
     * rely on onCreate having run to completion.
     */
    private SettingsContainer contentView;


    /**
     * Non-static inner class, so its handlers can reach activity members directly: getString,
     * startActivity, finish, sendBroadcast, adHelper, showSpeedDialog and startDynamicService.
     */
    class SettingsContainer extends LinearLayout {
        /**
         * Shown by refreshWeather and dismissed by the location callbacks, by the 3000 ms delayed
         * handlers, or by the activity's onDestroy.
         */
        public final LoadingDialog loadingDialog;
        private final PermissionRowView locationRow;
        private final SwitchRowView dynamicSwitch;
        public final TextSFPro windSpeedRow;
        private final SettingRowView updateWeatherRow;
        /**
         * These three views exist only when a permission was missing at construction time;
         * otherwise they stay null and refreshPermissionStatus returns at once.
         */
        private CardView permissionCard;
        private PermissionRowView calendarRow, phoneStateRow;


        public SettingsContainer(Context context) {
            super(context);
            setBackgroundColor(getContext().getColor(R.color.bright_gray));
            loadingDialog = new LoadingDialog(context, getString(R.string.load_weather));
            this.setOrientation(VERTICAL);
            int width = NetworkChecker.getScreenWidth(context);
            int cardCorner = context.getResources()
                    .getDimensionPixelSize(R.dimen.card_radius_dynamic);

            int cardElevation = context.getResources()
                    .getDimensionPixelSize(R.dimen.card_elevation_dynamic);

            // Every size scales with screen width; for a 1080 px wide screen size16 = 21,
            // cardMargin = 43, itemHeight = 180, padding = 54 and half_padding = 27 after integer
            // division.
            int size16 = width / 50;
            int cardMargin = width / 25;

            int itemHeight = width / 6;
            int padding = width / 20;
            int half_padding = width / 40;
            TextSFPro titleMain = new TextSFPro(context);
            titleMain.setText(R.string.dynamic_island);
            titleMain.setScaledTextStyle(600, 9.5f);
            titleMain.setTextColor(Color.parseColor("#000000"));
            titleMain.setGravity(Gravity.CENTER_HORIZONTAL);
            titleMain.setPadding(0, padding, 0, 0);
            addView(titleMain, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


            CardView cardPremium = new CardView(context);
            cardPremium.setRadius(cardCorner);
            cardPremium.setCardElevation(cardElevation);
            LinearLayout layoutPremium = new LinearLayout(context);
            layoutPremium.setOrientation(LinearLayout.VERTICAL);
            LayoutParams paramsPremium = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            paramsPremium.setMargins(cardMargin, cardMargin, cardMargin, size16);
            layoutPremium.setBackgroundColor(Color.WHITE);
            // The card is attached before the inner layout is added to it; its margins come from
            // paramsPremium, while the inner layout just fills the card.
            addView(cardPremium, paramsPremium);
            cardPremium.addView(layoutPremium, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // The first card holds only the banner view.
            layoutPremium.addView(new BannerView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // region Switch Settings
            CardView mainSettingsCard = new CardView(context);
            mainSettingsCard.setRadius(cardCorner);
            mainSettingsCard.setCardElevation(cardElevation);
            LinearLayout mainSettingsCardLayout = new LinearLayout(context);
            mainSettingsCardLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(cardMargin, cardMargin, cardMargin, size16);
            mainSettingsCardLayout.setBackgroundColor(Color.WHITE);
            addView(mainSettingsCard, params);
            mainSettingsCard.addView(mainSettingsCardLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


            dynamicSwitch = new SwitchRowView(context);
            // The switch starts from the stored enabled flag, and each toggle goes through
            // onDynamicToggled, which may force it back off.
            dynamicSwitch.setup((v, isChecked) -> onDynamicToggled(v, isChecked), AppsUtils.isViewEnabled(context));
            // -1: row without icon
            dynamicSwitch.setContent(-1, R.string.enable_dynamic);
            // Rows inside cards get a fixed height of itemHeight rather than wrapping their
            // content.
            mainSettingsCardLayout.addView(dynamicSwitch, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));


            TextSFPro titleTv0 = new TextSFPro(context);
            titleTv0.setScaledTextStyle(400, 3.8f);
            titleTv0.setPadding(cardMargin, 8, cardMargin, cardMargin);
            titleTv0.setGravity(Gravity.CENTER_HORIZONTAL);
            titleTv0.setTextColor(Color.parseColor("#56555A"));
            titleTv0.setText(R.string.app_content);
            addView(titleTv0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // region Grant Card
            TextSFPro titleTv = new TextSFPro(context);
            titleTv.setScaledTextStyle(400, 3.8f);
            titleTv.setPadding(padding, half_padding, cardMargin, 0);
            titleTv.setGravity(Gravity.START);
            titleTv.setTextColor(Color.parseColor("#56555A"));
            titleTv.setText(R.string.title_per);
            addView(titleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // Divider inset on both sides; with width 1080 the start margin is 1080*16/100 = 172
            // and the end margin is 40 + 21 = 61. The single params3 instance, 2 px tall, is
            // reused by every divider below, so changing it changes all of them.
            int marginLineStart = width * 16 / 100;
            int marginLineEnd = width * 3 / 80 + width * 2 / 100;
            LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
            params3.setMargins(marginLineStart, 0, marginLineEnd, 0);
            // The grant card is built only if phone-state or calendar access is missing when the
            // container is created; it is never rebuilt later, only hidden by
            // refreshPermissionStatus once both are granted.
            if (!AppsUtils.hasPermission(getContext(), "android.permission.READ_PHONE_STATE") ||
                    !AppsUtils.hasPermission(getContext(), "android.permission.READ_CALENDAR")
            ) {
                permissionCard = new CardView(context);
                permissionCard.setRadius(cardCorner);
                permissionCard.setCardElevation(cardElevation);

                LinearLayout grantLayout = new LinearLayout(context);
                grantLayout.setOrientation(LinearLayout.VERTICAL);
                grantLayout.setBackgroundColor(Color.WHITE);

                LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params2.setMargins(cardMargin, cardMargin, cardMargin, size16);
                addView(permissionCard, params2);
                permissionCard.addView(grantLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                calendarRow = new PermissionRowView(context);
                calendarRow.setContent(R.drawable.ic_calendar, R.string.calendar_per);
                // Tapping the calendar row asks for READ_CALENDAR; the row stays tappable until
                // refreshPermissionStatus disables it.
                calendarRow.setOnClickListener(this::onCalendarClick);
                grantLayout.addView(calendarRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));


                View calendarD = new View(context);
                calendarD.setBackgroundColor(Color.parseColor("#DBDBDB"));
                // Divider between the two permission rows, using the shared params3.
                grantLayout.addView(calendarD, params3);

                phoneStateRow = new PermissionRowView(context);
                phoneStateRow.setContent(R.drawable.ic_phonestate, R.string.phonestate_per);
                // Tapping asks for READ_PHONE_STATE through requestPhoneStatePermission.
                phoneStateRow.setOnClickListener(this::onPhoneStateClick);
                grantLayout.addView(phoneStateRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }


            // endregion

            // region Gesture display notification


            CardView gestureCard = new CardView(context);
            gestureCard.setRadius(cardCorner);
            gestureCard.setCardElevation(cardElevation);

            LinearLayout gestureLayout = new LinearLayout(context);
            gestureLayout.setOrientation(LinearLayout.VERTICAL);
            gestureLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params4.setMargins(cardMargin, cardMargin, cardMargin, size16);
            addView(gestureCard, params4);
            gestureCard.addView(gestureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


            // The gesture, display and notification rows each open a sub-screen, but their
            // handlers first require the stored dynamic flag to be on.
            SettingRowView gestureRow = new SettingRowView(context);
            gestureRow.setContent(R.drawable.ic_accessibility, R.string.gesture);
            gestureRow.setOnClickListener(v -> onGestureClick(v));
            gestureRow.showArrow();
            gestureLayout.addView(gestureRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));


            View grantD = new View(context);
            grantD.setBackgroundColor(Color.parseColor("#DBDBDB"));
            gestureLayout.addView(grantD, params3);


            SettingRowView displayRow = new SettingRowView(context);
            displayRow.setContent(R.drawable.ic_display, R.string.display);
            displayRow.setOnClickListener(v -> onDisplayClick(v));
            displayRow.showArrow();
            gestureLayout.addView(displayRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

            View displayD = new View(context);
            displayD.setBackgroundColor(Color.parseColor("#DBDBDB"));
            gestureLayout.addView(displayD, params3);


            SettingRowView notificationRow = new SettingRowView(context);
            notificationRow.setContent(R.drawable.ic_notification, R.string.notification);
            notificationRow.setOnClickListener(v -> onNotificationClick(v));
            notificationRow.showArrow();
            gestureLayout.addView(notificationRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

            //endregion

            //region Xu kien Weather
            TextSFPro titleTv2 = new TextSFPro(context);
            titleTv2.setScaledTextStyle(400, 3.8f);
            titleTv2.setPadding(padding, half_padding, cardMargin, 0);
            titleTv2.setGravity(Gravity.START);
            titleTv2.setTextColor(Color.parseColor("#56555A"));
            titleTv2.setText(R.string.title_weather);
            addView(titleTv2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            CardView grantCard = new CardView(context);
            grantCard.setRadius(cardCorner);
            grantCard.setCardElevation(cardElevation);

            // Fresh locals: the earlier grantLayout and params2 were scoped to the permission if
            // block, so these names do not clash with them.
            LinearLayout grantLayout = new LinearLayout(context);
            grantLayout.setOrientation(LinearLayout.VERTICAL);
            grantLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params2.setMargins(cardMargin, cardMargin, cardMargin, size16);
            addView(grantCard, params2);
            grantCard.addView(grantLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


            locationRow = new PermissionRowView(context);
            locationRow.setContent(R.drawable.ic_location_grant, R.string.location_per);
            // Both the grant button here and the update-weather row below route to
            // onLocationGrantClick, which either refreshes weather or asks for location access.
            locationRow.setOnGrantClick(this::onLocationGrantClick);
            grantLayout.addView(locationRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

            View grantD2 = new View(context);
            grantD2.setBackgroundColor(Color.parseColor("#DBDBDB"));
            grantLayout.addView(grantD2, params3);

            SettingRowView tempRow = new SettingRowView(context);
            tempRow.setContent(R.drawable.ic_temperature, R.string.temperature);
            // Unit toggle with Fahrenheit and Celsius icons; its starting state comes from
            // WeatherUtilities.getTemp, and changes go to onTemperatureUnitChanged, which stores
            // the inverse of the checked state.
            tempRow.setUnitSwitch(R.drawable.ic_temp_f,
                    R.drawable.ic_temp_c,
                    WeatherUtilities.getTemp(context),
                    this::onTemperatureUnitChanged);
            // Height -2 is WRAP_CONTENT, unlike the fixed-height rows above.
            grantLayout.addView(tempRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2));


            View grantD3 = new View(context);
            grantD3.setBackgroundColor(Color.parseColor("#DBDBDB"));
            grantLayout.addView(grantD3, params3);

            SettingRowView windRow = new SettingRowView(context);
            windRow.setContent(R.drawable.ic_wind, R.string.wind_speed);

            // Tapping the value text opens the speed sheet and passes updateWindSpeed as its
            // callback; the sheet saves the chosen index (0, 1 or 2) and then calls back with the
            // same index.
            windSpeedRow = windRow.addValueText(new View.OnClickListener() {
                public void updateWindSpeed(int position) {
                    // Reached only from a sheet button, after the constructor has assigned
                    // windSpeedRow; the label is refreshed and the service is restarted.
                    SettingsContainer.this.windSpeedRow.setText(WeatherUtilities.getWindSpeedEnd(position));
                    startDynamicService();
                }

                @Override
                public void onClick(View v) {
                    showSpeedDialog(this::updateWindSpeed);
                }
            });
            // Initial label comes from the stored speed index mapped through getWindSpeedEnd.
            windSpeedRow.setText(WeatherUtilities.getWindSpeedEnd(WeatherUtilities.getWindSpeed(context)));

            grantLayout.addView(windRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            View grantD4 = new View(context);
            grantD4.setBackgroundColor(Color.parseColor("#DBDBDB"));
            grantLayout.addView(grantD4, params3);


            updateWeatherRow = new SettingRowView(context);
            updateWeatherRow.setContent(R.drawable.ic_location_setting, R.string.update_weather);
            grantLayout.addView(updateWeatherRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The update row shares the location handler, so a tap with access granted runs
            // refreshWeather and without access asks for permission.
            updateWeatherRow.setOnClickListener(this::onLocationGrantClick);

            // endregion
        }

        /**
         * Returns at once when already granted; on grant the rows are refreshed, a denial changes
         * nothing, and when a rationale is due the request simply continues without explanation.
         */
        private void requestPhoneStatePermission() {
            if (AppsUtils.hasPermission(getContext(), "android.permission.READ_PHONE_STATE")) {
                return;
            }
            Dexter.withContext(getContext())
                    .withPermission("android.permission.READ_PHONE_STATE")
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            refreshPermissionStatus();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();

                        }
                    }).check();
        }

        /**
         * With the dynamic flag off only a toast appears; otherwise the interstitial is shown
         * first and the display screen opens from its completion callback.
         */
        private void onDisplayClick(View v) {
            if (!AppsUtils.isViewEnabled(getContext())) {
                Toast.makeText(DynamicMainActivity.this, R.string.please_enable_dynamic, Toast.LENGTH_SHORT).show();
            } else {
                adHelper.showInterOnActivity(DynamicMainActivity.this, () -> openDisplaySettings());
            }
        }

        /**
         * Same gate as onDisplayClick, ending in the gesture screen.
         */
        private void onGestureClick(View v) {
            if (!AppsUtils.isViewEnabled(getContext())) {
                Toast.makeText(DynamicMainActivity.this, R.string.please_enable_dynamic, Toast.LENGTH_SHORT).show();
            } else {
                adHelper.showInterOnActivity(DynamicMainActivity.this, () -> openGestureSettings());
            }
        }

        private void onDynamicToggled(SwitchRowView v, boolean isChecked) {
            // Dynamic mode needs overlay, accessibility and notification-listener access together;
            // if any one is missing, the switch and the stored flag are set off, the service is
            // told, and a dialog offers the permission screen.
            if (!AppsUtils.canDrawOverlays(getContext()) || !AppsUtils.isAccessibilityServiceEnabled(getContext())
                    || !SystemSettingsUtils.isNotificationListenerEnabled(getContext())) {
                dynamicSwitch.setStatus(false);
                AppsUtils.setViewEnabled(getContext(), false);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.warning_permission);
                builder.setMessage(R.string.permision_dialog_message);
                builder.setNegativeButton(android.R.string.cancel, SettingsContainer::dismissDialog);
                builder.setPositiveButton(android.R.string.ok, this::openPermissionSettings);
                builder.show();
                startDynamicService();
                return;
            }
            // All three accesses are present, so the stored flag follows the switch and the
            // service is restarted to pick it up.
            AppsUtils.setViewEnabled(getContext(), isChecked);
            startDynamicService();
        }

        /**
         * Broadcasts the action android.intent.action.CALENDAR from the activity;
         * refreshPermissionStatus sends it once READ_CALENDAR is granted.
         */
        private void sendCalendarBroadcast() {
            Intent intent2 = new Intent("android.intent.action.CALENDAR");
            sendBroadcast(intent2);
        }

        /**
         * Close finishes the whole activity, while retry re-runs refreshWeather, which may show
         * this dialog again if the same check still fails.
         */
        private void showErrorDialog(int message, int title) {
            ErrorDialog errorDialog = new ErrorDialog(getContext(), title, message, R.string.try_again, new ErrorDialogListener() {
                @Override
                public void onClose() {
                    finish();
                }

                @Override
                public void onRetry() {
                    refreshWeather();
                }
            });
            errorDialog.show();
        }

        /**
         * Same gate as onDisplayClick, ending in the notification screen.
         */
        private void onNotificationClick(View v) {
            if (!AppsUtils.isViewEnabled(getContext())) {
                Toast.makeText(DynamicMainActivity.this, R.string.please_enable_dynamic, Toast.LENGTH_SHORT).show();
            } else {
                adHelper.showInterOnActivity(DynamicMainActivity.this, () -> openNotificationSettings());
            }
        }

        /**
         * Builds a new repository on each call and registers weatherObserver on it, so every load
         * notifies onWeatherChanged. With location access the device location is resolved to a
         * city and saved; without it the last saved city is used, and nothing loads if none was
         * saved.
         */
        private void loadWeather() {
            WeatherRepositoryImpl weatherRepository = new WeatherRepositoryImpl(getContext(), new ExecutorImpl(new MainThreadImpl()));
            weatherRepository.registerWeatherObserver(weatherObserver);
            if (AppsUtils.hasLocationPermission(getContext())) {
                AppsUtils.getLocation(getContext(), new LocationResultDynamic() {
                    private void dismissLoadingDialog() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResult(String[] onResult) {
                        // A null result is ignored here.
                        if (onResult != null) {
                            // blockingGet waits on the calling thread until the city name
                            // resolves; the two result strings are passed to getCityName in array
                            // order and stored in ItemCity in reverse order.
                            ItemCity itemCity = new ItemCity(AppsUtils.getCityName(getContext(), onResult[0], onResult[1]).blockingGet(), "", onResult[1], onResult[0]);
                            WeatherUtilities.putLoc(getContext(), itemCity);
                            weatherRepository.loadWeather(itemCity);
                            final LocationResultDynamic listener = this;
                            // The dialog is dismissed 3000 ms after the load starts; a Handler
                            // created without a Looper argument posts to the current thread's
                            // looper.
                            new Handler().postDelayed(() -> {
                                dismissLoadingDialog();
                            }, 3000);
                        }


                    }

                    @Override
                    public void onShowError() {
                        // On a location error the city last saved by putLoc is loaded instead, and
                        // the dialog is closed right away.
                        ItemCity itemCity = WeatherUtilities.getLoc(getContext());
                        if (itemCity != null) {
                            weatherRepository.loadWeather(itemCity);
                        }
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                    }
                });
            } else {
                ItemCity itemCity = WeatherUtilities.getLoc(getContext());
                if (itemCity != null)
                    weatherRepository.loadWeather(itemCity);
            }
        }

        /**
         * If the loading dialog is still up, dismissal and the service restart wait 3000 ms;
         * otherwise the service restarts immediately.
         */
        private void onWeatherUpdateRequested() {
            if (loadingDialog.isShowing()) {
                new Handler().postDelayed(this::dismissLoadingAndRestart, 3000);
            } else {
                startDynamicService();
            }
        }

        /**
         * Observer adapter; the Observable and its argument are ignored.
         */
        private void onWeatherChanged(Observable o, Object arg) {
            onWeatherUpdateRequested();
        }

        private void openDisplaySettings() {
            Intent intent = new Intent(DynamicMainActivity.this, DynamicDisplayActivity.class);
            startActivity(intent);
        }

        private void openGestureSettings() {
            Intent intent = new Intent(DynamicMainActivity.this, DynamicGestureActivity.class);
            startActivity(intent);
        }

        /**
         * Static so it fits DialogInterface.OnClickListener as a method reference for the cancel
         * button.
         */
        private static void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        /**
         * Opens the permission screen first, then closes the warning dialog.
         */
        private void openPermissionSettings(DialogInterface dialog, int which) {
            Intent intent = new Intent(getContext(), DynamicPermissionActivity.class);
            startActivity(intent);
            dialog.dismiss();
        }

        private void openNotificationSettings() {
            Intent intent = new Intent(DynamicMainActivity.this, DynamicActivityNotification.class);
            startActivity(intent);
        }

        private void dismissLoadingAndRestart() {
            loadingDialog.dismiss();
            startDynamicService();
        }

        /**
         * Returns at once when already granted; on grant the rows are refreshed, a denial changes
         * nothing, and a due rationale just continues the request.
         */
        private void requestCalendarPermission() {
            if (AppsUtils.hasPermission(getContext(), "android.permission.READ_CALENDAR")) {
                return;
            }
            Dexter.withContext(getContext())
                    .withPermission("android.permission.READ_CALENDAR")
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            refreshPermissionStatus();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();

                        }
                    }).check();

        }

        /**
         * Asks for both location permissions only when either is missing; only when all are
         * granted are the location rows updated and the weather refreshed, so a partial grant does
         * nothing.
         */
        private void requestLocationPermissions() {
            if (!AppsUtils.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") ||
                    !AppsUtils.hasPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION")) {
                Dexter.withContext(getContext())
                        .withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }

                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    updateLocationStatus();
                                    refreshWeather();
                                }
                            }
                        }).check();
            }
        }

        public void onCalendarClick(View v) {
            requestCalendarPermission();
        }

        /**
         * Stores the inverse of isChecked, so checking the switch stores false and unchecking it
         * stores true, then restarts the service.
         */
        public void onTemperatureUnitChanged(CompoundButton buttonView, boolean isChecked) {

            WeatherUtilities.putTemp(getContext(), !isChecked);
            startDynamicService();
        }

        public void onPhoneStateClick(View v) {
            requestPhoneStatePermission();
        }

        /**
         * Returns early when the grant card was never built. Each granted row is dimmed to 0.4
         * alpha and made unclickable. With both granted the card shrinks to 0.3 scale while fading
         * out over 328 ms and is then set to GONE, so in that case the calendar broadcast is sent
         * twice per call.
         */
        public void refreshPermissionStatus() {
            if (calendarRow == null || phoneStateRow == null || permissionCard == null) {
                return;
            }
            boolean isPhonePer = AppsUtils.hasPermission(getContext(), "android.permission.READ_PHONE_STATE");
            boolean isCalendarPer = AppsUtils.hasPermission(getContext(), "android.permission.READ_CALENDAR");

            if (isCalendarPer) {
                calendarRow.setAlpha(0.4f);
                calendarRow.setClickable(false);
                sendCalendarBroadcast();
            }
            if (isPhonePer) {
                phoneStateRow.setAlpha(0.4f);
                phoneStateRow.setClickable(false);
            }
            if (isCalendarPer && isPhonePer) {
                permissionCard.animate().scaleX(0.3f).scaleY(0.3f).alpha(0.0f)
                        .setDuration(328L).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                permissionCard.setVisibility(GONE);
                            }
                        });
                sendCalendarBroadcast();
            }
        }

        /**
         * Location services are checked before network access, so with both off only the location
         * error appears. Both error branches set message and title, replacing the zero starting
         * values before showErrorDialog uses them.
         */
        public void refreshWeather() {
            int message = 0;
            int title = 0;
            if (!OtherUtils.isLocationEnabled(getContext())) {
                message = R.string.turn_on_location;
                title = R.string.error_location;
            } else if (!new NetworkMonitor(getContext()).isInternetAvailable()) {
                message = R.string.no_internet;
                title = R.string.error_internet;
            } else {
                // The dialog cannot be dismissed by the user; only the weather callbacks, the
                // delayed handlers or onDestroy close it.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                loadWeather();
                return;
            }
            showErrorDialog(message, title);
        }

        /**
         * Needs both fine and coarse location; a missing one leads to the permission request,
         * which refreshes weather itself once everything is granted.
         */
        public void onLocationGrantClick(View v) {
            if (AppsUtils.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") &&
                    AppsUtils.hasPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION")
            ) {
                refreshWeather();
            } else {
                requestLocationPermissions();
            }
        }

        /**
         * Without both location permissions the update row is dimmed and disabled; with them the
         * location row is hidden and the update row restored to full alpha and enabled.
         */
        public void updateLocationStatus() {
            boolean hasLocation = AppsUtils.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") &&
                    AppsUtils.hasPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION");
            locationRow.setStatus(hasLocation);
            if (!hasLocation) {
                updateWeatherRow.setAlpha(0.4f);
                updateWeatherRow.setEnabled(false);
            } else {
                locationRow.setVisibility(GONE);
                updateWeatherRow.setAlpha(1f);
                updateWeatherRow.setEnabled(true);
            }
        }


        /**
         * Field initializers run right after the super call and before the constructor body, so
         * the observer is in place before any load can register it.
         */
        private Observer weatherObserver = this::onWeatherChanged;
    }

    /**
     * Created in onCreate after the container; the container uses it only from click handlers,
     * which can run only after onCreate finishes.
     */
    private BasicInterManager adHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ScrollView scrollView = findViewById(R.id.scroll_view);
        setupWindow();
        scrollView.setFillViewport(true);
        contentView = new SettingsContainer(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and setFillViewport lets a
        // short container still fill the scroll view.
        scrollView.addView(contentView, -1, -2);


        // Window insets are applied to the scroll view, not to the container.
        ActivityThemeHelper.applyInsets(scrollView);

        setupWindow();
        // Starts loading an interstitial so that a later showInterOnActivity call can use it.
        adHelper = new BasicInterManager();
        adHelper.loadInterWithCallback(() -> {
            // Nothing waits on this preload; showInterOnActivity uses the ad once it is ready.
        });

        // log the first launch only once
        if (!OtherUtils.isFirstInstallDone(DynamicMainActivity.this)) {
            // The analytics event is logged before the flag is set, so later launches skip this
            // block.
            Bundle bundle1 = new Bundle();
            bundle1.putString("dynamic_first_install", "main_activity");
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("dynamic_first_install", bundle1);
            OtherUtils.setFirstInstallDone(DynamicMainActivity.this, true);
        }

    }

    /**
     * Closes a still-showing loading dialog so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentView.loadingDialog != null && contentView.loadingDialog.isShowing()) {
            contentView.loadingDialog.dismiss();
        }
    }

    /**
     * Re-reads permissions each time the screen returns, covering grants made in system settings
     * or in the sub-screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        contentView.updateLocationStatus();
        contentView.refreshPermissionStatus();
    }


    /**
     * Hides the system bars while the sheet is open; the dismiss listener restores them whether an
     * option, cancel or an outside tap closes it.
     */
    private void showSpeedDialog(SpeedCallback callback) {
        toggleSystemBars(false);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(DynamicMainActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        bottomSheetDialog.setContentView(R.layout.dialog_choose_speed_bottom_sheet);
        bottomSheetDialog.setOnDismissListener(this::onSpeedDialogDismissed);
        // Sheet size as a percentage of the screen width; with a 1080 px screen and a resource
        // value of 90 it is 1080 * 90 / 100 = 972.
        int width = getResources().getDisplayMetrics().widthPixels * getResources().getInteger(R.integer.dialog_default_width) / 100;
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Hands the computed width to the sheet behavior (setPeekHeight) before the sheet is shown.
        bottomSheetDialog.getBehavior().setPeekHeight(width);
        // The three option buttons map to stored indexes 0, 1 and 2; the cancel button only
        // dismisses.
        bottomSheetDialog.findViewById(R.id.kmh).setOnClickListener(v -> onKmhSelected(callback, bottomSheetDialog, v));
        bottomSheetDialog.findViewById(R.id.ms).setOnClickListener(v -> onMsSelected(callback, bottomSheetDialog, v));
        bottomSheetDialog.findViewById(R.id.mph).setOnClickListener(v -> onMphSelected(callback, bottomSheetDialog, v));
        bottomSheetDialog.findViewById(R.id.cancel_dialog).setOnClickListener(v -> onCancelSpeedDialog(bottomSheetDialog, v));
        bottomSheetDialog.show();
    }

    private void onSpeedDialogDismissed(DialogInterface dialogInterface) {
        toggleSystemBars(true);
    }

    /**
     * The index is saved before the callback runs, so the label update and the service restart in
     * updateWindSpeed happen after the new value is stored.
     */
    private void onKmhSelected(SpeedCallback callback, BottomSheetDialog bottomSheetDialog, View view) {
        WeatherUtilities.putWindSpeed(this, 0);
        callback.onSpeedSelected(0);
        bottomSheetDialog.dismiss();

    }

    /**
     * Same flow as onKmhSelected with index 1.
     */
    private void onMsSelected(SpeedCallback callback, BottomSheetDialog bottomSheetDialog, View view) {
        WeatherUtilities.putWindSpeed(this, 1);
        callback.onSpeedSelected(1);
        bottomSheetDialog.dismiss();

    }


    /**
     * Same flow as onKmhSelected with index 2.
     */
    private void onMphSelected(SpeedCallback callback, BottomSheetDialog bottomSheetDialog, View view) {
        WeatherUtilities.putWindSpeed(this, 2);
        callback.onSpeedSelected(2);
        bottomSheetDialog.dismiss();

    }

    private static void onCancelSpeedDialog(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Called after each settings change; calling startService on a service that is already running
     * delivers the new intent to it again rather than creating a second instance.
     */
    public void startDynamicService() {
        Intent startIntent = new Intent(DynamicMainActivity.this, DynamicServiceControlNew.class);
        startIntent.putExtra("data_notification", 1);
        startService(startIntent);
    }
}
