/*
 * Language settings screen built on BaseLanguageActivity, which supplies the selection flow and
 * nativeAdsView. When a language is picked, the pending flag in LanguageState is cleared and the
 * chosen locale is applied app-wide on the UI thread, after which the screen closes. A native ad
 * loads only when remote config enables it and is hidden if loading fails.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import ads.AppConfig;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.LanguageState;
import com.google.android.gms.ads.LoadAdError;

import adcallback.AdCallback;
import analytics.EventLogger;
import base.BaseLanguageActivity;

import java.util.Locale;

public class SettingLanguageActivity extends BaseLanguageActivity {

    /**
     * toLanguageTag yields a BCP 47 tag such as "en-US", which AppCompatDelegate applies to the
     * whole app; finish then closes the screen.
     */
    private void applyLocale(Locale locale) {
        androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(
            androidx.core.os.LocaleListCompat.forLanguageTags(
                locale.toLanguageTag()
            )
        );
        finish();
    }

    @Override
    protected void onLanguageChanged(boolean isFirst, Locale locale) {
        LanguageState.pending = false;
        // Posting to the UI thread keeps the locale change and finish on the main thread,
        // whichever thread calls this.
        runOnUiThread(() -> applyLocale(locale));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);
        EventLogger.logScreen(this, "setting_language_screen");
        setupNativeAd();
    }

    /**
     * Uses the same placement name as the start language screen.
     */
    private void setupNativeAd() {
        if (AppConfig.getInstance().getBoolean("show_native_language_settings")) {
            nativeAdsView.loadAd(
                    this,
                    "<NATIVE_AD_UNIT_ID>",
                    "start_language_screen",
                    new AdCallback() {
                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                            nativeAdsView.setVisibility(View.GONE);
                        }
                    });
        }else{
            nativeAdsView.setVisibility(View.GONE);
        }
    }
}
