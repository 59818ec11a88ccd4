/*
 * Home settings screen. It inflates the settings binding and sends most menu rows to one click
 * handler. That handler logs an analytics event, checks the stored view-enabled flag for the
 * feature entries, and opens the target screen, possibly behind an interstitial ad. A master
 * switch turns the view on only when the notification listener, accessibility and
 * battery-exemption checks all pass, and onResume repeats those checks and clears the switch if
 * any has since failed. Purchase state from the billing singleton hides the upgrade header and
 * both ad frames, and remote config keys pick the ad formats. Phone-state and location requests go
 * through Dexter and start the dynamic service on success.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.Unit;

import app.ads2.BaseAdsActivity;

import app.dialogs.BlurAlertDialog;
import app.dialogs.LoadingDialog;
import app.dialogs.RateDialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatDelegate;

import com.norravo.common.launcher.ads.common.BaseAdsApplication;
import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.FeatureFlags;
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.views.customviews.SettingsItem;
import com.elsanor.zentenix.phone.ios.views.customviews.SwitchView;
import com.lanrivio.base.billing.AppBillingClient;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import ads.AdRegistry;
import ads.template.style.AdPosition;
import ads.template.style.Orientation;
import ads.AppConfig;
import ads.extensions.AdsUtilsKt;
import ads.extensions.AppInitializer;

import app.ads2.AdFormat;
import app.billing.BillingAction;
import app.billing.PermissionCallback;
import app.island.ui.ServiceController;
import app.ui.binding2.SettingsScreenBinding;

import placement.AdPlacement;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the shared click listener for the rows registered in onCreate. The master switch uses
 * its own lambda through setupSwitch, not the SwitchView callback.
 */
public class MainActivity extends BaseAdsActivity implements View.OnClickListener, SwitchView.SwitchCheckListener {
    @Override
    public String getScreenName() {
        // Matches the screen argument passed to every logEvent call in this class, so events and
        // screen views share one name.
        return "home_scr";
    }

    /**
     * Assigned in onCreate before the first updateProVisibility call, which dereferences it.
     * runIfPro treats null as billing being unavailable.
     */
    private AppBillingClient billingClient;
    private Dialog dialog;
    public LoadingDialog loadingDialog;
    /**
     * Once set, the next back press finishes the activity. The flag is never cleared, so every
     * later press also exits.
     */
    private boolean backPressedOnce = false;
    private SettingsItem weatherItem;
    private SettingsItem phonePermissionItem;
    private SettingsScreenBinding binding;
    private boolean isPaused = true;

    @Override
    public boolean isAdsEnabled() {
        // Reads the same config key that startScreenWithAd and the interstitial preload in
        // onCreate read, so all three agree on whether interstitials run.
        return AppConfig.getInstance().getBoolean("show_inter_main_screen");
    }

    /**
     * Starts the singleton service instance through ServiceController. It runs once location
     * permissions are confirmed.
     */
    private void startDynamicService() {
        ServiceController.forService(
                DynamicServiceControlNew.Companion.getInstance()
        ).start();
    }

    /**
     * The first press shows the rate dialog when feedback is enabled, otherwise a toast, and then
     * arms the flag. For example, press one shows the dialog and sets the flag to true, and press
     * two finishes the activity.
     */
    private void handleBackPress() {
        if (backPressedOnce) {
            finish();
            return;
        }
        if (AppsUtils.isFeedbackEnabled(this)) {
            showRateDialog();
        } else {
            Toast.makeText(
                    this,
                    getString(R.string.press_back_to_exit),
                    Toast.LENGTH_SHORT
            ).show();
        }
        backPressedOnce = true;
    }

