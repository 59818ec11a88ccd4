/*
 * Onboarding screen with three swipeable pages, a policy consent checkbox and ads, leading to
 * MainActivity. The final-page button opens MainActivity only while the policy box is checked,
 * going through an interstitial when remote config allows one. The remote flag
 * show_inter_with_time_out picks between two modes: preloading an interstitial in onCreate and
 * showing it on the final tap, or loading and showing one with a timeout after the tap. onResume
 * may show a pending interstitial and then opens MainActivity, and onDestroy clears the shared
 * listeners and releases the interstitial manager.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.ads.control.ads.nativeAds.NativeAdsView;
import com.ads.control.ads.openAds.AdManager;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.RemoteConfigManager;
import com.elsanor.zentenix.phone.ios.utils.WindowHelper;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import adapter.OnboardingPagerAdapter;

import model.OnboardingPage;

import interstitial.InterstitialManager;

import app.ads2.BaseAdsActivity;

import callback.AdCallback;
import callback.AdReadyListener;

import holder.InterstitialAd;

import tracking.ScreenTracker;

public class DynamicRequirementPolicy extends BaseAdsActivity {
    /**
     * Preloaded interstitial; stays null while interstitials are off or when the timeout mode
     * skips the preload.
     */
    private InterstitialAd interstitialAd;
    /**
     * Index of the selected page, written by the pager callback and read by the button handler.
     */
    private int currentPage;
    private NativeAdsView nativeAdsView;
    private ViewPager2 startPager;
    /**
     * Starts true, so the final button works until the checkbox is unchecked.
     */
    private boolean policyAgreed = true;
    private OnboardingPagerAdapter pageAdapter;
    private CheckBox agreePolicyCheckBox;
    private TextView pageButton;
    /**
     * Read from remote config once in onCreate; when false, no interstitial is requested and
     * navigation proceeds directly.
     */
    private boolean canShowInter;

    private void hideSystemUi() {
        // Lays content behind the system bars, hides the status and navigation bars in sticky
        // immersive mode, and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private List<OnboardingPage> createOnboardingPages() {
        // The adapter's item count comes from this list, and it decides which page counts as the
        // last one.
        List<OnboardingPage> pages = new ArrayList<>();
        pages.add(new OnboardingPage(R.drawable.start_page_image_dynamic, R.string.app_name, R.string.start_page_des_1, R.drawable.bg_gradient_start, 1));
        pages.add(new OnboardingPage(R.drawable.preview_2, R.string.app_name, R.string.start_page_des_2, R.drawable.bg_preview2, 2));
        pages.add(new OnboardingPage(R.drawable.preview_3, R.string.app_name, R.string.start_page_des_3, R.drawable.bg_preview3, 3));
        return pages;
    }

    private boolean isInterTimeoutEnabled() {
        // Defaults to false, which selects the preload mode.
        return RemoteConfigManager.getInstance().getBoolean("show_inter_with_time_out", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.configure(this);
        setContentView(R.layout.activity_requirement_policy);
        canShowInter = RemoteConfigManager.getInstance().getBoolean("show_inter_start_page", false);
        Log.i("ZenteNix", "canShowInter " + canShowInter);
        ScreenTracker.logScreenView(this, "requirement_policy_screen");
        ScreenTracker.logScreenEvent(this, "requirement_policy_screen");
        // In timeout mode nothing is preloaded; the interstitial is loaded only after the final
        // tap.
        if (!isInterTimeoutEnabled()) {
            loadInterstitial();
        }

        // On Android 9 and later, content may extend into the display cutout along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        hideSystemUi();

        nativeAdsView = findViewById(R.id.nativeAdsView);
        // When the native ad is disabled or fails to load, the view becomes INVISIBLE, so it keeps
        // its space in the layout.
        if (RemoteConfigManager.getInstance().getBoolean("show_native_start_page", false)) {
            nativeAdsView.loadNativeAd(this, "YOUR_NATIVE_AD_UNIT_ID", "requirement_policy_screen", new AdCallback() {
                @Override
                public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                    nativeAdsView.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            nativeAdsView.setVisibility(View.INVISIBLE);
        }
        startPager = findViewById(R.id.start_pager);
        pageAdapter = new OnboardingPagerAdapter(createOnboardingPages());
        startPager.setAdapter(pageAdapter);

        TabLayout indicator = findViewById(R.id.page_indicator);
        new TabLayoutMediator(indicator, startPager, DynamicRequirementPolicy::configureTab).attach();

        indicator.setTabRippleColor(null);
        pageButton = findViewById(R.id.page_button);
        startPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                // With three pages, positions 0 and 1 show the continue label and position 2 shows
                // the get-started label.
                pageButton.setText(position < pageAdapter.getItemCount() - 1 ? R.string.ct_continue : R.string.get_started_page);
            }
        });

        agreePolicyCheckBox = findViewById(R.id.agree_policy);
        agreePolicyCheckBox.setOnCheckedChangeListener(this::onPolicyCheckChanged);
        setupPolicyText();

        pageButton.setOnClickListener(this::onPageButtonClick);
        ActivityThemeHelper.apply(this, true);
    }

    private void setupPolicyText() {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/policy_dynamic_island.html"));
                    startActivity(webIntent);
                } catch (Exception e) {
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link color is applied only while the checkbox is not pressed, and the
                // checkbox is redrawn so the change shows.
                if (!agreePolicyCheckBox.isPressed()) {
                    ds.setColor(Color.parseColor("#0A7AFD"));
                }
                agreePolicyCheckBox.invalidate();
            }
        };

        Spannable spannable = new SpannableString(getString(R.string.content_agree_policy));
        String policyText = getString(R.string.policy_app);
        spannable.setSpan(clickableSpan,
                spannable.toString().indexOf(policyText),
                spannable.toString().lastIndexOf(policyText.charAt(policyText.length() - 1)) + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreePolicyCheckBox.setText(spannable, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod lets the clickable span receive taps inside the checkbox text.
        agreePolicyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void configureTab(TabLayout.Tab tab, int position) {

    }

    private void onPolicyCheckChanged(CompoundButton buttonView, boolean isChecked) {
        policyAgreed = isChecked;
    }

    private void onPageButtonClick(View v) {
        // On the last page a tap either navigates (when agreed) or shows a warning; on earlier
        // pages it advances one page, capped at the last index.
        if (currentPage == pageAdapter.getItemCount() - 1 && policyAgreed) {
            // Disabling the button stops further taps from starting navigation again; nothing here
            // enables it again.
            pageButton.setEnabled(false);
            if (isInterTimeoutEnabled()) {
                loadAndShowInterstitial();
            } else {
                showInterAndNavigate(new AdCallback() {
                    @Override
                    public void onNextAction() {
                        startActivity(new Intent(DynamicRequirementPolicy.this, MainActivity.class));
                        finish();
                    }
                }, "main_screen");
            }
        } else if (currentPage == pageAdapter.getItemCount() - 1 && !policyAgreed) {
            Toast.makeText(this, R.string.warning_policy_checked, Toast.LENGTH_SHORT).show();
        } else {
            startPager.setCurrentItem(Math.min(pageAdapter.getItemCount() - 1, currentPage + 1));
        }
    }

    private void loadInterstitial() {
        if (!canShowInter) {
            return;
        }
        interstitialAd = InterstitialManager.getInstance().requestInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", "requirement_policy_screen");
    }

    private void loadAndShowInterstitial() {
        // The timeout defaults to 15000 ms when remote config has no value.
        final long timeoutMillis = RemoteConfigManager.getInstance().getLong("open_ads_time_out", 15000L);
        // Loading waits until the manager reports it is ready; completion clears the shared ad
        // listener and opens MainActivity.
        InterstitialManager.getInstance().setReadyListener(new AdReadyListener() {
            @Override
            public void onReady() {
                InterstitialManager.getInstance().loadAndShowInterstitial(DynamicRequirementPolicy.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", "requirement_policy_screen", timeoutMillis, 500L, new AdCallback() {
                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        AdManager.getInstance().setAdListener(null);
                        openMainScreen();
                    }
                });
            }
        });
    }

    private void showInterAndNavigate(AdCallback callback, String screen) {
        if (!canShowInter) {
            callback.onNextAction();
            return;
        }
        // Without a ready preloaded ad, a new one is requested for later use and navigation
        // continues at once instead of waiting.
        if (interstitialAd != null && interstitialAd.isReady()) {
            InterstitialManager.getInstance().showInterstitial(this, interstitialAd, screen, callback, false);
        } else {
            loadInterstitial();
            callback.onNextAction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().setAdListener(null);
        // Removes the ready listener set in loadAndShowInterstitial so it no longer points at this
        // finished activity.
        InterstitialManager.getInstance().setReadyListener(null);
        InterstitialManager.getInstance().release();
    }

    private void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the manager may show a pending interstitial; its completion opens
        // MainActivity and finishes this screen.
        InterstitialManager.getInstance().showPendingInterstitial(this, 1000,
                "splash_screen", new AdCallback() {
                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        openMainScreen();
                    }
                });
    }
}
