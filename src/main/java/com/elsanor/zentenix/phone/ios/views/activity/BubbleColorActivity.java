/*
 * Lets the user turn on and pick a background color, a border color and a border width for the
 * floating bubble. Each choice is stored in app preferences through AppsUtils and, when the
 * DynamicServiceControl singleton exists, pushed to its live view. onCreate binds the views,
 * restores the stored colors, switch states and width, then works out the dimmed or enabled look
 * from the stored flags; onResume repeats that step. Switch changes write the enable flag first
 * and refresh the views after, because each refresh reads preferences rather than the widgets. One
 * color picker serves both colors and reports which one was picked through a numeric type. Native
 * and banner ads appear only when their AppConfig flags allow.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import ads.AppConfig;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.ads2.BaseAdsActivity;

import callback.AdEventCallback;

import com.ads.control.ads.bannerAds.BannerAdsView;
import com.ads.control.ads.nativeAds.NativeAdsView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.views.customviews.SwitchView;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControl;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import dialog.ColorPickerDialog;


public class BubbleColorActivity extends BaseAdsActivity implements View.OnClickListener, ColorPickerDialog.OnColorSelectedListener, SwitchView.SwitchCheckListener, SeekBar.OnSeekBarChangeListener {

    private SwitchView switchBackground;
    /**
     * One dialog instance serves both colors; the type passed to setColorListener decides which
     * branch of onColorSelected handles the picked color.
     */
    private ColorPickerDialog colorDialog;
    /**
     * Stays null until near the end of onCreate; until then, and whenever getInstance yields null,
     * null checks skip each update to the live bubble view.
     */
    private DynamicServiceControl dynamicServiceControl;
    private RelativeLayout rlBubbleColor, rlBorderColor;
    private CardView cardViewColorBackGround, cardViewColorBorder;
    private SwitchView switchBorder;
    private SeekBar borderSeekBar;
    /**
     * Overlay that checkBubbleDynamic makes visible when the bubble feature is off; clicks on it
     * show a hint instead of opening anything.
     */
    private ImageView backGroupClick;
    private TextViewCustomFont text_enable_background_color, text_change_background_color, text_enable_border_color,
            text_change_border_color, text_enable_change_border_width, text_reset_color;
    /**
     * Limits the disabled-border hint to one showing, since the seek bar's touch listener runs for
     * every motion event; onSwitchChanged sets it back to true.
     */
    private boolean isToast = true;
    private NativeAdsView nativeAdsView;
    private BannerAdsView bannerAdsView;
    private LinearLayout llBorderThickness;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);
        setContentView(R.layout.activity_bubble_color);
        SystemSettingsUtils.logScreenEvent("bubble_color_screen", this);
        // Each ad slot is shown only when its AppConfig flag is on, and hides itself again if
        // loading fails so no empty space remains.
        if(AppConfig.getInstance().getBoolean("show_ads_native_screen_bubble_color")){
            nativeAdsView = findViewById(R.id.native_ads);
            nativeAdsView.setVisibility(View.VISIBLE);
            nativeAdsView.loadNativeAd(this, "YOUR_NATIVE_AD_UNIT_ID", "bubble_color_screen", new AdEventCallback(){
                @Override
                public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    nativeAdsView.setVisibility(View.GONE);
                }
            });
        }
        if(AppConfig.getInstance().getBoolean("show_ads_banner_screen_bubble_color")){
            bannerAdsView = findViewById(R.id.banner_ad_view_container);
            bannerAdsView.setVisibility(View.VISIBLE);
            // The banner also collapses when it loads but then fails to show.
            bannerAdsView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID", "bubble_color_screen", new AdEventCallback(){
                @Override
                public void onAdFailedToShow(@Nullable AdError adError) {
                    super.onAdFailedToShow(adError);
                    bannerAdsView.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    bannerAdsView.setVisibility(View.GONE);
                }
            });
        }
        rlBubbleColor = findViewById(R.id.rl_bubble_color);
        rlBorderColor = findViewById(R.id.rl_border_color);
        llBorderThickness = findViewById(R.id.ll_border_thickness);
        colorDialog = new ColorPickerDialog(this);
        TextView backGroup = findViewById(R.id.back_group);
        cardViewColorBackGround = findViewById(R.id.card_view_color);
        cardViewColorBorder = findViewById(R.id.card_view_border_color);
        CardView cardViewReset = findViewById(R.id.card_view_reset);
        switchBackground = findViewById(R.id.switch_background);
        switchBorder = findViewById(R.id.switch_border);
        borderSeekBar = findViewById(R.id.seek_bar);
        backGroupClick = findViewById(R.id.background_click);
        text_enable_background_color = findViewById(R.id.text_enable_background_color);
        text_change_background_color = findViewById(R.id.text_change_background_color);
        text_enable_border_color = findViewById(R.id.text_enable_border_color);
        text_change_border_color = findViewById(R.id.text_change_border_color);
        text_enable_change_border_width = findViewById(R.id.text_enable_change_border_width);
        text_reset_color = findViewById(R.id.text_reset_color);

        // Listeners are attached before stored values are restored; if onProgressChanged fires
        // during the restore, dynamicServiceControl is still null, so nothing reaches the live
        // view yet.
        cardViewColorBackGround.setOnClickListener(this);
        cardViewColorBorder.setOnClickListener(this);
        cardViewReset.setOnClickListener(this);
        switchBackground.setOnCheckedChangeListener(this);
        switchBorder.setOnCheckedChangeListener(this);
        backGroupClick.setOnClickListener(this);
        borderSeekBar.setOnSeekBarChangeListener(this);
        // Border width runs in steps from 0 to 8; SeekBar.setProgress clamps a stored width
        // outside that range.
        borderSeekBar.setMax(8);
        // A stored value of 0 is treated as no saved color, so the card keeps the color set in the
        // layout.
        if (AppsUtils.getIntPref(this, "color_background") != 0) {
            cardViewColorBackGround.setCardBackgroundColor(AppsUtils.getIntPref(this, "color_background"));
        }
        if (AppsUtils.getIntPref(this, "color_border_dynamic") != 0) {
            cardViewColorBorder.setCardBackgroundColor(AppsUtils.getIntPref(this, "color_border_dynamic"));
        }
        if (AppsUtils.getBooleanPref(this, "enable_color_background", false)) {
            switchBackground.setChecked(true);
        }
        if (AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false)) {
            switchBorder.setChecked(true);
        }
        borderSeekBar.setProgress(AppsUtils.getIntPref(this, "width_border_dynamic"));
        // Blocks seek bar touches while the border color is disabled, showing a hint once
        borderSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean enableColorBorderDynamic = AppsUtils.getBooleanPref(BubbleColorActivity.this, "enable_color_border_dynamic", false);
                if (!enableColorBorderDynamic && isToast) {
                    Toast.makeText(BubbleColorActivity.this, getText(R.string
                            .enable_bubble_border_dynamic_toast), Toast.LENGTH_SHORT).show();
                    isToast = false;
                }
                // Returning true consumes the event, so the bar cannot be dragged while the border
                // flag is false; with the flag true the bar handles the touch normally.
                return !enableColorBorderDynamic;
            }
        });

        dynamicServiceControl = DynamicServiceControl.getInstance();
        // Runs before the two update calls below, which then set opacity and enabled state from
        // the stored enable flags.
        checkBubbleDynamic();

        backGroup.setOnClickListener(this::closeScreen);
        updateViewColorBackGround();
        udaterViewColorBorderDynamic();
    }

    @Override
    protected void onBackAction() {
        finish();
    }

    /**
     * Dims the background row to half opacity and disables the row and its color card when
     * enable_color_background is false (its default); otherwise restores full opacity and enables
     * both. It reads the flag from preferences, so callers must store a new value before calling
     * it.
     */
    private void updateViewColorBackGround() {

        boolean enableColorBackground = AppsUtils.getBooleanPref(this, "enable_color_background", false);
        if (!enableColorBackground) {
            rlBubbleColor.setAlpha(0.5F);
            rlBubbleColor.setEnabled(false);
            cardViewColorBackGround.setEnabled(false);
        }else {
            rlBubbleColor.setAlpha(1.0F);
            rlBubbleColor.setEnabled(true);
            cardViewColorBackGround.setEnabled(true);
        }
    }

    /**
     * Works like updateViewColorBackGround but for the border flag: it dims the border color row,
     * and dims and disables the thickness row and the border color card. The seek bar is blocked
     * separately by the touch listener set in onCreate.
     */
    private void udaterViewColorBorderDynamic(){
        boolean enableColorBorderDynamic = AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false);
        if (!enableColorBorderDynamic) {
            rlBorderColor.setAlpha(0.5F);
            llBorderThickness.setAlpha(0.5F);
            llBorderThickness.setEnabled(false);
            cardViewColorBorder.setEnabled(false);
        }else {
            rlBorderColor.setAlpha(1.0F);
            llBorderThickness.setAlpha(1.0F);
            llBorderThickness.setEnabled(true);
            cardViewColorBorder.setEnabled(true);
        }
    }

    /**
     * The bubble feature flag defaults to true; when it is false the labels turn gray and the
     * click overlay is shown, and when it is true the labels are black and the overlay is hidden.
     */
    private void checkBubbleDynamic() {
        boolean enableBubbleDynamic = AppsUtils.getBooleanPref(this, "enable_bubble_dynamic", true);
        if (!enableBubbleDynamic) {
            setEnabledTextBubbleColor(false);
            backGroupClick.setVisibility(View.VISIBLE);
        } else {
            setEnabledTextBubbleColor(true);
            backGroupClick.setVisibility(View.GONE);
        }
    }

    private void closeScreen(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Both color cards refresh their enabled state before opening the picker; type 2 is the
        // border and type 1 the background, matching the branches in onColorSelected.
        switch (view.getId()) {
            case R.id.card_view_border_color:
                udaterViewColorBorderDynamic();
                colorDialog.setColorListener(this, 2);
                colorDialog.show();
                break;
            case R.id.card_view_color:
                updateViewColorBackGround();
                colorDialog.setColorListener(this, 1);
                colorDialog.show();
                break;
            // Removes all five stored keys, so both enable flags fall back to their false default.
            // It then sets both swatches to black, unchecks the switches and sets the width to 0.
            // When the live view exists, it re-applies background and border there and sets its
            // width to 0.
            case R.id.card_view_reset:
                AppsUtils.removePreference(this, "color_background");
                AppsUtils.removePreference(this, "color_border_dynamic");
                AppsUtils.removePreference(this, "enable_color_background");
                AppsUtils.removePreference(this, "enable_color_border_dynamic");
                AppsUtils.removePreference(this, "width_border_dynamic");
                cardViewColorBackGround.setCardBackgroundColor(Color.BLACK);
                cardViewColorBorder.setCardBackgroundColor(Color.BLACK);
                rlBubbleColor.setAlpha(0.5f);
                rlBorderColor.setAlpha(0.5f);
                llBorderThickness.setAlpha(0.5f);
                // These read the just-removed flags as false and leave both groups dimmed and
                // disabled.
                updateViewColorBackGround();
                udaterViewColorBorderDynamic();
                switchBackground.setChecked(false);
                switchBorder.setChecked(false);
                // When the bar was not already at 0, this also triggers onProgressChanged, which
                // sends 0 to the live view if it exists.
                borderSeekBar.setProgress(0);
                if (dynamicServiceControl != null) {
                    dynamicServiceControl.dynamicView.updateViewBackGroundDynamic();
                    dynamicServiceControl.dynamicView.updateViewColorBorderDynamic();
                    dynamicServiceControl.dynamicView.updateWidthBorder(0);
                }
                break;
            // Clicks on the overlay that checkBubbleDynamic shows when the bubble feature is off.
            case R.id.background_click:
                Toast.makeText(BubbleColorActivity.this, getString(R.string.enable_bubble_dynamic_toast), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Switches the five setting labels between black and the gray color resource; only the
     * disabled branch touches the reset label, setting its opacity to half.
     */
    private void setEnabledTextBubbleColor(boolean isEnabled) {
        if (isEnabled) {
            text_enable_background_color.setTextColor(Color.BLACK);
            text_change_background_color.setTextColor(Color.BLACK);
            text_enable_border_color.setTextColor(Color.BLACK);
            text_change_border_color.setTextColor(Color.BLACK);
            text_enable_change_border_width.setTextColor(Color.BLACK);
        } else {
            text_enable_background_color.setTextColor(ContextCompat.getColor(this, R.color.gray));
            text_change_background_color.setTextColor(ContextCompat.getColor(this, R.color.gray));
            text_enable_border_color.setTextColor(ContextCompat.getColor(this, R.color.gray));
            text_change_border_color.setTextColor(ContextCompat.getColor(this, R.color.gray));
            text_enable_change_border_width.setTextColor(ContextCompat.getColor(this, R.color.gray));
            text_reset_color.setAlpha(0.5f);
        }
    }

    /**
     * The picked color is always stored and shown on its swatch, but it goes to the live view only
     * when its enable flag is set; otherwise it stays stored, and turning the switch on calls the
     * same live-view update. A type other than 1 or 2 changes nothing.
     */
    @Override
    public void onColorSelected(int color, int colorType) {
        // colorType 1 is the bubble background, 2 is the border
        if (colorType == 1) {
            cardViewColorBackGround.setCardBackgroundColor(color);
            AppsUtils.putIntPref(this, "color_background", color);
            if (AppsUtils.getBooleanPref(this, "enable_color_background", false)) {
                if (dynamicServiceControl != null) {
                    dynamicServiceControl.dynamicView.updateViewBackGroundDynamic();
                }
            }
        } else if (colorType == 2) {
            cardViewColorBorder.setCardBackgroundColor(color);
            AppsUtils.putIntPref(this, "color_border_dynamic", color);
            if (AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false)) {
                if (dynamicServiceControl != null) {
                    dynamicServiceControl.dynamicView.updateViewColorBorderDynamic();
                }
            }
        }
    }

    /**
     * Writes the enable flag for the switch that changed before refreshing, because the update
     * methods read preferences rather than the switch state; ids other than the two handled go
     * straight to the shared steps below.
     */
    @Override
    public void onSwitchChanged(SwitchView switchView, boolean isEnabled) {
        switch (switchView.getId()) {
            case R.id.switch_background:
                if (isEnabled) {
                    AppsUtils.putBooleanPref(this, "enable_color_background", true);
                } else {
                    AppsUtils.putBooleanPref(this, "enable_color_background", false);
                }
                updateViewColorBackGround();
                if (dynamicServiceControl != null) {
                    dynamicServiceControl.dynamicView.updateViewBackGroundDynamic();
                }
                break;
            case R.id.switch_border:
                if (isEnabled) {
                    AppsUtils.putBooleanPref(this, "enable_color_border_dynamic", true);
                } else {
                    AppsUtils.putBooleanPref(this, "enable_color_border_dynamic", false);
                }
                udaterViewColorBorderDynamic();
                if (dynamicServiceControl != null) {
                    dynamicServiceControl.dynamicView.updateViewColorBorderDynamic();
                }
                break;
        }
        // After either switch changes, a disabled border sends the bar back to 0, and
        // onProgressChanged then sends 0 to the live view; the stored width keeps its last saved
        // value until the next drag ends.
        if (!AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false)) {
            borderSeekBar.setProgress(0);
        }
        // Re-arms the hint so the next blocked touch on the seek bar shows it again.
        isToast = true;
    }

    /**
     * Sends every progress change to the live view at once, whether it comes from the user or from
     * setProgress; dragging to 5 sends 5. The value is saved only in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        if (dynamicServiceControl != null) {
            dynamicServiceControl.dynamicView.updateWidthBorder(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Stores the width once the drag ends, so the steps passed through during the drag are not
     * written.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppsUtils.putIntPref(this, "width_border_dynamic", seekBar.getProgress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the picker if it is open, since a dialog still showing when its activity is
        // destroyed leaks its window.
        if (colorDialog != null && colorDialog.isShowing()) {
            colorDialog.dismiss();
        }
    }

    /**
     * Works out the dimmed or enabled state from preferences again each time the screen becomes
     * visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateViewColorBackGround();
        udaterViewColorBorderDynamic();
    }
}