    /**
     * Called from onResume and from the grant callback. With no row found it returns at once, and
     * while the permission is missing it leaves the row as it is. Once the permission is granted
     * it dims, disables and then hides the row.
     */
    public void updatePhonePermissionUi() {
        if (phonePermissionItem == null) {
            return;
        }
        boolean hasPermission = AppsUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            phonePermissionItem.setAlpha(0.4f);
            phonePermissionItem.setClickable(false);
        }
        if (hasPermission) {
            phonePermissionItem.setVisibility(View.GONE);
        }
    }

    private void requestPhoneStatePermission(View ignoredView) {
        SystemSettingsUtils.logEvent(this, "click", "btn_phone_state", "home_scr");
        // Tells the resume-ad manager to skip the next resume, which returning from the system
        // permission prompt would otherwise cause.
        AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
        Dexter.withContext(this)
                .withPermission(Manifest.permission.READ_PHONE_STATE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        // The row is refreshed first so it hides before the notification service
                        // starts.
                        updatePhonePermissionUi();
                        startNotificationService();

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        // Only a permanent denial shows the dialog, because the system prompt will
                        // not appear again. An ordinary denial does nothing, so the user can tap
                        // the row again.
                        if (permissionDeniedResponse.isPermanentlyDenied()) {
                            BlurAlertDialog dialog =
                                    new BlurAlertDialog(MainActivity.this, new PermissionCallback() {
                                        @Override
                                        public void onPositiveClick() {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // A "package" scheme URI built from this app's package
                                            // name opens the details page for this app only.
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                            // Do nothing
                                        }
                                    });
                            dialog.show(binding.getRoot());
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken token) {
                        // Continues straight to the system prompt without a custom rationale.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Opens a mail composer through a mailto URI with ACTION_SENDTO, with the subject and body
     * URI-encoded. The system-activity flag is set before leaving the app. A missing mail app and
     * any other failure are swallowed without a message.
     */
    private void sendFeedbackEmail() {
        try
        {
            AppsUtils.setStartSystemActivity(this, true);

            String subject = "Feed back for Dynamic View";
            String body = "Please write your opinion in here: ";
            String emailUri =
                    "mailto:support@feedback.example" +
                            "?subject=" + Uri.encode(subject) +
                            "&body=" + Uri.encode(body);

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(emailUri));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }

        } catch (Exception e) {
        }
    }

    /**
     * Has three outcomes. With no billing client it shows a toast. When all purchases are valid it
     * runs the action, and null is allowed. Otherwise it opens the payment screen. For example,
     * onUpgradeClicked passes null, so a pro user sees nothing and any other user lands on the
     * payment screen.
     */
    private void runIfPro(BillingAction runnable) {
        if (billingClient == null) {
            Toast.makeText(this, getString(R.string.not_connect_billing_service), Toast.LENGTH_SHORT).show();
        } else if (AppBillingClient.getInstance().allPurchasesValid()) {
            if (runnable != null) {
                runnable.run();
            }
        } else if (!AppBillingClient.getInstance().allPurchasesValid()) {
            Intent intent = new Intent(MainActivity.this, PaymentMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Opens the developer store page through ACTION_VIEW. If no handler exists it shows a toast
     * instead of crashing.
     */
    private void openDeveloperPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(MainActivity.this, "Cannot open!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupAutoStartButton() {
        // The auto-start row is wired with a method reference, not through the shared onClick.
        binding.fourthItem.setOnClickListener(this::onAutoStartClicked);
    }

    /**
     * When both location permissions are already held the service starts at once. Otherwise both
     * are requested together, and the service starts only if every one is granted, so a partial
     * grant leaves it stopped.
     */
    private void requestLocationPermissions() {
        boolean fine = AppsUtils.hasPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = AppsUtils.hasPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fine && coarse) {
            startDynamicService();
        } else if (!fine || !coarse) {
            Dexter.withContext(MainActivity.this)
                    .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                startDynamicService();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Most entries log an event before checking the view flag, so the click is recorded even
        // when the toast blocks navigation. The notification entry logs nothing.
        switch (v.getId()) {
            case R.id.btn_display:
                SystemSettingsUtils.logEvent(this, "click", "btn_display", "home_scr");
                if (!AppsUtils.isViewEnabled(this)) {
                    Toast.makeText(this, R.string.please_allow_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                startScreenWithAd(new Intent(MainActivity.this, DynamicDisplayActivity.class));
                break;
            case R.id.llBubble: {
                SystemSettingsUtils.logEvent(this, "click", "btn_bubble", "home_scr");
                if (!AppsUtils.isViewEnabled(this)) {
                    Toast.makeText(this, R.string.please_allow_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                startScreenWithAd(new Intent(MainActivity.this, BubbleActivityNew.class));
            }
            break;
            case R.id.btn_other_apps:
                SystemSettingsUtils.logEvent(this, "click", "btn_other_apps", "home_scr");
                // Leaving for the store page would otherwise count as a resume that shows an ad.
                AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
                openDeveloperPage();
                break;
            case R.id.btn_shortcuts:
                SystemSettingsUtils.logEvent(this, "click", "btn_shortcuts", "home_scr");
                if (!AppsUtils.isViewEnabled(this)) {
                    Toast.makeText(this, R.string.please_allow_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                startScreenWithAd(new Intent(MainActivity.this, ShortcutsActivity.class));
                break;
            case R.id.btn_language: {
                SystemSettingsUtils.logEvent(this, "click", "btn_language", "home_scr");
                Intent intent = new Intent(MainActivity.this, LanguageChooseActivity.class);
                intent.putExtra("isStartLanguage", false);
                startScreenWithAd(intent);
            }
            break;
            case R.id.btn_text_animation:
                SystemSettingsUtils.logEvent(this, "click", "btn_animation", "home_scr");
                if (!AppsUtils.isViewEnabled(this)) {
                    Toast.makeText(this, R.string.please_allow_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                startScreenWithAd(new Intent(MainActivity.this, DynamicAnimationActivity.class));
                break;
            case R.id.appearance:
                SystemSettingsUtils.logEvent(this, "click", "btn_appearance", "home_scr");
                startScreenWithAd(new Intent(MainActivity.this, AppearanceActivity.class));
                break;
            case R.id.btn_add_widget:
                SystemSettingsUtils.logEvent(this, "click", "btn_weather_settings", "home_scr");

                // Non-pro users go to the payment screen. Pro users reach openWeatherScreen, which
                // checks the view flag again.
                runIfPro(() -> openWeatherScreen());
                break;

            case R.id.btn_gesture:
                SystemSettingsUtils.logEvent(this, "click", "btn_gesture", "home_scr");
                if (!AppsUtils.isViewEnabled(this)) {
                    Toast.makeText(this, R.string.please_allow_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                startScreenWithAd(new Intent(MainActivity.this, DynamicGestureActivity.class));
                break;

            case R.id.btn_notification:
                if (!AppsUtils.isViewEnabled(this)) {
                    Toast.makeText(this, R.string.please_allow_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                startScreenWithAd(new Intent(MainActivity.this, DynamicActivityNotification.class));
                break;
            case R.id.btn_privacy_policy:
                SystemSettingsUtils.logEvent(this, "click", "btn_privacy_policy", "home_scr");
                // Skips the resume ad that coming back from the browser would trigger. A missing
                // browser is ignored without a message.
                AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://policy.example/policy_dynamic_island.html")
                    ));
                } catch (Exception ignored) {}
                break;
            case R.id.rate_app:
                SystemSettingsUtils.logEvent(this, "click", "btn_rate_app", "home_scr");
                showRateDialog();
                break;
        }
    }

    /**
     * Same view-flag guard as the other feature entries, run only after runIfPro has confirmed a
     * pro user.
     */
    private void openWeatherScreen() {
        if (!AppsUtils.isViewEnabled(this)) {
            Toast.makeText(
                    this,
                    R.string.please_allow_permission,
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        startScreenWithAd(new Intent(this, WeatherActivity.class));
    }

    /**
     * Uses the inherited startActivityWithAd when the interstitial config flag is on, and a plain
     * startActivity otherwise.
     */
    private void startScreenWithAd(Intent intent) {
        if (AppConfig.getInstance().getBoolean("show_inter_main_screen"))
        {
            startActivityWithAd(intent, false);
        }
        else
        {
            startActivity(intent);
        }
    }


    /**
     * Returns Unit because RateDialog takes Kotlin function callbacks. This one is the feedback
     * action.
     */
    private Unit onFeedbackRequested() {
        sendFeedbackEmail();
        return Unit.INSTANCE;

    }

    /**
     * No-op second callback handed to RateDialog.
     */
    private static Unit emptyResult() {
        return Unit.INSTANCE;
    }


    private void showRateDialog() {
        // Skips when the activity is finishing or destroyed, so no dialog is attached to a closing
        // screen.
        if (isDestroyed() || isFinishing()) return;
        AppInitializer.initialize(this);
        SystemSettingsUtils.logScreenEvent("rate_us_scr", this);
        RateDialog.Companion.show(getSupportFragmentManager(),
                () -> onFeedbackRequested(),
                () -> emptyResult(), binding.getRoot());
    }

    /**
     * True only when all three hold: the notification listener is enabled, the accessibility
     * service is enabled, and battery optimization is off. For example, listener on, accessibility
     * on and optimization active gives false.
     */
    private static boolean hasRequiredPermissions(Context context) {
        return SystemSettingsUtils.isNotificationListenerEnabled(context)
                && AppsUtils.isAccessibilityServiceEnabled(context)
                && !AppsUtils.isBatteryOptimizationActive(context);
    }

    /**
     * Looks up this package's versionName and falls back to "Unknown" when the package lookup
     * fails.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    public String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // getApplicationLabel returns a CharSequence, which the cast narrows to String.
        return (String) packageManager.getApplicationLabel(context.getApplicationInfo());
    }

    /**
     * Tries each settings intent in list order and launches the first one that resolves. An
     * exception shows a toast and moves on to the next intent. If none resolves, nothing visible
     * happens. The resume ad is skipped before each attempt.
     */
    private void openAutoStartScreen() {
        for (Intent intent : NetworkChecker.settingsIntents) {
            try {
                AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "Cannot open screen!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setupAds() {
        // The long config value is cast to int. Values 1 to 4 pick banner, collapsible banner,
        // small native and collapsible native. Any other value, including the default 0, hides the
        // frame.
        int adsMode = (int) AppConfig.getInstance().getLong("home_ads_type", 0);
        switch (adsMode) {
            case 1:
                dispatchAds(binding.secondFrame, AdFormat.BANNER, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList<>());
                break;
            case 2:
                dispatchAds(binding.secondFrame, AdFormat.BANNER_COLLAPSE, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList<>());
                break;
            case 3:
                // The small native format gets 16dp side margins and 8dp vertical margins, and the
                // separator is hidden.
                ViewGroup.MarginLayoutParams param1 = (ViewGroup.MarginLayoutParams) binding.secondFrame.getLayoutParams();
                param1.setMargins(
                        AdsUtilsKt.dpToPx(16f, this),
                        AdsUtilsKt.dpToPx(8f, this),
                        AdsUtilsKt.dpToPx(16f, this),
                        AdsUtilsKt.dpToPx(8f, this)
                );
                binding.secondFrame.setLayoutParams(param1);
                binding.separatorView.setVisibility(View.GONE);

                dispatchAds(binding.secondFrame, AdFormat.NATIVE_SMALL, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList<>());
                break;
            case 4:
                dispatchAds(binding.secondFrame, AdFormat.NATIVE_COLLAPSE, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList<>());
                break;
            default:
                binding.secondFrame.setVisibility(View.GONE);
                break;
        }
    }


    private void onUpgradeClicked(View v) {
        // Tapping the header routes through runIfPro with no action, so only non-pro users are
        // taken anywhere.
        SystemSettingsUtils.logEvent(this, "click", "btn_upgrade_pro", "home_scr");
        runIfPro(null);
    }

    private static void doNothing() {
    }

    private void onProPurchased() {
        // Posted in onCreate with a 350 ms delay for pro users when the feature flag is set. The
        // no-op action means nothing visible happens on that path.
        runIfPro(MainActivity::doNothing);
    }

    private void onAutoStartClicked(View ignored) {
        SystemSettingsUtils.logEvent(this, "click", "btn_auto_start", "home_scr");
        openAutoStartScreen();
    }

    private void setupNothing() {
    }

    /**
     * Turning the switch on without the required permissions reverts it, clears the flag and shows
     * a dialog that leads to the permission screen. Otherwise it logs "btn_enable_true" or
     * "btn_enable_false", stores the flag and, while the app is in the foreground, starts the
     * service in both cases. For example, a toggle to true with all checks passing logs
     * btn_enable_true and starts the service.
     */
    private Unit onSwitchToggled(OsSwitchView view, Boolean isChecked) {
        if (isChecked && !hasRequiredPermissions(this)) {
            view.setChecked(false, false);
            AppsUtils.setViewEnabled(this, false);

            BlurAlertDialog alertDialog =
                    new BlurAlertDialog(this, new PermissionSettingsCallback(this));

            alertDialog.setIcon(null);
            alertDialog.setTitle(getString(R.string.last_step));
            alertDialog.setBody(getString(R.string.require_permission_detail));
            alertDialog.show(binding.getRoot());
            return Unit.INSTANCE;
        }
        SystemSettingsUtils.logEvent(
                this,
                "click",
                "btn_enable_" + isChecked,
                "home_scr"
        );

        AppsUtils.setViewEnabled(this, isChecked);

        if (!isDestroyed() && !isFinishing()) {
            BaseAdsApplication app = (BaseAdsApplication) getApplication();
            if (app.isForeground()) {
                startDynamicServiceIfAllowed();
            }
        }
        return Unit.INSTANCE;
    }

    private void updateProVisibility() {
        // The weather row's switch is shown only while purchases are not all valid.
        weatherItem.setSwitchVisible(!billingClient.allPurchasesValid());
    }
    private void setupSwitch() {
        // The initial state is set before the listener is attached, so restoring it does not run
        // onSwitchToggled.
        binding.switchView.setChecked(AppsUtils.isViewEnabled(this), false);
        binding.switchView.setCheckChangeListener((v, isChecked) ->
                onSwitchToggled((OsSwitchView) v, (Boolean) isChecked));
    }

    @Override
    public void onSwitchChanged(SwitchView view, boolean isChecked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the first inflation already uses the chosen night mode.
        AppCompatDelegate.setDefaultNightMode(AppsUtils.getAiThemeAppearance(this));
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);

        binding = SettingsScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsets(binding.getRoot());

        // Always enabled, so every back press goes to handleBackPress instead of the default
        // finish.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        SystemSettingsUtils.logScreenEvent("home_scr", MainActivity.this);
        // Preloads an interstitial under the "home_screen" unit only when interstitials are
        // configured on.
        if (AppConfig.getInstance().getBoolean("show_inter_main_screen")) {
            AdRegistry.getInstance().getDefaultLoadAd().setAdUnitId("home_screen");
            AdRegistry.getInstance().getDefaultLoadAd().loadInter(null);
        }

        billingClient = AppBillingClient.getInstance();
        loadingDialog = new LoadingDialog(MainActivity.this, getString(R.string.loading));

        weatherItem = findViewById(R.id.btn_add_widget);
        phonePermissionItem = findViewById(R.id.btn_phone_state);

        // The phone-state row gets a click listener only while the permission is missing.
        if (!AppsUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            phonePermissionItem.setOnClickListener(this::requestPhoneStatePermission);
        }
        findViewById(R.id.btn_gesture).setOnClickListener(this);
        findViewById(R.id.btn_display).setOnClickListener(this);
        findViewById(R.id.btn_shortcuts).setOnClickListener(this);
        findViewById(R.id.btn_notification).setOnClickListener(this);
        findViewById(R.id.llBubble).setOnClickListener(this);
        findViewById(R.id.btn_add_widget).setOnClickListener(this);
        findViewById(R.id.btn_language).setOnClickListener(this);
        findViewById(R.id.btn_text_animation).setOnClickListener(this);
        findViewById(R.id.appearance).setOnClickListener(this);
        findViewById(R.id.btn_other_apps).setOnClickListener(this);
        findViewById(R.id.rate_app).setOnClickListener(this);
        findViewById(R.id.btn_privacy_policy).setOnClickListener(this);

        // A nonzero style value fills the first frame with a medium native ad tagged
        // "home_screen". Otherwise the frame is hidden.
        if (AppConfig.getInstance().getLong("config_style_native_home", 0) != 0) {
            binding.firstFrame.setTag("home_screen");
            dispatchAds(binding.firstFrame, AdFormat.NATIVE_MEDIUM, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList<>());
        } else {
            binding.firstFrame.setVisibility(View.GONE);
        }
        setupAds();
        // Marks the configured flag on the first launch.
        if (!NetworkChecker.isConfigured(this)) {
            NetworkChecker.setConfigured(this, true);
        }
        isPaused = false;
        binding.header.getRoot().setOnClickListener(this::onUpgradeClicked);
        if (AppBillingClient.getInstance().allPurchasesValid() && FeatureFlags.enabled) {
            new Handler(Looper.getMainLooper()).postDelayed(this::onProPurchased, 350);
        }
        updateProVisibility();
        AdRegistry.getInstance().getBannerAd("start-language").loadNative(Orientation.ALL, AdPosition.RIGHT, null);
        // Callers can ask for the location flow by launching with request_location set to true.
        if (getIntent().getBooleanExtra("request_location", false)) {
            requestLocationPermissions();
        }

        // The summary string is formatted with the app label and versionName.
        binding.secondText.setText(getString(R.string.summary_text, getAppName(this), getAppVersion(this)));
        binding.secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setupNothing();
        setupAutoStartButton();
        // Hides the auto-start row where NetworkChecker does not allow it.
        if (!NetworkChecker.isAllowed(this)) {
            binding.fourthItem.setVisibility(View.GONE);
        }
        setupSwitch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any showing dialogs before dropping the references, so no dialog window
        // outlives the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        loadingDialog = null;
        dialog = null;
    }


    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pro users lose the upgrade header and both ad frames on every resume.
        if (AppBillingClient.getInstance().allPurchasesValid()) {
            binding.header.getRoot().setVisibility(View.GONE);
            binding.secondFrame.setVisibility(View.GONE);
            binding.firstFrame.setVisibility(View.GONE);
        } else {
            // Non-pro users read a pro_type column from an external content provider. If the query
            // throws or returns null, the header still shows with its existing text.
            Uri uri = Uri.parse("content://com.babydola.launcherios.userdata.provider/user_data");

            Cursor cursor = null;

            try {
                cursor = getContentResolver().query(uri, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String proType = cursor.getString(cursor.getColumnIndexOrThrow("pro_type"));
                        // "0" selects the limited-time text and any other value the lifetime text.
                        // A null value throws, is caught below, and leaves the text unchanged.
                        if (proType.equals("0")) {
                            binding.header.proStatusText.setText(getString(R.string.pro_member_limited_time));
                        } else {
                            binding.header.proStatusText.setText(getString(R.string.pro_member_lifetime));
                        }
                    }
                } catch (Exception e) {
                    Log.d("onResume _TAG", "onResume: " + e);
                } finally {
                    // Closed in finally, so the cursor is released even when the column lookup
                    // throws.
                    cursor.close();
                }
            }
            binding.header.getRoot().setVisibility(View.VISIBLE);
        }
        updateProVisibility();
        setupNothing();
        updatePhonePermissionUi();
        isPaused = false;
        updateProVisibility();
        // Reloads the interstitial on each resume, whatever the config flag says.
        AdRegistry.getInstance().getDefaultLoadAd().setAdUnitId("home_screen");
        AdRegistry.getInstance().getDefaultLoadAd().loadInter(null);

        boolean viewEnabled = AppsUtils.isViewEnabled(this);

        // Permissions revoked while away clear the stored flag, so the switch below shows off.
        // Setting it does not fire the handler.
        if (viewEnabled && !hasRequiredPermissions(this)) {
            AppsUtils.setViewEnabled(this, false);
            viewEnabled = false;
        }

        OsSwitchView switchView = binding.switchView;
        if (switchView != null) {
            switchView.setChecked(viewEnabled, false);
        }
    }

    /**
     * Returns early when the activity is closing or the app is not in the foreground, since newer
     * Android versions refuse service starts from the background.
     */
    public void startDynamicServiceIfAllowed() {
        if (isDestroyed() || isFinishing()) return;
        BaseAdsApplication app = (BaseAdsApplication) getApplication();
        if (!app.isForeground()) return;
        Intent intent = new Intent(this, DynamicServiceControlNew.class);
        // Passes extra value 1, where startNotificationService passes 9.
        intent.putExtra("data_notification", 1);
        startService(intent);
    }

    /**
     * Has no foreground guard. It runs from the phone-state grant callback while this screen is
     * showing.
     */
    public void startNotificationService() {
        Intent serviceIntent = new Intent(this, DynamicServiceControlNew.class);
        serviceIntent.putExtra("data_notification", 9);
        startService(serviceIntent);
    }
}
