/*
 * Settings screen for the floating display: it sets width, height, position and border size
 * through paired SeekBar and OsSliderView controls, and it sets fill and border colours,
 * lock-screen and landscape switches, the always-show versus notification mode, and a music
 * visualizer that needs a valid purchase. Values are stored either through AppsUtils or directly
 * in the "shared-preferences" file. Each change is then pushed to DynamicServiceControlNew by
 * startService, with an int code under "data_notification" or a key named after the setting.
 * onCreate sets up the views and listeners once and restores saved values before the slider
 * listeners are attached. onResume rebuilds the colour, border and visualizer state from storage
 * each time the screen returns.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.ads2.AdFormat;

import ads.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads2.BaseAdsActivity;

import app.billing.PurchaseCallback;

import colorpicker.OsColorDialog;

import com.norravo.common.osview.view.OsSliderView;
import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.ViewAnimations;
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.views.customviews.SwitchView;
import com.lanrivio.base.billing.AppBillingClient;

import ads.extensions.AdsUtilsKt;
import ads.extensions.AppInitializer;

import placement.AdPlacement;

import app.ui.binding2.SettingsPanelBinding2;

import java.util.ArrayList;

/**
 * Besides its own lambdas, the activity is the click listener for the reset row, the back button
 * and the border panel, the SwitchView listener, and the SeekBar listener for the corner-radius
 * bar only.
 */
