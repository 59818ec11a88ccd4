/*
 * First-run language screen built on BaseLanguageActivity, which supplies the selection flow and
 * nativeAdsView. It logs both an onboarding event and a screen event, and loads a native ad when
 * remote config allows. Once a language is chosen, it moves on to DynamicStartPageActivity and
 * finishes, so back does not return here.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import ads.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.google.android.gms.ads.LoadAdError;

import adcallback.AdCallback;
import analytics.EventLogger;
import base.BaseLanguageActivity;

import java.util.Locale;

public class StartLanguageActivity extends BaseLanguageActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.logOnboardingScreen(this, "start_language_screen");
        EventLogger.logScreen(this, "start_language_screen");
        setupNativeAd();
    }

    private void setupNativeAd() {
        if (AppConfig.getInstance().getBoolean("show_native_language_start_page")) {
            // If loadAd throws, the ad view is hidden instead of onCreate failing; the message is
            // logged only when it mentions "webview".
            try {
                nativeAdsView.loadAd(this,
                        "<NATIVE_AD_UNIT_ID>",
                        "start_language_screen",
                        new AdCallback() {
                            @Override
                            public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                                nativeAdsView.setVisibility(View.GONE);
                            }
                        });
            } catch (Exception e) {
                nativeAdsView.setVisibility(View.GONE);
                // getMessage can return null, hence the check before contains.
                if (e.getMessage() != null && e.getMessage().contains("webview")) {
                    Log.d("AppDebug", "___" + e.getMessage());
                }
            }
        }else{
            nativeAdsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLanguageChanged(boolean isFirst, Locale locale) {
        openStartPage();
    }

    /**
     * Finishing after starting the walkthrough removes this screen from the back stack.
     */
    private void openStartPage() {
        Intent startPageIntent = new Intent(this, DynamicStartPageActivity.class);
        startActivity(startPageIntent);
        finish();
    }
}
