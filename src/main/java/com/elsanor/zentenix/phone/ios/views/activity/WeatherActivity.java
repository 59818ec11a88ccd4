/*
 * Runs the weather settings screen: the temperature unit, the wind speed unit, the refresh
 * interval and the weather on/off switch. After each stored change it sends an
 * action_update_weather broadcast limited to this app's package. onCreate inflates the binding,
 * which many methods read and throw without, and initViews then fills prefs, prefsEditor and the
 * view fields, so later methods rely on that order. Weather loading runs checkAndLoadWeather, then
 * loadWeatherData, which resolves the device location into a city through CityAddressMapper. The
 * city goes to LocationSaveAction, or LocationErrorAction handles a failure or five second
 * timeout. Missing location permission is requested through Dexter, and a refusal leads to a
 * dialog that opens the app's system settings page.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import com.elsanor.zentenix.phone.ios.utils.NetworkMonitor;

import kotlin.Unit;

import app.ads2.BaseAdsActivity;

import app.dialogs.BlurAlertDialog;
import app.dialogs.ErrorDialog;
import app.dialogs.LoadingDialog;

import app.ads2.AdContainer;
import app.ads2.AdFormat;

import ads.AdRegistry;
import ads.AppConfig;
import ads.extensions.AppInitializer;

import kotlin.jvm.internal.Intrinsics;

import app.billing.ErrorDialogListener;
import app.billing.PermissionCallback;

import app.ui.binding2.SettingsPanelBinding3;

import placement.AdPlacement;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.model.weather.LocationResultDynamic;
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities;
import com.elsanor.zentenix.phone.ios.model.weather.data.ExecutorImpl;
import com.elsanor.zentenix.phone.ios.model.weather.data.MainThreadImpl;
import com.elsanor.zentenix.phone.ios.model.weather.data.WeatherRepositoryImpl;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;
import com.elsanor.zentenix.phone.ios.views.customviews.SwitchView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

/**
 * Receives row taps through onClick and SwitchView changes through onSwitchChanged; the
 * OsSwitchView weatherSwitch gets its own lambda listener in setClickListeners.
 */
public final class WeatherActivity extends BaseAdsActivity implements SwitchView.SwitchCheckListener, View.OnClickListener {
    @Override
    public String getScreenName() {
        // The same screen name is passed as the last argument of every
        // SystemSettingsUtils.logEvent call in this class.
        return "weather_setting_scr";
    }

    /**
     * Created in initViews and shown non-cancelable by checkAndLoadWeather. It is closed by
     * LocationSaveAction, LocationErrorAction, the location error callback in loadWeatherData, or
     * onDestroy.
     */
    private LoadingDialog loadingDialog;
    private SharedPreferences prefs;
    /**
     * Both refresh fields only cache what getRefreshIntervalLabel last read; nothing else in this
     * class reads them.
     */
    private long refreshInterval;
    private String refreshLabel;
    private SettingsPanelBinding3 binding;
    private OsSwitchView weatherSwitch;

    /**
     * Made once from prefs in initViews and reused by onRefreshIntervalResult; using it before
     * initViews throws.
     */
    private SharedPreferences.Editor prefsEditor;

    private CardView locationCard;
    private RelativeLayout firstRow;

    private RelativeLayout alertRow;
    private RelativeLayout refreshRow;

    private RelativeLayout windKmhRow;
    private RelativeLayout windMphRow;
    private ConstraintLayout tempRow;
    /**
     * After updateTempIcons exactly one of the two temperature marks is visible, and after
     * updateWindIcons exactly one of the three wind marks is.
     */
    private ImageView celsiusCheck;
    private ImageView fahrenheitCheck;
    private ImageView kmhCheck;
    private ImageView mphCheck;
    private ImageView mhCheck;
    private AppCompatTextView refreshValueText;


    /**
     * Kept as a field so loadWeatherData registers this same instance each time; every
     * notification, whatever its value, only rebroadcasts the update action.
     */
    private final Observer weatherObserver = (observable, value) -> {
        onWeatherChanged(this, observable, value);
    };