public class DynamicDisplayActivity
        extends BaseAdsActivity
        implements View.OnClickListener,
                SwitchView.SwitchCheckListener,
                SeekBar.OnSeekBarChangeListener {

    @Override
    public String getScreenName() {
        // This is the same screen name passed as the last argument of every logEvent call in this
        // class.
        return "display_scr";
    }



    /**
     * Set up in onCreate from R.id.visualizer_switch and changed from code only while
     * switchUpdating is raised, so its own listener ignores those writes.
     */
    private OsSwitchView visualizerSwitch;
    private LinearLayout borderRow;
    /**
     * Each bar is mirrored by an OsSliderView in the binding: width with sliderFive, height with
     * sliderTwo, horizontal with sliderThree, vertical with sliderFour, and corner radius with
     * sliderOne.
     */
    private SeekBar heightSeekBar, widthSeekBar, horizontalSeekBar, verticalSeekBar, cornerRadiusSeekBar;
    private ImageView backgroundImage;
    private CardView colorCard, borderCard;
    private ConstraintLayout borderPanel, colorPanel;
    /**
     * All five are worked out in onCreate from the screen height. Only defaultVertical is read
     * again, when restoring or resetting the vertical slider.
     */
    private int cardSize, compactSize, expandedWidth, islandHeight, defaultVertical;
    /**
     * Filled by getRealMetrics in onCreate before setupSeekBarRanges reads it. The ranges would
     * fail if they were set up before this.
     */
    private DisplayMetrics screenMetrics;
    /**
     * Negative half of the screen width. Horizontal progress starts at zero, and the service gets
     * progress plus this offset, so the bar's middle maps to zero.
     */
    private int horizontalOffset;
    /**
     * Lets the "border disabled" toast show once per touch session. onSeekBarTouch clears it and
     * onSwitchChanged sets it again.
     */
    private boolean canShowWarning = true;
    private AppBillingClient billingClient;
    private SettingsPanelBinding2 binding;
    /**
     * Raised around setChecked calls made by code so that onVisualizerSwitchChanged returns at
     * once instead of logging and checking the purchase again.
     */
    private boolean switchUpdating = false;

    /**
     * Opens the colour dialog seeded with the stored fill colour, but only while dynamic colour is
     * on. Otherwise it shows a toast and stores nothing.
     */
    private void openColorPicker(View view) {
        SystemSettingsUtils.logEvent(
                DynamicDisplayActivity.this, "click", "btn_dynamic_color", "display_scr");
        if (AppsUtils.isDynamicColor(DynamicDisplayActivity.this)) {
            OsColorDialog.Companion.show(
                            getSupportFragmentManager(), AppsUtils.getDynamicColorValue(DynamicDisplayActivity.this), (Function1<Integer, Unit>) color -> {
                                colorCard.setCardBackgroundColor((Integer) color);
                                AppsUtils.setDynamicColorValue(DynamicDisplayActivity.this, (Integer) color);
                                startDisplayService(8);

                                return Unit.INSTANCE;
                            });
        } else {
            Toast.makeText(
                            DynamicDisplayActivity.this,
                            getText(R.string.not_support_dynamic_color),
                            Toast.LENGTH_LONG)
                    .show();
        }
    }
    /**
     * Same flow as openColorPicker, but it guards on, reads and writes the border colour and
     * updates borderCard.
     */
    private void openBorderPicker(View view) {
        SystemSettingsUtils.logEvent(
                DynamicDisplayActivity.this, "click", "btn_dynamic_border", "display_scr");
        if (AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this)) {
            OsColorDialog.Companion.show(getSupportFragmentManager(),
                    AppsUtils.getBorderDynamicColor(DynamicDisplayActivity.this),
                    (Function1<Integer, Unit>) color -> {
                        borderCard.setCardBackgroundColor((Integer) color);
                        AppsUtils.setBorderDynamicColor(DynamicDisplayActivity.this, (Integer) color);
                        startDisplayService(8);

                        return Unit.INSTANCE;
                    });
        } else {
            Toast.makeText(
                            DynamicDisplayActivity.this,
                            getText(R.string.not_support_dynamic_color_border),
                            Toast.LENGTH_LONG)
                    .show();
        }
    }
    /**
     * Bound to cardEight in onCreate.
     */
    private void handleBackClick(View view) {
        // A remote config flag decides whether leaving goes through showInterstitial(false) or
        // finishes the activity directly. isBackAdEnabled reads the same key.
        if ((AppConfig.getInstance().getBoolean("inter_back_display_screen"))) {
            showInterstitial(false);
        } else {
            finish();
        }
    }

    /**
     * Stores the new border state first, because updateBorderUi and the visibility checks below
     * read it back through AppsUtils. updateBorderUi already sends code 8, so this path sends it
     * twice.
     */
    private Unit onBorderSwitchChanged(OsSwitchView osSwitchView, Boolean enabled) {
        SystemSettingsUtils.logEvent(
                DynamicDisplayActivity.this,
                "click",
                "btn_dynamic_border_" + enabled,
                "display_scr");
        AppsUtils.setDynamicBorderColor(DynamicDisplayActivity.this, enabled);
        updateBorderUi();
        // The border colour section, list layout and two dividers are shown or hidden together by
        // the stored border flag, the same rule updateVisibility applies on resume.
        binding.sectionContainer.setVisibility(
                AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this) ? VISIBLE : GONE);
        binding.listLayout.setVisibility(
                AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this) ? VISIBLE : GONE);
        binding.dividerFour.setVisibility(
                AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this) ? VISIBLE : GONE);
        binding.dividerTwo.setVisibility(
                (!AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this)) ? GONE : VISIBLE);
        startDisplayService(8);

        return Unit.INSTANCE;
    }

    /**
     * Stores the fill-colour flag, shows the colour row and its divider only while it is on, dims
     * or undims the card through updateColorUi, and tells the service.
     */
    private Unit onColorSwitchChanged(OsSwitchView osSwitchView, Boolean enabled) {
        SystemSettingsUtils.logEvent(
                DynamicDisplayActivity.this,
                "click",
                "btn_dynamic_color_" + enabled,
                "display_scr");
        AppsUtils.setDynamicColor(DynamicDisplayActivity.this, enabled);
        binding.rowLayoutFive.setVisibility(enabled ? VISIBLE : GONE);
        binding.dividerThree.setVisibility((!enabled) ? GONE : VISIBLE);
        updateColorUi();
        startDisplayService(8);
        return Unit.INSTANCE;
    }

    /**
     * Only stores the landscape flag. No service intent is sent from here.
     */
    private Unit onWidgetSwitchChanged(OsSwitchView osSwitchView, Boolean enabled) {
        AppsUtils.setHideOnLandscape(DynamicDisplayActivity.this, enabled);
        return Unit.INSTANCE;
    }

    /**
     * Logs and stores the lock-screen flag. Like the landscape switch, it sends no service intent.
     */
    private Unit onLockScreenSwitchChanged(OsSwitchView osSwitchView, Boolean enabled) {
        SystemSettingsUtils.logEvent(
                DynamicDisplayActivity.this,
                "click",
                "btn_show_in_lock_" + enabled,
                "display_scr");
        AppsUtils.setShowOnLock(DynamicDisplayActivity.this, enabled);
        return Unit.INSTANCE;
    }

    /**
     * Rebuilds section visibility from stored flags alone, so it can run after a reset or on
     * resume without knowing which switch changed. The colour row and dividerThree follow the fill
     * flag; the border section and dividerTwo/Four follow the border flag.
     */
    private void updateVisibility() {
        binding.rowLayoutFive.setVisibility(
                AppsUtils.isDynamicColor(DynamicDisplayActivity.this) ? VISIBLE : GONE);
        binding.sectionContainer.setVisibility(
                AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this) ? VISIBLE : GONE);
        binding.listLayout.setVisibility(
                AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this) ? VISIBLE : GONE);
        binding.dividerFour.setVisibility(
                AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this) ? VISIBLE : GONE);
        binding.dividerTwo.setVisibility(
                AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this) ? VISIBLE : GONE);
        binding.dividerThree.setVisibility(
                AppsUtils.isDynamicColor(DynamicDisplayActivity.this) ? VISIBLE : GONE);
    }

    /**
     * Hides the background image only when the billing client is ready and every purchase is
     * valid.
     */
    private void refreshVisualizerState() {
        boolean isBillingReadyWithValidPurchases =
                billingClient.isBillingReady() && billingClient.allPurchasesValid();
        backgroundImage.setVisibility(isBillingReadyWithValidPurchases ? GONE : VISIBLE);
        // The switch is synced only once a visualizer value has been stored. Without one it keeps
        // whatever state the layout gave it.
        if (AppsUtils.isMusicVisualizerSet(DynamicDisplayActivity.this)) {
            switchUpdating = true;
            visualizerSwitch.setChecked(AppsUtils.isMusicVisualizerEnabled(DynamicDisplayActivity.this), false);
            switchUpdating = false;
        }
        // Re-sends code 169 on each resume while the visualizer is stored as on.
        if (AppsUtils.isMusicVisualizerEnabled(DynamicDisplayActivity.this)) {
            startDisplayService(169);
        }
    }

    /**
     * Gate for paid features: a null client gives a "billing not ready" toast. Valid purchases run
     * onSuccess. Anything else runs onFailure first, so the caller can turn its switch back, and
     * then opens PaymentMainActivity with CLEAR_TASK and CLEAR_TOP.
     */
    private void runIfPurchased(PurchaseCallback callback){
        if (billingClient == null) {
            Toast.makeText(getContext(), getString(R.string.purchase_billing_not_ready), Toast.LENGTH_SHORT).show();
        } else if (AppBillingClient.getInstance().allPurchasesValid()) {
            if (callback != null) callback.onSuccess();
        } else if (!AppBillingClient.getInstance().allPurchasesValid()) {
            callback.onFailure();
            Intent intent = new Intent(getContext(), PaymentMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Single path for the coded refresh intents. The int goes under "data_notification". The
     * slider listeners build their own intents with setting keys instead.
     */
    private void startDisplayService(int flag) {
        Intent serviceIntent = new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
        serviceIntent.putExtra("data_notification", flag);
        startService(serviceIntent);
    }

    /**
     * Shows the stored border state without firing the change callback, then attaches the listener
     * so later user changes go through onBorderSwitchChanged.
     */
    private void initBorderSwitch() {
        binding.osSwitchOne.setChecked(
                AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this), false);
        binding.osSwitchOne.setCheckChangeListener(
                (view, jsUnit) ->
                        onBorderSwitchChanged((OsSwitchView) view, (Boolean) jsUnit));
    }

    /**
     * Same pattern as initBorderSwitch for the fill-colour switch.
     */
    private void initColorSwitch() {
        binding.osSwitchTwo.setChecked(
                AppsUtils.isDynamicColor(DynamicDisplayActivity.this), false);
        binding.osSwitchTwo.setCheckChangeListener(
                (view, jsUnit) ->
                        onColorSwitchChanged((OsSwitchView) view, (Boolean) jsUnit));
    }

    /**
     * Width and height run from 0 to 20 on both controls. With a 1080-pixel-wide screen, halfWidth
     * is 540, horizontalOffset is -540 and the horizontal max is 540 - (-540) = 1080. With a
     * 2400-pixel-tall screen, the vertical max is 1200.
     */
    private void setupSeekBarRanges() {
        widthSeekBar.setMax(20);
        binding.sliderFive.setMaxValue(20F);
        heightSeekBar.setMax(20);
        binding.sliderTwo.setMaxValue(20F);
        int halfWidth = screenMetrics.widthPixels / 2;
        horizontalOffset = -halfWidth;
        horizontalSeekBar.setMax(halfWidth - horizontalOffset);
        binding.sliderThree.setMaxValue(halfWidth - horizontalOffset);
        int halfHeight = screenMetrics.heightPixels / 2;
        verticalSeekBar.setMax(halfHeight);
        binding.sliderFour.setMaxValue(halfHeight);
    }

    /**
     * Must run after setupSeekBarRanges, because the horizontal centre uses horizontalOffset and
     * the height slider's fraction uses its max. It runs before the slider listeners exist, so
     * restoring values sends nothing to the service.
     */
    private void restoreSliderValues() {
        SharedPreferences prefs = getSharedPreferences("shared-preferences", Context.MODE_PRIVATE);
        int savedWidth = prefs.getInt("display_width_new", 0);
        int savedHeight = prefs.getInt("display_height_new", 0);
        // The 99999 and -1 defaults act as "nothing saved" markers and are tested below. A saved 0
        // is a real value for both keys.
        int savedVertical = prefs.getInt("display_vertical", 99999);
        int savedHorizontal = prefs.getInt("display_horizontal", -1);

        widthSeekBar.setProgress(savedWidth);
        binding.sliderFive.setCurrentValue(savedWidth, false);
        heightSeekBar.setProgress(savedHeight);
        // sliderTwo takes a fraction of its max here: a saved height of 10 with max 20 gives 0.5.
        binding.sliderTwo.setProgress((float) savedHeight / binding.sliderTwo.getMaxValue(), false);

        // Stored horizontal values are raw progress, not offset positions. So a saved 540 on a
        // 1080-pixel screen restores the bar to its middle.
        if (savedHorizontal != -1) {
            horizontalSeekBar.setProgress(savedHorizontal);
            binding.sliderThree.setCurrentValue(savedHorizontal, false);
        } else {
            // Center the slider if no value was saved
            int centerValue = horizontalOffset * -1;
            horizontalSeekBar.setProgress(centerValue);
            binding.sliderThree.setCurrentValue(centerValue, false);
        }

        // When no vertical value is saved, the SeekBar gets defaultVertical (0), and the slider is
        // set to 0F directly.
        if (savedVertical != 99999) {
            verticalSeekBar.setProgress(savedVertical);
            binding.sliderFour.setCurrentValue(savedVertical, false);
        } else {
            verticalSeekBar.setProgress(defaultVertical);
            binding.sliderFour.setCurrentValue(0F, false);
        }
    }

    /**
     * Restores the landscape switch from storage before listening, as the other init methods do.
     */
    private void initWidgetSwitch() {
        binding.osSwitchThree.setChecked(
                AppsUtils.isHideOnLandscape(DynamicDisplayActivity.this), false);
        binding.osSwitchThree.setCheckChangeListener(
                (view, jsUnit) ->
                        onWidgetSwitchChanged((OsSwitchView) view, (Boolean) jsUnit));
    }

    /**
     * Restores the lock-screen switch and routes later changes to onLockScreenSwitchChanged.
     */
    private void initLockScreenSwitch() {
        binding.osSwitchFive.setChecked(
                AppsUtils.isShowOnLock(DynamicDisplayActivity.this), false);
        binding.osSwitchFive.setCheckChangeListener(
                (view, jsUnit) ->
                        onLockScreenSwitchChanged((OsSwitchView) view, (Boolean) jsUnit));
    }

    /**
     * When the border is off, the row is disabled but the card stays enabled and is only dimmed to
     * half alpha. The backgrounds set in the other branch are not cleared here. Both branches send
     * code 8.
     */
    private void updateBorderUi() {
        if (!AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this)) {
            borderRow.setEnabled(false);
            borderCard.setEnabled(true);
            borderCard.setAlpha(0.5f);
            startDisplayService(8);
        } else {
            borderPanel.setBackgroundColor(getColor(R.color.white_10));
            borderRow.setBackgroundColor(getColor(R.color.white_10));
            borderRow.setEnabled(true);
            borderCard.setEnabled(true);
            borderCard.setAlpha(1);
            startDisplayService(8);
        }
    }

    /**
     * Mirrors updateBorderUi for the fill colour: half alpha when off, full alpha and a white_10
     * panel when on, and code 8 either way.
     */
    private void updateColorUi() {
        if (!AppsUtils.isDynamicColor(DynamicDisplayActivity.this)) {
            colorCard.setAlpha(0.5f);
            startDisplayService(8);
        } else {
            colorPanel.setBackgroundColor(getColor(R.color.white_10));
            colorCard.setAlpha(1);
            startDisplayService(8);
        }
    }

    /**
     * The remote long "display_ads_type" picks the ad format for frameContainer: 1 banner, 2
     * collapsible banner, 3 small native, 4 collapsible native. Any other value, including the
     * default 0, hides the container.
     */
    private void loadAds() {
        long adType = AppConfig.getInstance().getLong("display_ads_type", 0L);
        switch ((int) adType) {
            case 1:
                dispatchAds(
                        binding.frameContainer,
                        AdFormat.BANNER,
                        AdPlacement.DefaultPlacement.INSTANCE,
                        null,
                        new ArrayList<>());
                break;
            case 2:
                dispatchAds(
                        binding.frameContainer,
                        AdFormat.BANNER_COLLAPSE,
                        AdPlacement.DefaultPlacement.INSTANCE,
                        null,
                        new ArrayList<>());
                break;
            case 3:
                // Only the small native format gets 16dp side and 8dp vertical margins and hides
                // dividerOne. This assumes the container's layout params are margin params.
                ViewGroup.LayoutParams params = binding.frameContainer.getLayoutParams();
                ((ViewGroup.MarginLayoutParams) params)
                        .setMargins(
                                AdsUtilsKt.dpToPx(16F, DynamicDisplayActivity.this),
                                AdsUtilsKt.dpToPx(8F, DynamicDisplayActivity.this),
                                AdsUtilsKt.dpToPx(16F, DynamicDisplayActivity.this),
                                AdsUtilsKt.dpToPx(8F, DynamicDisplayActivity.this));
                binding.frameContainer.setLayoutParams(params);
                binding.dividerOne.setVisibility(GONE);
                dispatchAds(
                        binding.frameContainer,
                        AdFormat.NATIVE_SMALL,
                        AdPlacement.DefaultPlacement.INSTANCE,
                        null,
                        new ArrayList<>());
                break;
            case 4:
                dispatchAds(
                        binding.frameContainer,
                        AdFormat.NATIVE_COLLAPSE,
                        AdPlacement.DefaultPlacement.INSTANCE,
                        null,
                        new ArrayList<>());
                break;
            default:
                binding.frameContainer.setVisibility(GONE);
                break;
        }
    }

    /**
     * Colours the border preview from storage. onCreate and onResume call it after updateBorderUi.
     */
    private void applyBorderCardColor() {
        int borderColor = AppsUtils.getBorderDynamicColor(DynamicDisplayActivity.this);
        borderCard.setCardBackgroundColor(borderColor);
    }

    /**
     * The corner-radius listener is already attached in onCreate when this runs. So setting a
     * stored size other than 0 fires onProgressChanged, which writes the same value back and sends
     * code 8.
     */
    private void initCornerRadius() {
        cornerRadiusSeekBar.setProgress(
                AppsUtils.getBorderSizeDynamicColor(DynamicDisplayActivity.this));
        binding.sliderOne.setCurrentValue(
                AppsUtils.getBorderSizeDynamicColor(DynamicDisplayActivity.this), false);
        // The touch listener runs before the SeekBar's own touch handling. Returning true from
        // onSeekBarTouch consumes the event, which freezes the bar while the border is off.
        cornerRadiusSeekBar.setOnTouchListener(
                (view, event) -> onSeekBarTouch(view, event));
    }

    /**
     * Colours the fill preview from the stored dynamic colour, paired with updateColorUi in
     * onCreate and onResume.
     */
    private void applyColorCardColor() {
        int dynamicColor = AppsUtils.getDynamicColorValue(DynamicDisplayActivity.this);
        colorCard.setCardBackgroundColor(dynamicColor);
    }

    /**
     * The return value is the inverse of the border flag. Enabled lets the SeekBar handle the
     * touch; disabled consumes it. The warning toast shows only while canShowWarning is set, so a
     * drag shows it once.
     */
    private boolean onSeekBarTouch(View view, MotionEvent event) {
        boolean isDynamicBorderEnabled =
                AppsUtils.isDynamicBorderColor(DynamicDisplayActivity.this);
        if (!isDynamicBorderEnabled && canShowWarning) {
            Toast.makeText(
                            DynamicDisplayActivity.this,
                            getText(R.string.hide_border),
                            Toast.LENGTH_SHORT)
                    .show();
            canShowWarning = false;
        }
        return !isDynamicBorderEnabled;
    }

    /**
     * Listener for visualizerSwitch set in onCreate. The value is stored only through
     * runIfPurchased's success path; otherwise onFailure unchecks the switch.
     */
    private Unit onVisualizerSwitchChanged(OsSwitchView view, Boolean enabled) {
       if (switchUpdating) {
            // Tránh gọi lại listener khi đang tự set check bằng code
            return Unit.INSTANCE;
        }
        SystemSettingsUtils.logEvent(DynamicDisplayActivity.this, "click",
                "btn_music_visualizer_" + enabled, "display_scr");
        runIfPurchased(new PurchaseCallback() {
            @Override
            public void onSuccess() {
                // The visualizer flag is stored before code 169 is sent, so the service reads the
                // new state.
                AppsUtils.setMusicVisualizer(DynamicDisplayActivity.this, enabled);
                startDisplayService(169);
            }

            @Override
            public void onFailure() {
                // Raises switchUpdating around the reset so this listener does not run a second
                // purchase check for its own uncheck.
                switchUpdating = true;
                visualizerSwitch.setChecked(false, false);
                switchUpdating = false;
            }
        });

        return Unit.INSTANCE;
    }

    /**
     * Returns the same remote flag that handleBackClick checks, so both back paths use one
     * setting.
     */
    @Override
    public boolean isBackAdEnabled() {
        return AppConfig.getInstance().getBoolean("inter_back_display_screen");
    }

    @Override
    public void onSwitchChanged(SwitchView switchView, boolean checked) {
        if (switchView.getId() == R.id.visualizer_switch) {
            SystemSettingsUtils.logEvent(
                    DynamicDisplayActivity.this,
                    "click",
                    "btn_music_visualizer_" + checked,
                    "display_scr");
            runIfPurchased(new PurchaseCallback() {
            @Override
            public void onSuccess() {
                AppsUtils.setMusicVisualizer(DynamicDisplayActivity.this, checked);
                startDisplayService(169);
            }

            @Override
            public void onFailure() {
                // Unlike onVisualizerSwitchChanged, this failure path unchecks without raising
                // switchUpdating.
                visualizerSwitch.setChecked(false, false);
            }
        });
        }
        canShowWarning = true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reset_display_layout) {
            SystemSettingsUtils.logEvent(
                    DynamicDisplayActivity.this,
                    "click",
                    "btn_reset_default_display",
                    "display_scr");
            SharedPreferences sharedPrefs =
                    getSharedPreferences("shared-preferences", Context.MODE_PRIVATE);
            // Removing the four keys makes the next restoreSliderValues take its defaults: 0 width
            // and height, a centred horizontal bar and defaultVertical.
            sharedPrefs.edit().remove("display_height_new").apply();
            sharedPrefs.edit().remove("display_width_new").apply();
            sharedPrefs.edit().remove("display_vertical").apply();
            sharedPrefs.edit().remove("display_horizontal").apply();
            // These setProgress calls happen after the listeners are attached. Each change fires
            // the matching SeekBar listener, which sends the new value to the service.
            widthSeekBar.setProgress(0);
            binding.sliderFive.setCurrentValue(0, false);
            heightSeekBar.setProgress(0);
            binding.sliderTwo.setProgress(0, false);
            // Progress -horizontalOffset is the bar's middle; on a 1080-pixel screen, 540, which
            // the listener sends as 0.
            horizontalSeekBar.setProgress(-this.horizontalOffset);
            binding.sliderThree.setCurrentValue(-this.horizontalOffset, false);
            verticalSeekBar.setProgress((int) defaultVertical);
            binding.sliderFour.setCurrentValue(defaultVertical, false);
            // Stores the default colours and sizes, turns both colour flags off and updates their
            // switches and cards, so the UI and storage agree before the UI refresh below.
            AppsUtils.setDynamicColorValue(
                    DynamicDisplayActivity.this, -16777216);
            AppsUtils.setDynamicColor(DynamicDisplayActivity.this, false);
            binding.osSwitchTwo.setChecked(false, false);
            colorCard.setCardBackgroundColor(-16777216);
            AppsUtils.setBorderDynamicColor(
                    DynamicDisplayActivity.this, -16777216);
            AppsUtils.setBorderSizeDynamicColor(
                    DynamicDisplayActivity.this, 0);
            AppsUtils.setDynamicBorderColor(DynamicDisplayActivity.this, false);
            binding.osSwitchOne.setChecked(false, false);
            cornerRadiusSeekBar.setProgress(0);
            binding.sliderOne.setCurrentValue(0, false);
            binding.sliderOne.setCurrentValue(0, false);
            borderCard.setCardBackgroundColor(-16777216);
            // The reset turns lock-screen display on and hide-on-landscape off.
            AppsUtils.setShowOnLock(DynamicDisplayActivity.this, true);
            binding.osSwitchFive.setChecked(true, false);

            AppsUtils.setHideOnLandscape(DynamicDisplayActivity.this, false);
            binding.osSwitchThree.setChecked(false, false);
            // updateBorderUi and updateColorUi each send code 8, so with the explicit call that
            // follows, the reset sends it three times.
            updateBorderUi();
            updateColorUi();
            startDisplayService(8);
            // Switches the mode to always-show with code 7, like the subtitleText option. The
            // iconTwo/iconThree markers are not changed here.
            AppsUtils.setSettingDisplay(DynamicDisplayActivity.this, true);
            updateVisibility();
            startDisplayService(7);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppInitializer runs before the layout is inflated. The binding is created here and every
        // later view lookup depends on it.
        AppInitializer.initialize(this);
        binding = SettingsPanelBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemSettingsUtils.logScreenEvent("display_scr", DynamicDisplayActivity.this);
        billingClient = AppBillingClient.getInstance();
        
        // The views below are looked up with findViewById after setContentView, so they come from
        // the inflated binding root.
        applyInsets(binding.getRoot());
        backgroundImage = findViewById(R.id.background_image);
        visualizerSwitch = findViewById(R.id.visualizer_switch);
        visualizerSwitch.setCheckChangeListener((view, jsUnit) -> onVisualizerSwitchChanged((OsSwitchView) view, (Boolean) jsUnit));

        colorPanel = findViewById(R.id.color_layout);
        colorCard = findViewById(R.id.card_view);
        // Both colour cards open their pickers through a debounced click listener that returns
        // Unit, as the helper expects.
        ViewAnimations.setDebouncedClickListener(colorCard, v -> { openColorPicker(v); return Unit.INSTANCE; });

        borderRow = findViewById(R.id.row_border);

        borderCard = findViewById(R.id.card_view_border);
        ViewAnimations.setDebouncedClickListener(borderCard, v -> { openBorderPicker(v); return Unit.INSTANCE; });

        borderPanel = findViewById(R.id.border_layout_color);
        borderPanel.setOnClickListener(this);

        cornerRadiusSeekBar = findViewById(R.id.seekbar_border_radius);
        cornerRadiusSeekBar.setOnSeekBarChangeListener(this);
        // The corner radius runs from 0 to 8 on the SeekBar and on sliderOne.
        cornerRadiusSeekBar.setMax(8);

        binding.sliderOne.setMaxValue(8F);

        // Dragging sliderOne stores the truncated value as the border size and sends code 8. It
        // does not move cornerRadiusSeekBar.
        binding.sliderOne.setValueChangedListener(new OsSliderView.ValueChangedListener() {
                                @Override
                                public void onValueChanged(float v) {
                                    AppsUtils.setBorderSizeDynamicColor(
                                            DynamicDisplayActivity.this, (int) v);
                            
                                    startDisplayService(8);
                                }
                            }
        );

        // textValueOne selects notification mode: it stores the flag as false, sends code 6 and
        // shows iconThree as the selection mark.
        binding.textValueOne.setOnClickListener(new View.OnClickListener() {                    
                @Override
                public void onClick(View view) {
                        SystemSettingsUtils.logEvent(
                                DynamicDisplayActivity.this,
                                "select",
                                "select_show_when_noti",
                                "display_scr");
                        AppsUtils.setSettingDisplay(DynamicDisplayActivity.this, false);
                        startDisplayService(6);
                        binding.iconThree.setVisibility(VISIBLE);
                        binding.iconTwo.setVisibility(GONE);
                }
            }
        );
        // subtitleText selects always-show mode: it stores the flag as true, sends code 7 and
        // shows iconTwo as the mark.
        binding.subtitleText.setOnClickListener(new View.OnClickListener() {                    
                @Override
                public void onClick(View view) {
                        SystemSettingsUtils.logEvent(
                                DynamicDisplayActivity.this,
                                "select",
                                "select_always_show",
                                "display_scr");
                        AppsUtils.setSettingDisplay(DynamicDisplayActivity.this, true);
                        startDisplayService(7);
                        binding.iconTwo.setVisibility(VISIBLE);
                        binding.iconThree.setVisibility(GONE);
                }
            }
        );
        // Starting marker state comes from isAlwaysShow, so exactly one of the two icons is
        // visible.
        if(AppsUtils.isAlwaysShow(DynamicDisplayActivity.this)) {
            binding.iconTwo.setVisibility(VISIBLE);
            binding.iconThree.setVisibility(GONE);
        } else {
            binding.iconThree.setVisibility(VISIBLE);
            binding.iconTwo.setVisibility(GONE);
        }


        // Restores the border size first, then colour and border appearance; updateColorUi and
        // updateBorderUi each send code 8 during creation.
        initCornerRadius();
        updateColorUi();
        applyColorCardColor();
        updateBorderUi();
        applyBorderCardColor();

        // cardEight leaves the screen through handleBackClick, which honours the back-interstitial
        // flag.
        binding.cardEight.setOnClickListener(view -> handleBackClick(view));

        // Each switch gets its stored state before its listener, so restoring does not trigger
        // logging or storage writes.
        initLockScreenSwitch();
        initWidgetSwitch();
        initColorSwitch();
        initBorderSwitch();
        loadAds();

        // This medium native ad in frameLayoutTwo is governed by its own remote flag, apart from
        // the format chosen in loadAds.
        if ((AppConfig.getInstance().getBoolean("show_ads_native_screen_display"))) {
            dispatchAds(
                    binding.frameLayoutTwo,
                    AdFormat.NATIVE_MEDIUM,
                    AdPlacement.DefaultPlacement.INSTANCE,
                    null,
                    new ArrayList<>());
        }

        // getRealMetrics gives the full display size without subtracting system decorations.
        // setupSeekBarRanges uses its width and height.
        screenMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRealMetrics(screenMetrics);
        int screenHeight = NetworkChecker.getScreenHeight(DynamicDisplayActivity.this);
        // For a screen height of 2000: compactSize = 174, islandHeight = 400 + 348 + 174 + 16 =
        // 938, cardSize = 400 and expandedWidth = 800 + 400 - 16 = 1184.
        compactSize = (int) (((screenHeight * 8.7f) / 100));
        islandHeight = (int) (screenHeight * 20 / 100) + compactSize * 2 + compactSize + 16;
        cardSize = (int) (((screenHeight * 20f) / 100));
        expandedWidth =
                cardSize * 2 + (int) (screenHeight * 20 / 100) - 16;
        // Multiplying by 0f makes this 0 for any cardSize.
        defaultVertical = (int) ((cardSize * 0f) / 100);

        findViewById(R.id.reset_display_layout).setOnClickListener(this);
        heightSeekBar = findViewById(R.id.height_display_seekbar);
        widthSeekBar = findViewById(R.id.width_display_seekbar);
        horizontalSeekBar = findViewById(R.id.horizontal_display_seekbar);
        verticalSeekBar = findViewById(R.id.vertical_display_seekbar);
        // SeekBar.setMin exists only from API 26, so on older versions the vertical bar starts at
        // 0. For a height of 2000 the minimum is 32, and sliderFour gets the same floor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int minHeight = (int) (screenHeight * 1.6f / 100);
            verticalSeekBar.setMin(minHeight);
            binding.sliderFour.setMinValue(minHeight);
        }

        findViewById(R.id.back).setOnClickListener(this);

        // Ranges must be set before the restore, or saved positions above the default max would be
        // clamped.
        setupSeekBarRanges();
        restoreSliderValues();

        
        // Each width change sends the new value without "with_animation". The value is saved only
        // when the drag ends.
        widthSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {
                        Intent intent =
                                new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                        intent.putExtra("display_width_new", progress);
                        startService(intent);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        SharedPreferences.Editor editor =
                                getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                        .edit();
                        editor.putInt("display_width_new", seekBar.getProgress());
                        editor.apply();
                    }
                });
        // The width slider saves on every change and mirrors into widthSeekBar. That can also fire
        // the SeekBar listener's intent, then sends its own intent marked not animated.
        binding.sliderFive.setValueChangedListener(new OsSliderView.ValueChangedListener() {
            @Override
            public void onValueChanged(float v) {
                SharedPreferences.Editor editor =
                        getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                .edit();
                editor.putInt("display_width_new", (int) v);
                editor.apply();
                widthSeekBar.setProgress((int) v);
                Intent intent =
                        new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                intent.putExtra("with_animation", false);
                intent.putExtra("display_width_new", (int) v);
                startService(intent);
            }
        });
        // When the drag ends, the saved width is read back and sent again with animation on, so
        // the final position is animated once.
        binding.sliderFive.setProgressChangeCompleteListener(new OsSliderView.ProgressChangeCompleteListener() {     
            @Override
            public void onProgressChangeComplete() {
                int savedWidth = getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                        .getInt("display_width_new", 0);
                Intent intent =
                        new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                intent.putExtra("display_width_new", savedWidth);
                intent.putExtra("with_animation", true);
                startService(intent);
            }
        });

        // Same flow as the width bar: each change is sent at once and the height is saved when the
        // drag ends.
        heightSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {
                        Intent intent =
                                new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                        intent.putExtra("display_height_new", progress);
                        startService(intent);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        SharedPreferences.Editor editor =
                                getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                        .edit();
                        editor.putInt("display_height_new", seekBar.getProgress());
                        editor.apply();
                    }
                });

        
        // Unlike sliderFive, this sends no intent itself. The service gets the value when
        // heightSeekBar's own listener reacts to setProgress.
        binding.sliderTwo.setValueChangedListener(new OsSliderView.ValueChangedListener() {
                                @Override
                                public void onValueChanged(float v) {
                                    SharedPreferences.Editor editor =
                                            getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                                    .edit();
                                    editor.putInt("display_height_new", (int) v);
                                    editor.apply();
                                    heightSeekBar.setProgress((int) v);
                                }
                            }
        );
        // Resends the saved height with animation once the drag completes.
        binding.sliderTwo.setProgressChangeCompleteListener(new OsSliderView.ProgressChangeCompleteListener() {                                      
                                @Override
                                public void onProgressChangeComplete() {
                                    int savedHeight = getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                      .getInt("display_height_new", 0);
                                    Intent intent =
                                        new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                                    intent.putExtra("display_height_new", savedHeight);
                                    intent.putExtra("with_animation", true);
                                    startService(intent);
                                }
                            }
        );


        // Progress is converted with horizontalOffset before sending, but the raw progress is what
        // gets saved, matching what restoreSliderValues expects.
        horizontalSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {
                        Intent intent =
                                new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                        intent.putExtra("display_horizontal", progress + horizontalOffset);
                        startService(intent);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        SharedPreferences.Editor editor =
                                getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                        .edit();
                        editor.putInt("display_horizontal", seekBar.getProgress());
                        editor.apply();
                    }
                });
        // The raw slider value is stored and the offset value is sent; with offset -540, a value
        // of 600 stores 600 and sends 60. horizontalSeekBar is not moved here.
        binding.sliderThree.setValueChangedListener(new OsSliderView.ValueChangedListener() {
                                @Override
                                public void onValueChanged(float v) {
                                    int savedHorizontal = (int) v + horizontalOffset;
                                    SharedPreferences.Editor editor =
                                            getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                                    .edit();
                                    editor.putInt("display_horizontal", (int) v);
                                    editor.apply();
                            
                                    Intent intent =
                                            new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                                    intent.putExtra("display_horizontal", savedHorizontal);
                                    intent.putExtra("with_animation", false);
                                    startService(intent);
                                }
                            }
        ); 
        // Reads the stored raw value and adds the offset again before the animated resend. If no
        // value was stored, -1 is the base.
        binding.sliderThree.setProgressChangeCompleteListener(new OsSliderView.ProgressChangeCompleteListener() {       
                        @Override
                        public void onProgressChangeComplete() {
                            int savedHorizontal = getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                      .getInt("display_horizontal", -1) + horizontalOffset;
                            Intent intent =
                                new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                            intent.putExtra("display_horizontal", savedHorizontal);
                            intent.putExtra("with_animation", true);
                            startService(intent);
                        }
                    }
        );

        // Vertical progress is sent and saved unconverted, so it is already the value the service
        // gets.
        verticalSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {
                        Intent intent =
                                new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                        intent.putExtra("display_vertical", progress);
                        startService(intent);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        SharedPreferences.Editor editor =
                                getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                        .edit();
                        editor.putInt("display_vertical", seekBar.getProgress());
                        editor.apply();
                    }
                });
         // Saves and mirrors into verticalSeekBar like the width slider, then sends the value
         // without animation.
         binding.sliderFour.setValueChangedListener(new OsSliderView.ValueChangedListener() {
                    @Override
                    public void onValueChanged(float v) {
                        SharedPreferences.Editor editor = getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                .edit();
                        editor.putInt("display_vertical", (int) v);
                        editor.apply();
                        verticalSeekBar.setProgress((int) v);
                        Intent intent = new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
                        intent.putExtra("display_vertical", (int) v);
                        intent.putExtra("with_animation", false);
                        startService(intent);
                    }
                }

                );
        // The animated resend reads "display_vertical" with 99999 as the fallback, the same marker
        // restoreSliderValues tests.
        binding.sliderFour.setProgressChangeCompleteListener(new OsSliderView.ProgressChangeCompleteListener() {
                            @Override
                            public void onProgressChangeComplete() {
                                int savedVertical =  getSharedPreferences("shared-preferences", Context.MODE_PRIVATE)
                                        .getInt("display_vertical", 99999);
                                Intent intent =
                new Intent(DynamicDisplayActivity.this, DynamicServiceControlNew.class);
            intent.putExtra("display_vertical", savedVertical);
            intent.putExtra("with_animation", true);
            startService(intent);
                            }
                            }

                );
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Corner-radius changes from the touch listener or setProgress are stored and followed by code
     * 8.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppsUtils.setBorderSizeDynamicColor(
                DynamicDisplayActivity.this, seekBar.getProgress());
        startDisplayService(8);
    }

    /**
     * Reloads colours, border state, visualizer and section visibility from storage each time the
     * screen returns. updateColorUi and updateBorderUi send code 8 twice, and code 169 follows if
     * the visualizer is on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateColorUi();
        applyColorCardColor();
        updateBorderUi();
        applyBorderCardColor();
        refreshVisualizerState();
        updateVisibility();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppsUtils.setBorderSizeDynamicColor(
                DynamicDisplayActivity.this, seekBar.getProgress());
    }
}
