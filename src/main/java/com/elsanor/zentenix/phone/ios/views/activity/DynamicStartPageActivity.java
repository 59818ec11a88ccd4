/*
 * Runs the onboarding walkthrough: a three-page ViewPager2 with a dot indicator, a privacy-policy
 * checkbox, a next button, and an optional native ad. The native ad is hidden for purchasers or
 * when remote config disables it. The button moves through the pages until the last one. On the
 * last page, if the policy box is ticked, it shows an interstitial when one is enabled and ready,
 * then moves on to MainActivity through MainScreenCallback. Interstitial loading starts in
 * onCreate so a ready ad may exist by the time the user reaches the last page. Listeners keep
 * currentPage and policyAgreed up to date, and the button handler reads them.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import com.elsanor.zentenix.phone.ios.utils.OtherUtils;

import ads.AppConfig;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.ads.control.ads.nativeAds.NativeAdsView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapter.StartPageAdapter;
import adcallback.AdCallback;
import adholder.InterstitialHolder;
import admanager.AdManager;
import analytics.EventLogger;
import appopen.ResumeAdManager;
import app.ads2.BaseAdsActivity;
import model.PageItem;
import purchase.PurchaseManager;

import java.util.ArrayList;
import java.util.List;

public class DynamicStartPageActivity extends BaseAdsActivity {

    /**
     * Stays null until loadInterstitial runs with interstitials enabled; showInterstitial checks
     * for null and readiness before using it.
     */
    private InterstitialHolder interstitialAd;

    /**
     * The list order is the page order, and the last entry is the page from which the button
     * leaves onboarding.
     */
    private List<PageItem> buildPages() {
        List<PageItem> pageItems = new ArrayList<>();
        pageItems.add(new PageItem(
                R.drawable.start_page_image_dynamic,
                R.string.dynamic_island,
                R.string.new_start_page_des_1,
                R.drawable.bg_gradient_start,
                1));
        pageItems.add(new PageItem(
                R.drawable.preview_2,
                R.string.title_page_2,
                R.string.new_start_page_des_2,
                R.drawable.bg_preview2,
                2));
        pageItems.add(new PageItem(
                R.drawable.preview_3,
                R.string.title_page_3,
                R.string.new_start_page_des_3,
                R.drawable.bg_preview3,
                3));
        return pageItems;
    }
    /**
     * Left empty so the mediator creates one tab per page with no text or icon, which gives the
     * indicator one dot per page.
     */
    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    // Ad / UI fields
    private NativeAdsView nativeAdsView;

    // Pager
    private ViewPager2 pager;
    private StartPageAdapter pagerAdapter;
    private ImageView pageButton;
    /**
     * Tracks the pager's selected index through the page change callback and starts at 0, like the
     * pager.
     */
    private int currentPage;

    // Policy checkbox
    private CheckBox policyCheckBox;
    /**
     * Starts true because the checked-change listener fires only on changes, so the last page lets
     * the user proceed unless they untick the box.
     */
    private boolean policyAgreed = true;
    /**
     * Read once from remote config in onCreate; loadInterstitial and showInterstitial both skip
     * the ad when this is false.
     */
    private boolean canShowInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);
        setContentView(R.layout.activity_requirement_policy);

        // Must be set before loadInterstitial a few lines below, which returns early while this is
        // false.
        canShowInterstitial = AppConfig.getInstance().getBoolean("show_inter_start_page");
        Log.i("ZenteNix", "canShowInter " + canShowInterstitial);
        EventLogger.logOnboardingScreen(this, "requirement_policy_screen");
        EventLogger.logScreen(this, "requirement_policy_screen");
        loadInterstitial();

        // From API 28 the window may draw under a short-edge display cutout, matching the
        // full-screen flags set by hideSystemUi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        hideSystemUi();
        nativeAdsView = findViewById(R.id.nativeAdsView);

        // Purchasers never see the native ad; for everyone else the remote flag decides.
        if (PurchaseManager.getInstance().isPurchased()) {
            nativeAdsView.setVisibility(View.GONE);
        } else {
            if (AppConfig.getInstance().getBoolean("show_native_start_page")) {
                nativeAdsView.loadAd(
                        this,
                        "<NATIVE_AD_UNIT_ID>",
                        "requirement_policy_screen",
                        new AdCallback() {
                            @Override
                            public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                                // INVISIBLE rather than GONE keeps the ad's space, so the rest of
                                // the layout does not shift after a failed load.
                                nativeAdsView.setVisibility(View.INVISIBLE);
                            }
                        });
            } else {
                nativeAdsView.setVisibility(View.GONE);
            }
        }

        pager = findViewById(R.id.start_pager);
        pagerAdapter = new StartPageAdapter(buildPages());
        pager.setAdapter(pagerAdapter);
        TabLayout pageIndicator = findViewById(R.id.page_indicator);
        // attach() ties the tab count and selection to the adapter; configureTab adds no content
        // to each tab.
        new TabLayoutMediator(pageIndicator, pager, DynamicStartPageActivity::configureTab).attach();
        // Passing null removes the tap ripple from the indicator dots.
        pageIndicator.setTabRippleColor(null);
        pageButton = findViewById(R.id.page_button);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });
        policyCheckBox = findViewById(R.id.agree_policy);
        policyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            policyAgreed = isChecked;
        });
        setupPolicyText();
        // With three pages the last index is 2. On pages 0 and 1 a tap moves to min(2, currentPage
        // + 1), so page 0 goes to 1. On page 2 the tap either continues or shows a warning,
        // depending on policyAgreed.
        pageButton.setOnClickListener(v -> {
            if (currentPage == pagerAdapter.getItemCount() - 1 && policyAgreed) {
                // Disabled before the ad is shown so repeated taps cannot start a second
                // interstitial or a second MainActivity.
                pageButton.setEnabled(false);
                showInterstitial(new MainScreenCallback(this), "main_screen");
            } else if (currentPage == pagerAdapter.getItemCount() - 1 && !policyAgreed) {
                Toast.makeText(this, R.string.warning_policy_checked, Toast.LENGTH_SHORT).show();
            } else {
                pager.setCurrentItem(Math.min(pagerAdapter.getItemCount() - 1, currentPage + 1));
            }
        });
        // Set every time this screen is created, before the user finishes the walkthrough.
        OtherUtils.setFirstInstallDone(this, true);
    }

    /**
     * Each call stores a new holder from AdManager, replacing any earlier one.
     */
    private void loadInterstitial() {
        if (!canShowInterstitial) {
            return;
        }
        interstitialAd = AdManager.getInstance().loadInterstitial(this, "<INTERSTITIAL_AD_UNIT_ID>", "requirement_policy_screen");
    }

    /**
     * When interstitials are off or none is ready, navigation goes ahead at once through
     * adListener.onNextAction; otherwise AdManager receives the listener together with the ready
     * holder.
     */
    private void showInterstitial(AdCallback adListener, String placement) {
        if (!canShowInterstitial) {
            adListener.onNextAction();
            return;
        }
        // A missing or unready ad triggers a fresh load for later use, but the user is not kept
        // waiting for it.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            loadInterstitial();
            adListener.onNextAction();
        } else {
            AdManager.getInstance().showInterstitial(this,
                    interstitialAd,
                    placement,
                    adListener,
                    false);
        }
    }

    /**
     * Makes the policy name inside the checkbox label a tappable link that opens the policy page
     * through an ACTION_VIEW intent.
     */
    private void setupPolicyText() {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // startActivity throws ActivityNotFoundException when no app can open the link;
                // the exception is swallowed, so the tap then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/policy_dynamic_island.html"));
                    startActivity(intent);
                } catch (Exception ignored) {}
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Applies the fixed link color except while the checkbox is pressed; invalidating
                // the checkbox redraws the label with the new paint state.
                if (!policyCheckBox.isPressed()) {
                    ds.setColor(Color.parseColor("#0A7AFD"));
                }
                policyCheckBox.invalidate();
            }
        };
        Spannable spanText = new SpannableString(getString(R.string.content_agree_policy));
        String tempText = getString(R.string.policy_app);
        spanText.setSpan(clickableSpan,
                spanText.toString().indexOf(tempText),
                spanText.toString().lastIndexOf(tempText.charAt(tempText.length() - 1)) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyCheckBox.setText(spanText, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod routes touches on the label to the ClickableSpan; without it the span
        // would not respond to taps.
        policyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singletons' references to this screen's callbacks so they do not outlive it,
        // then releases AdManager's ads.
        ResumeAdManager.getInstance().setCallback(null);
        AdManager.getInstance().setListener(null);
        AdManager.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks AdManager to show any pending ad, passing a 1000 argument and the "splash_screen"
        // placement; once its callback reaches onNextAction, the user is sent to MainActivity.
        AdManager.getInstance().showPendingAd(this, 1000, "splash_screen", new AdCallback() {
            @Override
            public void onNextAction() {
                super.onNextAction();
                goToMain();
            }
        });
    }

    /**
     * Same navigation as MainScreenCallback: MainActivity opens and this screen finishes, so back
     * does not return to onboarding.
     */
    private void goToMain() {
        Intent intent = new Intent(DynamicStartPageActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void hideSystemUi() {
            View decorView = getWindow().getDecorView();
            // Turns on sticky immersive mode: the status and navigation bars stay hidden and
            // reappear only briefly after a swipe, while the layout extends behind them.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    @Override
    protected void onBackAction() {
        // Back simply closes onboarding without moving on to MainActivity.
        finish();
    }
}
