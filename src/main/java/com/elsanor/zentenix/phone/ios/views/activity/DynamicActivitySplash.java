/*
 * Runs the launch sequence: it fetches remote config, connects billing, gathers consent and sets
 * up ads before sending the user on. The chain runs onCreate, onConfigFetched, loadInitialData,
 * requestConsent, onConsentResult, initAds and showAdsOrStart. Billing failure, a purchased state,
 * refused consent, an exception during ad setup, or the end of an ad each lead to goToNextScreen.
 * That method picks the language, start or main screen from the first-install and language state
 * and clears the task. onDestroy clears the callbacks left on the ad singletons so they no longer
 * reach this activity.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import ads.AppConfig;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ads.AdsManager;

import appopen.OpenAdsManager;
import appopen.ResumeAdsManager;

import app.ads2.BaseAdsActivity;

import billing.BillingManager;

import callback.AdEventCallback;
import callback.AdsInitCallback;

import com.elsanor.zentenix.phone.ios.ApplicationDynamic;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.OtherUtils;
import com.elsanor.zentenix.phone.ios.utils.RemoteConfigManager;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.AdsConfig;

import consent.ConsentManager;

import com.google.android.ump.FormError;

import purchase.BillingListener;

import java.util.List;

public class DynamicActivitySplash extends BaseAdsActivity {

    /**
     * Shared billing singleton, used for the purchased checks and for the listeners set in
     * loadInitialData.
     */
    BillingManager appStateManager;
    /**
     * Created only for users who have not purchased; onConsentResult reads it.
     */
    private ConsentManager consentHelper;

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The install event is logged when isFirstInstallDone returns false. That is the same
        // condition goToNextScreen uses to send the user to the language or start pages.
        if (!OtherUtils.isFirstInstallDone(this)) {
            Bundle kk = new Bundle();
            kk.putString("dynamic_first_install", "splash_activity");
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("dynamic_first_install", kk);
        }
        setContentView(R.layout.activity_splash);
        // Makes the splash draw full screen, behind the system bars, with a fixed status bar
        // color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setStatusBarColor(Color.parseColor("#6200EB"));
        appStateManager = BillingManager.getInstance();
        TextView action_ads = findViewById(R.id.action_ads);
        // Hides the ads label for users who have purchased but keeps its space, since INVISIBLE
        // does not remove a view from the layout.
        if (appStateManager.isPurchased()) {
            action_ads.setVisibility(View.INVISIBLE);
        }
        // The rest of the launch waits for this fetch; addOnCompleteListener fires on success and
        // on failure, and onConfigFetched ignores the task result, so the chain continues either
        // way.
        RemoteConfigManager.getInstance().getRemoteConfig().fetchAndActivate().addOnCompleteListener((task) -> this.onConfigFetched(task));
        TextView version_splash = findViewById(R.id.version_splash);
        version_splash.setText(getString(R.string.content_version_splash) + " 2.0.2");
    }


    /**
     * Builds the ad configuration from remote config values, starts AdsManager, and registers the
     * splash, onboarding, payment and ad screens with disableAdResumeWithActivity before moving on
     * to showAdsOrStart. Any exception during this setup skips ads and goes straight to
     * goToNextScreen.
     */
    private void initAds() {
        try {
            AdsConfig adsBuilder = new AdsConfig(getApplication(), "release");
            adsBuilder.setOpenAdId("YOUR_APP_OPEN_AD_UNIT_ID");
            adsBuilder.setOpenIds(OtherUtils.getOpenIds(getApplicationContext()));

            long timeOutOpenAds = (int) RemoteConfigManager.getInstance().getLong("time_interval_open_ads", 15000L);
            adsBuilder.setOpenAdsInterval((int) timeOutOpenAds);

            int maxInterstitialRequest = (int) RemoteConfigManager.getInstance().getLong("time_interval_inter_ads", 15);
            adsBuilder.setInterAdsInterval(maxInterstitialRequest);

            AdsManager.getInstance().init(getApplication(), adsBuilder, false);
            AdsManager.getInstance().setRequestEnabled(true);
            AdsManager.getInstance().setTestMode(false);

            ResumeAdsManager.getInstance().disableAdResumeWithActivity(DynamicActivitySplash.class);
            ResumeAdsManager.getInstance().disableAdResumeWithActivity(DynamicGuildPermissionActivity.class);
            ResumeAdsManager.getInstance().disableAdResumeWithActivity(DynamicPermissionActivity.class);
            ResumeAdsManager.getInstance().disableAdResumeWithActivity(StartLanguageActivity.class);
            ResumeAdsManager.getInstance().disableAdResumeWithActivity(DynamicStartPageActivity.class);
            ResumeAdsManager.getInstance().disableAdResumeWithActivity(PaymentMainActivity.class);
            ResumeAdsManager.getInstance().disableAdResumeWithActivity(AdActivity.class);
            ResumeAdsManager.getInstance().setSplashActivity(DynamicActivitySplash.class);
            showAdsOrStart();
        } catch (Exception exception) {
            goToNextScreen();
        }
    }

    /**
     * Users who have purchased skip consent and ads entirely.
     */
    private void requestConsent() {
        if (BillingManager.getInstance().isPurchased()) {
            goToNextScreen();
            return;
        }

        consentHelper = new ConsentManager(this);
        consentHelper.gatherConsent(this::onConsentResult);
    }

    /**
     * The form error is not inspected; canRequestAds alone decides whether ads are set up.
     */
    private void onConsentResult(FormError formError) {
        if (consentHelper.canRequestAds()) {
            initAds();
        } else {
            goToNextScreen();
        }
    }

    /**
     * Runs once the remote config fetch completes, then starts the billing step.
     */
    private void onConfigFetched(Task<?> task) {
        ApplicationDynamic applicationDynamic = (ApplicationDynamic) getApplication();
        applicationDynamic.b();
        loadInitialData();
    }

    /**
     * The app-open ad takes priority over the interstitial; when neither flag is set the user
     * moves on directly.
     */
    private void showAdsOrStart() {
        if (AppConfig.getInstance().getBoolean("enable_open_ads")) {
            showAppOpenAd();
        } else if (AppConfig.getInstance().getBoolean("enable_inter_open_ads")) {
            showInterstitialAd();
        } else {
            goToNextScreen();
        }
    }

    /**
     * The callback is set before the ad is shown, and both outcomes remove it from the singleton
     * before moving on, so a later ad cannot call back into this activity.
     */
    private void showAppOpenAd() {
        OpenAdsManager.getInstance().setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                OpenAdsManager.getInstance().setFullScreenContentCallback(null);
                goToNextScreen();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                OpenAdsManager.getInstance().setFullScreenContentCallback(null);
                goToNextScreen();
            }
        });

        OpenAdsManager.getInstance().showAdIfAvailable(DynamicActivitySplash.this, 0);
    }

    /**
     * The interstitial load waits for AdsManager's init callback, takes its timeout from the
     * open_ads_time_out key, and continues only through onNextAction.
     */
    private void showInterstitialAd() {
        long timeout = RemoteConfigManager.getInstance().getLong("open_ads_time_out", 15000);
        AdsManager.getInstance().setInitCallback(new AdsInitCallback() {
            @Override
            public void onInitialized() {
                AdsManager.getInstance().loadSplashInterstitial(
                        DynamicActivitySplash.this,
                        "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID",
                        "splash_screen",
                        timeout,
                        500L,
                        new AdEventCallback() {
                            @Override
                            public void onNextAction() {
                                super.onNextAction();
                                OpenAdsManager.getInstance().setFullScreenContentCallback(null);
                                goToNextScreen();
                            }
                        }
                );
            }
        });
    }

    /**
     * Before first install is done, the user goes to the language screen when no language is
     * chosen and show_language_start_first is on, and otherwise to the start page; after that the
     * user goes to the main screen. Each intent clears the task so Back cannot return to the
     * splash, and finish is skipped when the activity is already finishing.
     */
    public void goToNextScreen() {
        if (!OtherUtils.isFirstInstallDone(this)) {
            if (!AppsUtils.isLanguageSelected(this) && AppConfig.getInstance().getBoolean("show_language_start_first")) {
                Intent intent = new Intent(this, StartLanguageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (!isFinishing()) {
                    finish();
                }
            } else {
                Intent intent = new Intent(this, DynamicStartPageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (!isFinishing()) {
                    finish();
                }
            }
            // The splash exit is logged only on the first-install path.
            ScreenTracker.logScreenExit(this, "splash_screen");
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            if (!isFinishing()) {
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callbacks this activity placed on the ad singletons, so none can call
        // goToNextScreen after it is gone.
        OpenAdsManager.getInstance().setFullScreenContentCallback(null);
        AdsManager.getInstance().setInitCallback(null);
        AdsManager.getInstance().clearSplashCallbacks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands each resume to AdsManager.onSplashResume, whose onNextAction also leads to
        // goToNextScreen.
        AdsManager.getInstance().onSplashResume(this, 1000, "splash_screen", new AdEventCallback() {
            @Override
            public void onNextAction() {
                super.onNextAction();
                OpenAdsManager.getInstance().setFullScreenContentCallback(null);
                goToNextScreen();
            }
        });
    }

    private void loadInitialData() {
        // Consent waits until billing reports ready, so the purchased check in requestConsent runs
        // against a connected billing client.
        appStateManager.addBillingListener(new BillingListener() {
            @Override
            public void onBillingReady(int code) {
                // The purchase listener saves the reported items through AppsUtils; the billing
                // listener then removes itself so the consent step starts once.
                appStateManager.setPurchaseListener((action, time, items) -> storeItems(action, time, items));
                requestConsent();
                appStateManager.removeBillingListener(this);
            }

            @Override
            public void onBillingFailed() {
                // If billing fails, the user moves on without consent or ads.
                goToNextScreen();
            }

            private void storeItems(int action, int time, List items) {
                AppsUtils.saveItems(DynamicActivitySplash.this, items);
            }
        });
    }

    @Override
    protected void onBackAction() {
        finish();
    }
}