    /**
     * Activity result launchers must be registered before the activity reaches STARTED, which a
     * field initializer satisfies; the picker's answer goes to onRefreshIntervalResult.
     */
    private final ActivityResultLauncher<Intent> refreshIntervalLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onRefreshIntervalResult(this, result)
    );


    /**
     * Pads the root by the combined system bar, display cutout and keyboard insets on each side,
     * so content stays clear of all three. Returning CONSUMED stops child views from receiving
     * these insets again.
     */
    private static final WindowInsetsCompat applyInsets(
            WeatherActivity weatherActivity,
            View view,
            WindowInsetsCompat insets
    ) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(insets, "insets");

        Insets systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime()
        );
        Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");

        SettingsPanelBinding3 settingsPanelBinding3 = weatherActivity.binding;
        // Throws if onCreate has not yet set binding, so the null assignment after it is never
        // used.
        if (settingsPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsPanelBinding3 = null;
        }

        settingsPanelBinding3.getRoot().setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                systemInsets.bottom
        );

        return WindowInsetsCompat.CONSUMED;
    }
    /**
     * Does nothing while the activity is finishing or destroyed, so no dialog is attached to a
     * window that is going away. Close ends the screen; Try again reruns checkAndLoadWeather,
     * which shows this dialog again if the network is still down.
     */
    private final void showErrorDialog(int titleRes, int messageRes) {
        if (isDestroyed() || isFinishing()) return;

        ErrorDialog errorDialog = new ErrorDialog(
                this,
                titleRes,
                messageRes,
                R.string.try_again,
                new ErrorDialogListener() {
                    @Override
                    public void onClose() {
                        finish();
                    }

                    @Override
                    public void onRetry() {
                        retryLoadWeather(WeatherActivity.this);
                    }
                }
        );

        errorDialog.show();
    }
    /**
     * Shown after a permission refusal: the positive action opens this app's details page in
     * system settings, where location can be granted by hand; the negative action does nothing.
     */
    private final void showPermissionSettingsDialog() {

        BlurAlertDialog permissionDialog = new BlurAlertDialog(
                this,
                new PermissionCallback() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // ACTION_APPLICATION_DETAILS_SETTINGS expects a package-scheme URI naming
                        // the app whose page to open.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }
        );

        permissionDialog.setIcon(
                ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_location_permission
                )
        );

        permissionDialog.setTitle(
                getString(R.string.location_permission_required)
        );

        permissionDialog.setBody(
                getString(R.string.location_permission_required_detail)
        );

        SettingsPanelBinding3 settingsPanelBinding3 = binding;
        if (settingsPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsPanelBinding3 = null;
        }
        permissionDialog.show(
                settingsPanelBinding3.getRoot()
        );
    }
    /**
     * Builds a new repository on each call and registers weatherObserver on it. With location
     * permission it asks for a fresh location; without it, it loads the last saved city, if any,
     * and otherwise loads nothing.
     */
    private final void loadWeatherData() {
        WeatherRepositoryImpl weatherRepositoryImpl = new WeatherRepositoryImpl(
                this,
                new ExecutorImpl(new MainThreadImpl())
        );

        weatherRepositoryImpl.registerWeatherObserver(weatherObserver);

        boolean hasLocationPermission = AppsUtils.hasLocationPermission(this);

        if (hasLocationPermission) {
            AppsUtils.getLocation(this, new LocationResultDynamic() {
                @Override
                public void onResult(String[] strArr) {
                    Intrinsics.checkNotNullParameter(strArr, "strArr");

                    // The two location strings go to getCityName as index 0 then index 1. The
                    // lookup runs on the io scheduler and results return on the main thread. If no
                    // mapped city arrives within five seconds, the timeout sends a
                    // TimeoutException to LocationErrorAction.
                    AppsUtils.getCityName(WeatherActivity.this, strArr[0], strArr[1])
                            .map(new CityAddressMapper(strArr))
                            .timeout(5L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new LocationSaveAction(WeatherActivity.this, weatherRepositoryImpl),
                                    new LocationErrorAction(WeatherActivity.this)
                            );
                }

                // When the location lookup fails, this falls back to the last saved city. It
                // closes the loading dialog at once rather than after LocationSaveAction's three
                // second delay.
                @Override
                public void onShowError() {
                    ItemCity itemCity = WeatherUtilities.getLoc(WeatherActivity.this);
                    if (itemCity != null) {
                        weatherRepositoryImpl.loadWeather(itemCity);
                    }
                    Dialog loadingDialog = WeatherActivity.this.getLoadingDialog();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            ItemCity itemCity2 = WeatherUtilities.getLoc(this);
            if (itemCity2 != null) {
                weatherRepositoryImpl.loadWeather(itemCity2);
            }
        }
    }
/**
 * Ignores a cancelled result or one without data. Otherwise it stores extra_refresh_time under
 * weather_refresh, updates the label and broadcasts. Example: a returned 21600000 is saved,
 * getRefreshIntervalLabel reads it back and shows interval_6_hours. A missing extra falls back to
 * 3600000, the same default the label uses.
 */
private static final void onRefreshIntervalResult(
    WeatherActivity weatherActivity,
    ActivityResult result
) {
    Intrinsics.checkNotNullParameter(result, "result");

    // -1 is Activity.RESULT_OK
    if (result.getResultCode() != -1) return;

    Intent data = result.getData();
    if (data == null) return;

    long newInterval = data.getLongExtra(
            "extra_refresh_time",
            3600000L
    );

    // Throws if initViews has not created the editor yet.
    SharedPreferences.Editor editor = weatherActivity.prefsEditor;

    if (editor == null) {
        Intrinsics.throwUninitializedPropertyAccessException("edit");
        editor = null;
    }

    editor.putLong("weather_refresh", newInterval);

    SharedPreferences.Editor prefEditor =
            weatherActivity.prefsEditor;

    if (prefEditor == null) {
        Intrinsics.throwUninitializedPropertyAccessException("edit");
        prefEditor = null;
    }

    // apply updates the in-memory preferences at once and writes to disk later.
    // getRefreshIntervalLabel, which reads the same prefs instance just below, therefore already
    // sees the new value.
    prefEditor.apply();

    AppCompatTextView label =
            weatherActivity.refreshValueText;

    if (label != null) {
        label.setText(
                weatherActivity.getRefreshIntervalLabel()
        );
    }

    weatherActivity.sendWeatherUpdateBroadcast();
}

    /**
     * setPackage limits delivery to receivers inside this app.
     */
    private final void sendWeatherUpdateBroadcast() {
        sendBroadcast(new Intent("action_update_weather").setPackage(getPackageName()));
    }

    /**
     * Maps the stored interval in milliseconds to a label: 10800000 is 3 hours, 21600000 is 6
     * hours, 43200000 is 12 hours and 86400000 is 1 day. Every other value, including the 3600000
     * default, shows the one hour label; a stored 7200000, for example, would also read as one
     * hour. It also caches both the value and the label in fields.
     */
    private final String getRefreshIntervalLabel() {
        SharedPreferences prefs=this.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPref");
            prefs = null;
        }
        refreshInterval = prefs.getLong("weather_refresh", 3600000L);
        String str;
        if (this.refreshInterval == 10800000L) {
            str = getString(R.string.interval_3_hours);
        } else if (refreshInterval == 21600000L) {
            str = getString(R.string.interval_6_hours);
        } else if (refreshInterval == 43200000L) {
            str = getString(R.string.interval_12_hours);
        } else if (refreshInterval == 86400000L) {
            str = getString(R.string.interval_1_day);
        } else {
            str = getString(R.string.interval_1_hour);
        }
        Intrinsics.checkNotNull(str);
        refreshLabel = str;
        return refreshLabel;
    }

    /**
     * Turning the switch on without both fine and coarse location starts the permission request,
     * puts the switch back off and stores weather as disabled. After a grant, that flow goes on to
     * load weather, but the switch stays off until toggled again. With permissions, the choice is
     * logged and stored, and only enabling broadcasts.
     */
    private final void onWeatherSwitchChanged(
            OsSwitchView switchView,
            boolean isEnabled
    ) {
        boolean hasPermissions =
                AppsUtils.hasPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppsUtils.hasPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                );

        if (!hasPermissions && isEnabled) {

            // Permissions are known to be missing here, so this ends in
            // requestLocationPermissions.
            ensureLocationPermission();

            switchView.setChecked(false, false);

            AppsUtils.setWeatherEnabled(
                    this,
                    false
            );

            return;
        }

        SystemSettingsUtils.logEvent(
                this,
                "click",
                "btn_enable_weather_" + isEnabled,
                "weather_setting_scr"
        );

        AppsUtils.setWeatherEnabled(
                this,
                isEnabled
        );

        if (isEnabled) {
            sendWeatherUpdateBroadcast();
        }
    }

    /**
     * Must run after onCreate sets binding and before setClickListeners and refreshUi, which read
     * the fields filled here. Binding views are paired by field, not by suffix position: for
     * example, imageFourth becomes mhCheck and imageFifth becomes mphCheck.
     */
    private final void initViews() {
        SharedPreferences mainPrefs = SystemSettingsUtils.getSharedPrefs(this);
        this.prefs = mainPrefs;
        if (mainPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPref");
            mainPrefs = null;
        }
        // The editor comes from this exact prefs instance, which is why onRefreshIntervalResult
        // can write through it and read back through prefs.
        this.prefsEditor = mainPrefs.edit();

        SettingsPanelBinding3 settingsPanelBinding3 = this.binding;
        if (settingsPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsPanelBinding3 = null;
        }
        this.refreshValueText = settingsPanelBinding3.labelFourth;
        this.tempRow = settingsPanelBinding3.constraintFirst;
        this.refreshRow = settingsPanelBinding3.relativeThird;
        this.windKmhRow = settingsPanelBinding3.relativeFifth;
        this.windMphRow = settingsPanelBinding3.relativeFourth;
        this.kmhCheck = settingsPanelBinding3.imageThird;
        this.mphCheck = settingsPanelBinding3.imageFifth;
        this.mhCheck = settingsPanelBinding3.imageFourth;
        this.weatherSwitch = settingsPanelBinding3.switchView;
        this.firstRow = settingsPanelBinding3.relativeFirst;
        this.alertRow=settingsPanelBinding3.relativeSecond;
        this.celsiusCheck = settingsPanelBinding3.imageFirst;
        this.fahrenheitCheck = settingsPanelBinding3.imageSecond;

        // Created up front so it exists before any load path tries to show or dismiss it.
        this.loadingDialog = new LoadingDialog(
                this,
                this.getString(R.string.loading_weather)
        );
        OsSwitchView osSwitchView = this.weatherSwitch;
        if (osSwitchView != null) {
            osSwitchView.setChecked(AppsUtils.isWeatherEnabled(this), false);
        }
    }
    /**
     * Checks the connection state first, then actual internet reachability through NetworkMonitor.
     * Either failure shows an error dialog with its own title and stops before the loading dialog
     * appears. The broadcast is sent right after loadWeatherData starts, before any location
     * result has arrived.
     */
    private final void checkAndLoadWeather() {

        if (!NetworkChecker.isConnected(this)) {
            showErrorDialog(
                    R.string.no_connection_title,
                    R.string.connection_error_detail
            );
            return;
        }

        if (!new NetworkMonitor(this).isInternetAvailable()) {
            showErrorDialog(
                    R.string.network_error_title,
                    R.string.connection_error_message
            );
            return;
        }

        Dialog loadingDialog = this.loadingDialog;

        if (loadingDialog != null) {
            // Non-cancelable, so the user cannot dismiss it before one of the closers listed on
            // the field runs.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        loadWeatherData();
        sendWeatherUpdateBroadcast();
    }

    /**
     * Requires both fine and coarse location; with both it loads weather at once, otherwise it
     * asks for them.
     */
    private final void ensureLocationPermission() {
        boolean hasPermission =
                AppsUtils.hasPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppsUtils.hasPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                );

        if (hasPermission) {
            checkAndLoadWeather();
        } else {
            requestLocationPermissions();
        }
    }
    /**
     * Both the observable and the value are ignored; any repository change only triggers a
     * rebroadcast.
     */
    private static final void onWeatherChanged(
            WeatherActivity weatherActivity,
            Observable observable,
            Object obj
    ) {
        weatherActivity.sendWeatherUpdateBroadcast();
    }

    private final void updateTempIcons() {
        // A true stored value means Celsius is selected.
        if (WeatherUtilities.getTemp(this)) {

            ImageView celsiusImageView = this.celsiusCheck;
            if (celsiusImageView != null) {
                celsiusImageView.setVisibility(View.VISIBLE);
            }

            ImageView fahrenheitImageView = this.fahrenheitCheck;
            if (fahrenheitImageView != null) {
                fahrenheitImageView.setVisibility(View.GONE);
            }

        } else {

            ImageView fahrenheitImageView = this.fahrenheitCheck;
            if (fahrenheitImageView != null) {
                fahrenheitImageView.setVisibility(View.VISIBLE);
            }

            ImageView celsiusImageView = this.celsiusCheck;
            if (celsiusImageView != null) {
                celsiusImageView.setVisibility(View.GONE);
            }
        }
    }

    private final void updateRefreshLabel() {
        AppCompatTextView appCompatTextView =
                this.refreshValueText;

        if (appCompatTextView != null) {
            appCompatTextView.setText(
                    getRefreshIntervalLabel()
            );
        }
    }

    /**
     * Stored 0 shows the kmhCheck mark and 1 shows mphCheck. Any other value, including the 2 that
     * onClick stores, shows mhCheck.
     */
    private final void updateWindIcons() {
        int windSpeed = WeatherUtilities.getWindSpeed(this);

        switch (windSpeed) {
            case 0: {
                ImageView kmhImageView =
                        this.kmhCheck;

                if (kmhImageView != null) {
                    kmhImageView.setVisibility(View.VISIBLE);
                }

                ImageView mphImageView =
                        this.mphCheck;

                if (mphImageView != null) {
                    mphImageView.setVisibility(View.GONE);
                }

                ImageView mileImageView =
                        this.mhCheck;

                if (mileImageView != null) {
                    mileImageView.setVisibility(View.GONE);
                }
                break;
            }

            case 1: {
                ImageView kmhImageView =
                        this.kmhCheck;

                if (kmhImageView != null) {
                    kmhImageView.setVisibility(View.GONE);
                }

                ImageView mphImageView =
                        this.mphCheck;

                if (mphImageView != null) {
                    mphImageView.setVisibility(View.VISIBLE);
                }

                ImageView mileImageView =
                        this.mhCheck;

                if (mileImageView != null) {
                    mileImageView.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                ImageView kmhImageView =
                        this.kmhCheck;

                if (kmhImageView != null) {
                    kmhImageView.setVisibility(View.GONE);
                }

                ImageView mphImageView =
                        this.mphCheck;

                if (mphImageView != null) {
                    mphImageView.setVisibility(View.GONE);
                }

                ImageView mileImageView =
                        this.mhCheck;

                if (mileImageView != null) {
                    mileImageView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Returns early if both permissions are already held. Granting both hides the location card
     * and reruns the load; any denial leads to the settings dialog.
     */
    private final void requestLocationPermissions() {

        boolean hasPermission =
                AppsUtils.hasPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppsUtils.hasPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                );

        if (hasPermission) return;

        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionsChecked(
                            MultiplePermissionsReport report
                    ) {
                        Intrinsics.checkNotNullParameter(report, "report");

                        if (report.areAllPermissionsGranted()) {

                            hideLocationCard();
                            retryLoadWeather(WeatherActivity.this);

                        } else {

                            onPermissionDenied(WeatherActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            List permissions,
                            PermissionToken token
                    ) {
                        Intrinsics.checkNotNullParameter(permissions, "permissions");
                        Intrinsics.checkNotNullParameter(token, "token");

                        // Continues the request straight away without showing any explanation to
                        // the user.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Reached only through onSwitchChanged for switch_first. With permissions it stores and
     * broadcasts both on and off. Without them it shows a toast, resets weatherSwitch and stores
     * weather as disabled, without asking for permission.
     */
    private final void onLocationSwitchChanged(boolean isChecked) {
        boolean hasPermissions =
                AppsUtils.hasPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppsUtils.hasPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                );

        if (hasPermissions) {
            AppsUtils.setWeatherEnabled(this, isChecked);
            sendWeatherUpdateBroadcast();
        }
        else {
            Toast.makeText(
                    this,
                    getString(R.string.location_permission_needed_toast),
                    Toast.LENGTH_SHORT
            ).show();

            OsSwitchView osSwitchView =
                    this.weatherSwitch;

            if (osSwitchView != null) {
                osSwitchView.setChecked(false, false);
            }

            AppsUtils.setWeatherEnabled(this, false);
        }
    }

    /**
     * True stores Celsius, false Fahrenheit, read back by updateTempIcons.
     */
    private final void saveTempUnit(boolean isCelsius) {
        WeatherUtilities.putTemp(this, isCelsius);
        sendWeatherUpdateBroadcast();
    }

    private final void loadBannerAd() {
        // Remote config decides whether this screen shows a banner at all; when it is off,
        // frameFirst is left untouched.
        if (!AppConfig.getInstance().getBoolean("show_ads_banner_screen_weather")) return;

        SettingsPanelBinding3 root = binding;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            root = null;
        }

        root.frameFirst.setTag("weather_screen");

        SettingsPanelBinding3 binding;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        FrameLayout bannerScreenWeather = binding.frameFirst;
        Intrinsics.checkNotNullExpressionValue(bannerScreenWeather, "bannerScreenWeather");

        dispatchAds(
                bannerScreenWeather,
                AdFormat.BANNER,
                AdPlacement.DefaultPlacement.INSTANCE,
                null,
                new ArrayList()
        );
    }
    /**
     * Reads every displayed setting back from storage; onResume repeats the same three updates.
     */
    private final void refreshUi() {
        updateTempIcons();
        updateWindIcons();
        updateRefreshLabel();
    }

    /**
     * Each view field is null-checked, so a view left null is simply not wired.
     */
    private final void setClickListeners() {
        ConstraintLayout constraintLayout =
                this.tempRow;

        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(this);
        }

        RelativeLayout relativeLayout =
                this.refreshRow;

        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(this);
        }

        RelativeLayout relativeLayout2 =
                this.windKmhRow;

        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(this);
        }

        RelativeLayout relativeLayout3 =
                this.windMphRow;

        if (relativeLayout3 != null) {
            relativeLayout3.setOnClickListener(this);
        }

        CardView cardView =
                this.locationCard;

        if (cardView != null) {
            cardView.setOnClickListener(this);
        }

        RelativeLayout relativeLayout4 =
                this.firstRow;

        if (relativeLayout4 != null) {
            relativeLayout4.setOnClickListener(this);
        }

        RelativeLayout relativeLayout5 =
                this.alertRow;

        if (relativeLayout5 != null) {
            relativeLayout5.setOnClickListener(this);
        }

        SettingsPanelBinding3 settingsPanelBinding3 =
                this.binding;

        if (settingsPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsPanelBinding3 = null;
        }

        // The cardFirst view closes the screen.
        settingsPanelBinding3.cardFirst.setOnClickListener(view11 -> {
            onCloseClicked(this, view11);
        });

        OsSwitchView osSwitchView =
                this.weatherSwitch;

        if (osSwitchView != null) {
            // The OsSwitchView listener is a two-argument lambda whose Kotlin result is required,
            // which is why onSwitchToggled returns Unit.
            osSwitchView.setCheckChangeListener((
                    switchView,
                    isChecked
            ) -> onSwitchToggled(this, (OsSwitchView) switchView, (Boolean) isChecked));
        }
    }

    private static final void onCloseClicked(
            WeatherActivity weatherActivity,
            View view
    ) {
        weatherActivity.finish();
    }

    private static final Unit onSwitchToggled(
            WeatherActivity weatherActivity,
            OsSwitchView switchView,
            boolean isChecked
    ) {
        Intrinsics.checkNotNullParameter(switchView, "switchView");

        weatherActivity.onWeatherSwitchChanged(
                switchView,
                isChecked
        );

        return Unit.INSTANCE;
    }

    /**
     * Insets are applied through applyInsets every time the system dispatches them to the root.
     */
    private final void setupInsets() {
        SettingsPanelBinding3 settingsPanelBinding3 = this.binding;
        if (settingsPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsPanelBinding3 = null;
        }
        ViewCompat.setOnApplyWindowInsetsListener(settingsPanelBinding3.getRoot(), (view, insets) -> applyInsets(this, view, insets));
    }

    @Override
    protected void onBackAction() {
        finish();
    }

    /**
     * Only the SwitchView with id switch_first is acted on; it logs the same event name as the
     * OsSwitchView path.
     */
    @Override
    public void onSwitchChanged(SwitchView switchView, boolean z) {
        Intrinsics.checkNotNullParameter(switchView, "switchView");
        if (switchView.getId() == R.id.switch_first) {
            SystemSettingsUtils.logEvent(this, "click", "btn_enable_weather_" + z, "weather_setting_scr");
            onLocationSwitchChanged(z);
        }
    }

    /**
     * Read by LocationSaveAction and LocationErrorAction to close the dialog; it is null before
     * initViews.
     */
    public final LoadingDialog getLoadingDialog() {
        return this.loadingDialog;
    }

    /**
     * Hides the card only when both permissions are held and never shows it again; onResume calls
     * it so a grant made in system settings takes effect on return.
     */
    public final void hideLocationCard() {
        boolean hasLocationPermissions;
        if (AppsUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && AppsUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            hasLocationPermissions = true;
        } else {
            hasLocationPermissions = false;
        }
        if (hasLocationPermissions) {
            CardView cardView = this.locationCard;
            if (cardView != null) {
                cardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each unit case updates the check marks at once, stores the choice and, except for
     * temperature, broadcasts directly; saveTempUnit broadcasts for temperature. Any id without a
     * case does nothing.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        switch (v.getId()) {
            case R.id.constraint_first:

                SystemSettingsUtils.logEvent(this, "click", "btn_celsius", "weather_setting_scr");
                ImageView imageView = this.celsiusCheck;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                ImageView imageView2 = this.fahrenheitCheck;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.GONE);
                }
                saveTempUnit(true);
                return;
            case R.id.image_second:
                SystemSettingsUtils.logEvent(this, "click", "btn_fahrenheit", "weather_setting_scr");
                ImageView imageView3 = this.fahrenheitCheck;
                if (imageView3 != null) {
                    imageView3.setVisibility(View.VISIBLE);
                }
                ImageView imageView4 = this.celsiusCheck;
                if (imageView4 != null) {
                    imageView4.setVisibility(View.GONE);
                }
                saveTempUnit(false);
                return;
            // Passes the current interval to TimeWeatherActivity as extra_current_time, defaulting
            // to one hour; the answer comes back through refreshIntervalLauncher.
            case R.id.relative_third:
                SystemSettingsUtils.logEvent(this, "click", "btn_auto_refresh", "weather_setting_scr");
                Intent intent = new Intent(this, TimeWeatherActivity.class);
                SharedPreferences sharedPreferences = this.prefs;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPref");
                    sharedPreferences = null;
                }
                intent.putExtra("extra_current_time", sharedPreferences.getLong("weather_refresh", 3600000L));
                this.refreshIntervalLauncher.launch(intent);
                return;

            case R.id.relative_fourth:
                SystemSettingsUtils.logEvent(this, "click", "btn_mph", "weather_setting_scr");
                ImageView imageView5 = this.kmhCheck;
                if (imageView5 != null) {
                    imageView5.setVisibility(View.GONE);
                }
                ImageView imageView6 = this.mphCheck;
                if (imageView6 != null) {
                    imageView6.setVisibility(View.GONE);
                }
                ImageView imageView7 = this.mhCheck;
                if (imageView7 != null) {
                    imageView7.setVisibility(View.VISIBLE);
                }
                // Stores 2, which updateWindIcons handles in its default branch, so mhCheck stays
                // visible after a resume.
                WeatherUtilities.putWindSpeed(this, 2);
                sendWeatherUpdateBroadcast();
                return;
            case R.id.relative_fifth:
                SystemSettingsUtils.logEvent(this, "click", "btn_m_h", "weather_setting_scr");
                ImageView imageView8 = this.kmhCheck;
                if (imageView8 != null) {
                    imageView8.setVisibility(View.GONE);
                }
                ImageView imageView9 = this.mphCheck;
                if (imageView9 != null) {
                    imageView9.setVisibility(View.VISIBLE);
                }
                ImageView imageView10 = this.mhCheck;
                if (imageView10 != null) {
                    imageView10.setVisibility(View.GONE);
                }
                // Stores 1, matching the mphCheck case in updateWindIcons.
                WeatherUtilities.putWindSpeed(this, 1);
                sendWeatherUpdateBroadcast();
                return;
            case R.id.switch_second:
                SystemSettingsUtils.logEvent(this, "click", "btn_km_h", "weather_setting_scr");
                ImageView imageView11 = this.kmhCheck;
                if (imageView11 != null) {
                    imageView11.setVisibility(View.VISIBLE);
                }
                ImageView imageView12 = this.mphCheck;
                if (imageView12 != null) {
                    imageView12.setVisibility(View.GONE);
                }
                ImageView imageView13 = this.mhCheck;
                if (imageView13 != null) {
                    imageView13.setVisibility(View.GONE);
                }
                // Stores 0, matching the kmhCheck case in updateWindIcons.
                WeatherUtilities.putWindSpeed(this, 0);
                sendWeatherUpdateBroadcast();
                return;

            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The inflated binding is set before setContentView. initViews must follow it and come
        // before setClickListeners and refreshUi. Weather is not loaded here; loading starts only
        // from a permission grant, a first enable without permission, or the error dialog's retry.
        super.onCreate(bundle);

        AppInitializer.initialize(this);

        SettingsPanelBinding3 inflate = SettingsPanelBinding3.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());

        SystemSettingsUtils.logScreenEvent("weather_setting_scr", this);

        setupWindow();
        initViews();
        setClickListeners();
        loadBannerAd();
        refreshUi();
        setupInsets();
    }


    @Override
    protected void onDestroy() {
        // Closes a still-showing loading dialog so it does not outlive the activity's window. The
        // banner frame is then handed to the registry's AdContainer while binding is still set.
        super.onDestroy();

        Dialog activeLoadingDialog = loadingDialog;
        if (activeLoadingDialog != null && activeLoadingDialog.isShowing()) {
            activeLoadingDialog.dismiss();
        }

        AdContainer adContainer = AdRegistry.getInstance().getShowPolicy();
        SettingsPanelBinding3 settingsPanelBinding3 = binding;
        if (settingsPanelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsPanelBinding3 = null;
        }
        adContainer.showIn(settingsPanelBinding3.frameFirst);
    }
    @Override
    protected void onResume() {
        // Re-reads permission state and all stored settings, since they may have changed in system
        // settings or another screen while this one was paused.
        super.onResume();

        hideLocationCard();
        updateTempIcons();
        updateWindIcons();
        updateRefreshLabel();
    }
    /**
     * Static entry point used from the anonymous error dialog and permission listeners to rerun
     * the network checks and load.
     */
    public static final void retryLoadWeather(WeatherActivity activity) {
        activity.checkAndLoadWeather();
    }

    public static final void onPermissionDenied(WeatherActivity activity) {
        activity.showPermissionSettingsDialog();
    }
}
