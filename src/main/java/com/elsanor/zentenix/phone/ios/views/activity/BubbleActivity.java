/*
 * Hosts the settings screen for a floating bubble. It reads and writes bubble preferences through
 * AppsUtils and mirrors them in switches, color cards, dividers and a border-width seek bar. After
 * most changes it starts DynamicServiceControlNew with a "data_notification" extra of 4 or 5.
 * onCreate inflates the binding, places ads, looks up views, and then loadSettings restores state
 * before the bubble and notification switches get their listener; onResume re-derives the dimmed
 * and hidden sections from the stored flags. Switch toggles go to onSwitchChanged, taps to
 * onClick, color picks to OsColorDialog callbacks, and the timer dialog reports back through
 * onClosed, while the field timerLabel carries results out of getTimerLabel.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.Unit;

import app.ads2.BaseAdsActivity;

import ads.AppConfig;

import ads.extensions.AdsUtilsKt;

import ads.extensions.AppInitializer;

import app.ads2.AdFormat;

import app.dialogs.BubbleTimerDialog;

import app.ui.binding2.ContentBinding;

import placement.AdPlacement;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.views.customviews.SwitchView;

import colorpicker.OsColorDialog;

import java.util.ArrayList;

/**
 * Implements four listener interfaces itself, so the switches, most click targets, the timer
 * dialog and the seek bar all report to this one instance, which branches on view id where needed.
 */
public class BubbleActivity extends BaseAdsActivity implements View.OnClickListener, SwitchView.SwitchCheckListener, BubbleTimerDialog.Callback, SeekBar.OnSeekBarChangeListener {
    /**
     * Returns "bubble_scr", the same tag passed as the screen argument to every logEvent call
     * here.
     */
    @Override
    public String getScreenName() {
        return "bubble_scr";
    }

    private SwitchView bubbleSwitch;
    private SwitchView leftSwitch;
    private SwitchView notificationSwitch;
    private RelativeLayout displayTimeLayout;
    private ImageView infoIcon;
    private AppCompatTextView enabledTitleText;
    private AppCompatTextView timerText;
    /**
     * Side-effect output of getTimerLabel: callers null-check the return value and then read this
     * field, so it holds the label for the last recognized timer value and keeps the previous
     * label when a value isn't recognized.
     */
    String timerLabel;
    /**
     * Kept only so onDestroy can dismiss a timer dialog that is still showing; each tap on the
     * display-time row replaces it with a new instance.
     */
    private BubbleTimerDialog displayTimeDialog;
    private ConstraintLayout bubbleSettingsLayout;
    /**
     * Inflated view binding; it must exist before setupAds and any other binding access, which is
     * why onCreate creates it first.
     */
    private ContentBinding binding;
    private RelativeLayout backgroundSection;
    private LinearLayout borderSection;
    private CardView backgroundCard;
    private CardView borderCard;
    private SwitchView backgroundColorSwitch;
    private SwitchView borderColorSwitch;
    private AppCompatTextView backgroundTitleText;
    private AppCompatTextView borderTitleText;
    private AppCompatTextView resetTitleText;
    private AppCompatTextView timerTitleText;
    private AppCompatTextView widthTitleText;
    private SeekBar borderWidthSeekBar;

    /**
     * Cleared by the seek bar touch listener after one toast and set back to true by
     * onSwitchChanged, so the hint appears at most once between switch changes.
     */
    private boolean toastShown = true; // Whether the border hint toast may be shown on the next touch

    /**
     * Chooses the ad layout from the remote config key bubble_ads_type, read as a long and
     * narrowed to int. Values 1 to 4 map to banner, collapsible banner, small native and
     * collapsible native; 0, the default when the key is missing, and any other value hide the ad
     * container instead.
     */
    private void setupAds() {
        int bubbleType = (int) AppConfig.getInstance().getLong("bubble_ads_type", 0L);
        switch (bubbleType) {
            case 1:
                dispatchAds(binding.contentFrame, AdFormat.BANNER, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList<>());
                break;
            case 2:
                dispatchAds(binding.contentFrame, AdFormat.BANNER_COLLAPSE, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList<>());
                break;
            case 3:
                // The small native ad gets 16dp side margins and 8dp vertical margins, and the
                // first divider is removed; the cast assumes contentFrame's parent supplies margin
                // layout params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.contentFrame.getLayoutParams();
                layoutParams.setMargins(AdsUtilsKt.dpToPx(16f, this),
                        AdsUtilsKt.dpToPx(8f, this),
                        AdsUtilsKt.dpToPx(16f, this),
                        AdsUtilsKt.dpToPx(8f, this));
                binding.contentFrame.setLayoutParams(layoutParams);
                binding.dividerOne.setVisibility(View.GONE);
                dispatchAds(binding.contentFrame, AdFormat.NATIVE_SMALL, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList<>());
                break;
            case 4:
                dispatchAds(binding.contentFrame, AdFormat.NATIVE_COLLAPSE, AdPlacement.DefaultPlacement.INSTANCE, null, new ArrayList<>());
                break;
            default:
                binding.contentFrame.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Applies only the enabled look from enable_bubble_dynamic (default true): the title colors,
     * and the info icon, which shows only while the bubble is off. Unlike loadSettings, it touches
     * no switch and no layout visibility.
     */
    private void updateBubbleState() {
        boolean isBubbleEnabled = AppsUtils.getBooleanPref(this, "enable_bubble_dynamic", true);
        if (!isBubbleEnabled) {
            setTitleColors(false);
            infoIcon.setVisibility(View.VISIBLE);
        } else {
            setTitleColors(true);
            infoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the screen from preferences; it must run after onCreate has looked up every field
     * it uses.
     */
    private void loadSettings() {
        boolean isBubbleEnabled = AppsUtils.getBooleanPref(this, "enable_bubble_dynamic", true);
        boolean isShowAllNotifications = AppsUtils.getBooleanPref(this, "enable_bubble_show_all", false);
        boolean isShowNotifications = AppsUtils.getBooleanPref(this, "enable_bubble_show_notification", false);
        int displayTime = AppsUtils.getIntPref(this, "timer_bubble_dynamic", 3000);
        if (isBubbleEnabled) {
            bubbleSwitch.setChecked(true);
            infoIcon.setVisibility(View.GONE);
            setTitleColors(true);
            bubbleSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            bubbleSwitch.setChecked(false);
            displayTimeLayout.setVisibility(View.GONE);
            infoIcon.setVisibility(View.VISIBLE);
            setTitleColors(false);
            bubbleSettingsLayout.setVisibility(View.GONE);
        }
        // The notification switch is shown checked only when both flags are true, so a stored
        // show-notification of true still reads as off while the bubble is disabled. The
        // display-time row follows the same result and overrides the GONE set above.
        if (isShowNotifications && isBubbleEnabled) {
            notificationSwitch.setChecked(true);
            displayTimeLayout.setVisibility(View.VISIBLE);
        } else {
            notificationSwitch.setChecked(false);
            displayTimeLayout.setVisibility(View.GONE);
        }
        // For a stored value without a label, such as 1, getTimerLabel returns null and the timer
        // text keeps its layout value.
        if ((getTimerLabel(displayTime)) != null) {
            timerText.setText(timerLabel);
        }
        // A stored 0 leaves the card with its inflated color; any other int is applied as the card
        // color.
        if (AppsUtils.getIntPref(this, "color_background") != 0) {
            backgroundCard.setCardBackgroundColor(AppsUtils.getIntPref(this, "color_background"));
        }
        if (AppsUtils.getIntPref(this, "color_border_dynamic") != 0) {
            borderCard.setCardBackgroundColor(AppsUtils.getIntPref(this, "color_border_dynamic"));
        }
        // These only switch on; a false preference leaves each switch as it was inflated.
        if (AppsUtils.getBooleanPref(this, "enable_color_background", false)) {
            backgroundColorSwitch.setChecked(true);
        }
        if (AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false)) {
            borderColorSwitch.setChecked(true);
        }

        // While the border flag is off, the listener returns true, consuming every touch so the
        // thumb can't move, and shows the hint toast once until toastShown is reset. With the
        // border flag on, it returns false and the seek bar handles the touch normally, which
        // leads on to onProgressChanged and onStopTrackingTouch.
        borderWidthSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isBorderEnabled = AppsUtils.getBooleanPref(BubbleActivity.this, "enable_color_border_dynamic", false);
                if (!isBorderEnabled && toastShown) {
                    Toast.makeText(BubbleActivity.this, BubbleActivity.this.getText(R.string.enable_bubble_border_dynamic_toast), Toast.LENGTH_SHORT).show();
                    toastShown = false;
                }
                return !isBorderEnabled;
            }
        });
    }

    /**
     * Handler for the back card: when the remote config flag inter_back_bubble_screen is set, it
     * calls the base class's showInterstitial(false) instead of calling finish() directly.
     */
    private void onBackClicked(View it) {
        boolean shouldShowInterstitial = AppConfig.getInstance().getBoolean("inter_back_bubble_screen");
        if (shouldShowInterstitial) {
            showInterstitial(false);
        } else {
            finish();
        }
    }

    /**
     * Derives the background and border rows from the two color flags. With the background flag
     * off, rowTwo is dimmed to half alpha and disabled along with the background card, and the
     * last line also hides it. rowOne and linearOne appear only while the border flag is on.
     */
    private void updateBackgroundColorViews() {
        boolean isBackgroundColorEnabled = AppsUtils.getBooleanPref(this, "enable_color_background", false);
        if (!isBackgroundColorEnabled) {
            binding.rowTwo.setAlpha(0.5f);
            binding.rowTwo.setEnabled(false);
            backgroundCard.setEnabled(false);
        } else {
            binding.rowTwo.setAlpha(1.0f);
            binding.rowTwo.setEnabled(true);
            backgroundCard.setEnabled(true);
        }
        boolean isBorderColorEnabled = AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false);
        binding.rowOne.setVisibility(isBorderColorEnabled ? View.VISIBLE : View.GONE);
        binding.linearOne.setVisibility(isBorderColorEnabled ? View.VISIBLE : View.GONE);
        binding.rowTwo.setVisibility(isBackgroundColorEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows dividerTwo for the notification flag, dividerThree for the background flag, and
     * dividerFive and dividerSix for the border flag; each flag defaults to off when its
     * preference is unset.
     */
    private void updateVisibilityViews() {
        boolean isNotificationEnabled = AppsUtils.getBooleanPref(this, "enable_bubble_show_notification", false);
        boolean isBackgroundColorEnabled = AppsUtils.getBooleanPref(this, "enable_color_background", false);
        boolean isBorderColorEnabled = AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false);
        binding.dividerTwo.setVisibility(isNotificationEnabled ? View.VISIBLE : View.GONE);
        binding.dividerThree.setVisibility(isBackgroundColorEnabled ? View.VISIBLE : View.GONE);
        binding.dividerFive.setVisibility(isBorderColorEnabled ? View.VISIBLE : View.GONE);
        binding.dividerSix.setVisibility(isBorderColorEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Dims to half alpha, and disables, the border section and border card while the border flag
     * is off. The background section's alpha is tied to this border flag too, not to the
     * background flag.
     */
    private void updateBorderViews() {
        boolean isBorderColorEnabled = AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false);
        if (!isBorderColorEnabled) {
            backgroundSection.setAlpha(0.5f);
            borderSection.setAlpha(0.5f);
            borderSection.setEnabled(false);
            borderCard.setEnabled(false);
        } else {
            backgroundSection.setAlpha(1.0f);
            borderSection.setAlpha(1.0f);
            borderSection.setEnabled(true);
            borderCard.setEnabled(true);
        }
    }

    /**
     * Colors six section titles at once; callers pass the bubble-enabled flag, so the titles grey
     * out together when the bubble is off.
     */
    private void setTitleColors(boolean isEnabled) {
        if (isEnabled) {
            enabledTitleText.setTextColor(getColor(R.color.ads_native_secondary_text));
            backgroundTitleText.setTextColor(getColor(R.color.ads_native_secondary_text));
            borderTitleText.setTextColor(getColor(R.color.ads_native_secondary_text));
            resetTitleText.setTextColor(getColor(R.color.ads_native_secondary_text));
            timerTitleText.setTextColor(getColor(R.color.ads_native_secondary_text));
            widthTitleText.setTextColor(getColor(R.color.ads_native_secondary_text));
        } else {
            enabledTitleText.setTextColor(ContextCompat.getColor(this, R.color.bubble_disabled_text));
            backgroundTitleText.setTextColor(ContextCompat.getColor(this, R.color.bubble_disabled_text));
            borderTitleText.setTextColor(ContextCompat.getColor(this, R.color.bubble_disabled_text));
            resetTitleText.setTextColor(ContextCompat.getColor(this, R.color.bubble_disabled_text));
            timerTitleText.setTextColor(ContextCompat.getColor(this, R.color.bubble_disabled_text));
            widthTitleText.setTextColor(ContextCompat.getColor(this, R.color.bubble_disabled_text));
        }
    }

    /**
     * Reports the same config flag that onBackClicked checks, so both back paths agree on whether
     * an ad is wanted.
     */
    @Override
    public boolean isBackAdEnabled() {
        return AppConfig.getInstance().getBoolean("inter_back_bubble_screen");
    }

    /**
     * Finishes the activity with no further steps.
     */
    @Override
    protected void onBackAction() {
        finish();
    }

    /**
     * Single handler for all five SwitchView listeners. It branches on the view id, writes
     * preferences and adjusts visibility, then runs shared tail steps whatever switch fired.
     */
    @Override
    public void onSwitchChanged(SwitchView switchView, boolean isChecked) {
        switch (switchView.getId()) {
            case R.id.sw_bubble_enabled:
                SystemSettingsUtils.logEvent(this, "click", "btn_enable_bubble_" + isChecked, "bubble_scr");
                if (isChecked) {
                    AppsUtils.putBooleanPref(this, "enable_bubble_dynamic", true);
                    // This read defaults to true, unlike the false default used elsewhere, so when
                    // the preference is unset, turning the bubble on also checks the notification
                    // switch and shows the display-time row.
                    boolean isNotificationEnabled = AppsUtils.getBooleanPref(this, "enable_bubble_show_notification", true);
                    infoIcon.setVisibility(View.GONE);
                    setTitleColors(true);
                    if (isNotificationEnabled) {
                        notificationSwitch.setChecked(true);
                        displayTimeLayout.setVisibility(View.VISIBLE);
                    }
                    bubbleSettingsLayout.setVisibility(View.VISIBLE);
                } else {
                    AppsUtils.putBooleanPref(this, "enable_bubble_dynamic", false);
                    // Turning the bubble off unchecks the notification switch on screen but writes
                    // only enable_bubble_dynamic here.
                    displayTimeLayout.setVisibility(View.GONE);
                    infoIcon.setVisibility(View.VISIBLE);
                    notificationSwitch.setChecked(false);
                    bubbleSettingsLayout.setVisibility(View.GONE);
                    setTitleColors(false);
                }
                break;
            case R.id.sw_bubble_show_notification:
                SystemSettingsUtils.logEvent(this, "click", "btn_show_notification_" + isChecked, "bubble_scr");
                // Show-notification and show-all are written as opposites. Checking stores a 3000
                // ms timer; unchecking stores 1, which getTimerLabel doesn't recognize, so that
                // value never gets a label.
                if (isChecked) {
                    AppsUtils.putBooleanPref(this, "enable_bubble_show_all", false);
                    AppsUtils.putBooleanPref(this, "enable_bubble_show_notification", true);
                    AppsUtils.putIntPref(this, "timer_bubble_dynamic", 3000);
                    displayTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    AppsUtils.putBooleanPref(this, "enable_bubble_show_all", true);
                    AppsUtils.putBooleanPref(this, "enable_bubble_show_notification", false);
                    AppsUtils.putIntPref(this, "timer_bubble_dynamic", 1);
                    displayTimeLayout.setVisibility(View.GONE);
                }
                binding.dividerTwo.setVisibility(AppsUtils.getBooleanPref(this, "enable_bubble_show_notification", false) ? View.VISIBLE : View.GONE);
                break;
            case R.id.sw_bubble_color_background:
                SystemSettingsUtils.logEvent(this, "click", "btn_bubble_color_" + isChecked, "bubble_scr");
                if (isChecked) {
                    AppsUtils.putBooleanPref(this, "enable_color_background", true);
                } else {
                    AppsUtils.putBooleanPref(this, "enable_color_background", false);
                }
                // rowTwo follows isChecked here, and then the background views are recomputed from
                // the stored flag, which was just written with the same value.
                binding.rowTwo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                binding.dividerThree.setVisibility(AppsUtils.getBooleanPref(this, "enable_color_background", false) ? View.VISIBLE : View.GONE);
                updateBackgroundColorViews();
                break;
            case R.id.sw_bubble_color_border_dynamic:
                SystemSettingsUtils.logEvent(this, "click", "btn_bubble_border_" + isChecked, "bubble_scr");
                if (isChecked) {
                    AppsUtils.putBooleanPref(this, "enable_color_border_dynamic", true);
                    binding.rowOne.setVisibility(View.VISIBLE);
                    binding.linearOne.setVisibility(View.VISIBLE);
                    binding.dividerSix.setVisibility(View.VISIBLE);
                    binding.dividerFive.setVisibility(View.VISIBLE);
                } else {
                    AppsUtils.putBooleanPref(this, "enable_color_border_dynamic", false);
                    binding.rowOne.setVisibility(View.GONE);
                    binding.linearOne.setVisibility(View.GONE);
                    binding.dividerSix.setVisibility(View.GONE);
                    binding.dividerFive.setVisibility(View.GONE);
                }
                updateBorderViews();
                break;
            case R.id.checkbox_bubble_left:
                SystemSettingsUtils.logEvent(this, "click", "btn_bubble_left_" + isChecked, "bubble_scr");
                AppsUtils.setBubbleOnLeft(this, isChecked);
                break;
        }
        // Runs after any switch change. While borders are off, the width is forced to 0; when this
        // changes the progress, onProgressChanged stores width 0 and sends its own service intent.
        if (!AppsUtils.getBooleanPref(this, "enable_color_border_dynamic", false)) {
            borderWidthSeekBar.setProgress(0);
        }
        toastShown = true;  // Reset the flag on switch change
        AppsUtils.getBooleanPref(BubbleActivity.this, "enable_bubble_dynamic", true);
        // Every switch, including the left-side one, ends by starting the service with extra 4
        // when it was checked and 5 when it was unchecked; for example, turning background color
        // off sends 5.
        Intent intent = new Intent(this, DynamicServiceControlNew.class);
        intent.putExtra("data_notification", isChecked ? 4 : 5);
        startService(intent);
    }

    /**
     * Handles taps by view id. The two color cards open a picker preselected with the stored color
     * and apply the choice only in its callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.display_time_layout:
                SystemSettingsUtils.logEvent(this, "click", "btn_display_time", "bubble_scr");
                // The dialog gets this activity both as its context and as its Callback, so
                // closing it lands in onClosed; the field keeps it for onDestroy.
                displayTimeDialog = new BubbleTimerDialog(this, this);
                displayTimeDialog.show();
                break;
            case R.id.iv_icon_info:
                Toast.makeText(this, getString(R.string.enable_bubble_dynamic_toast), Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_icon_info_1:
                Toast.makeText(this, getString(R.string.enable_bubble_dynamic_toast), Toast.LENGTH_SHORT).show();
                break;
            case R.id.card_bubble_background_color:
                updateBackgroundColorViews();
                // The lambda returns Unit.INSTANCE because the callback is a Kotlin function type.
                // On a pick, it colors the card, stores the int, logs, and sends extra 5 to the
                // service.
                OsColorDialog.Companion.show(getSupportFragmentManager(), AppsUtils.getIntPref(this, "color_background"), integer -> {
                    backgroundCard.setCardBackgroundColor(integer);
                    AppsUtils.putIntPref(this, "color_background", integer);
                    SystemSettingsUtils.logEvent(this, "click", "btn_bubble_color", "bubble_scr");
                    Intent intent = new Intent(this, DynamicServiceControlNew.class);
                    intent.putExtra("data_notification", 5);
                    startService(intent);
                    return Unit.INSTANCE;
                });
                break;
            case R.id.card_bubble_border_color:
                updateBorderViews();
                OsColorDialog.Companion.show(getSupportFragmentManager(), AppsUtils.getIntPref(this, "color_border_dynamic"), integer -> {
                    borderCard.setCardBackgroundColor(integer);
                    AppsUtils.putIntPref(this, "color_border_dynamic", integer);
                    SystemSettingsUtils.logEvent(this, "click", "btn_bubble_border_color", "bubble_scr");
                    Intent intent = new Intent(this, DynamicServiceControlNew.class);
                    intent.putExtra("data_notification", 5);
                    startService(intent);
                    return Unit.INSTANCE;
                });
                break;
            // Removes the five color and width preferences so that later reads fall back to their
            // defaults. It then resets the visible state to match: color switches off, width 0, a
            // 3000 ms timer with its label, and the bubble on the right.
            case R.id.card_bubble_background_reset:
                SystemSettingsUtils.logEvent(this, "click", "btn_reset_default_bubble", "bubble_scr");
                AppsUtils.removePreference(this, "color_background");
                AppsUtils.removePreference(this, "color_border_dynamic");
                AppsUtils.removePreference(this, "enable_color_background");
                AppsUtils.removePreference(this, "enable_color_border_dynamic");
                AppsUtils.removePreference(this, "width_border_dynamic");
                backgroundCard.setCardBackgroundColor(getColor(R.color.ads_native_secondary_text));
                borderCard.setCardBackgroundColor(getColor(R.color.ads_native_secondary_text));
                binding.rowTwo.setAlpha(0.5f);
                backgroundSection.setAlpha(0.5f);
                borderSection.setAlpha(0.5f);
                backgroundColorSwitch.setChecked(false);
                borderColorSwitch.setChecked(false);
                borderWidthSeekBar.setProgress(0);
                AppsUtils.putIntPref(this, "timer_bubble_dynamic", 3000);
                if ((getTimerLabel(3000)) != null) {
                    timerText.setText(timerLabel);
                }
                // The notification switch is forced on and the dividers are recomputed. Then the
                // switch is turned off again, with show-notification false and show-all true, so
                // the reset ends with notifications off and the display-time row hidden.
                if (!notificationSwitch.isChecked()) {
                    notificationSwitch.setChecked(true);
                }
                updateVisibilityViews();
                displayTimeLayout.setVisibility(View.GONE);
                AppsUtils.putBooleanPref(this, "enable_bubble_show_notification", false);
                notificationSwitch.setChecked(false);
                AppsUtils.putBooleanPref(this, "enable_bubble_show_all", true);
                AppsUtils.setBubbleOnLeft(this, false);
                // Reads the side back from AppsUtils instead of assuming false, so the switch
                // shows whatever setBubbleOnLeft stored.
                leftSwitch.setChecked(AppsUtils.isBubbleOnLeft(this));
                updateBackgroundColorViews();
                updateBorderViews();
                // The extra is 5 on either branch, so the reset sends 5 whatever the bubble flag
                // holds.
                boolean isBubbleEnabled = AppsUtils.getBooleanPref(BubbleActivity.this, "enable_bubble_dynamic", true);
                Intent intent = new Intent(this, DynamicServiceControlNew.class);
                if (isBubbleEnabled) {
                    intent.putExtra("data_notification", 5);
                } else {
                    intent.putExtra("data_notification", 5);
                }
                startService(intent);
                break;
        }
    }

    /**
     * Order matters here. The binding is inflated and set before setupAds uses contentFrame, views
     * are looked up before loadSettings reads them, and the left switch is checked before its
     * listener is attached, so restoring it doesn't go through onSwitchChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        binding = ContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemSettingsUtils.logScreenEvent("bubble_scr", this);
        setupAds();
        bubbleSwitch = findViewById(R.id.sw_bubble_enabled);
        leftSwitch = findViewById(R.id.checkbox_bubble_left);
        leftSwitch.setChecked(AppsUtils.isBubbleOnLeft(this));
        leftSwitch.setOnCheckedChangeListener(this);
        bubbleSettingsLayout = findViewById(R.id.bubble_settings_layout);
        notificationSwitch = findViewById(R.id.sw_bubble_show_notification);
        displayTimeLayout = findViewById(R.id.display_time_layout);
        infoIcon = findViewById(R.id.iv_icon_info);
        enabledTitleText = findViewById(R.id.enable_title_text);
        timerText = findViewById(R.id.tv_timer_value);

        displayTimeLayout.setOnClickListener(this);
        infoIcon.setOnClickListener(this);

        applyInsets(binding.getRoot());
        // The top card acts as the back button and takes the interstitial check in onBackClicked.
        binding.cardTop.setOnClickListener(this::onBackClicked);

        backgroundSection = findViewById(R.id.transparency_background_section);
        borderSection = findViewById(R.id.transparency_border_section);
        backgroundCard = findViewById(R.id.card_bubble_background_color);
        borderCard = findViewById(R.id.card_bubble_border_color);
        CardView resetCard = findViewById(R.id.card_bubble_background_reset);
        backgroundColorSwitch = findViewById(R.id.sw_bubble_color_background);
        borderColorSwitch = findViewById(R.id.sw_bubble_color_border_dynamic);
        borderWidthSeekBar = findViewById(R.id.seekbar_bubble_border_width);
        infoIcon = findViewById(R.id.iv_icon_info);

        backgroundTitleText = findViewById(R.id.background_title_text);
        borderTitleText = findViewById(R.id.border_title_text);
        resetTitleText = findViewById(R.id.reset_title_text);
        timerTitleText = findViewById(R.id.timer_title_text);
        widthTitleText = findViewById(R.id.width_title_text);

        backgroundCard.setOnClickListener(this);
        borderCard.setOnClickListener(this);
        resetCard.setOnClickListener(this);
        backgroundColorSwitch.setOnCheckedChangeListener(this);
        borderColorSwitch.setOnCheckedChangeListener(this);
        infoIcon.setOnClickListener(this);
        // The saved width is applied before the change listener is attached, so restoring it
        // neither writes the preference nor starts the service. setMax(12) then limits the range
        // to 0 to 12, and ProgressBar clamps a higher saved value down to 12.
        int savedWidth = AppsUtils.getIntPref(this, "width_border_dynamic");
        borderWidthSeekBar.setProgress(savedWidth);
        borderWidthSeekBar.setOnSeekBarChangeListener(this);
        borderWidthSeekBar.setMax(12);

        loadSettings();
        // Attached after loadSettings, so restoring the switches doesn't reset the stored timer.
        bubbleSwitch.setOnCheckedChangeListener(this);
        notificationSwitch.setOnCheckedChangeListener(this);
        // These three calls re-derive the enabled look and the section states from the stored
        // flags once the switches are restored and wired.
        updateBubbleState();
        updateBackgroundColorViews();
        updateBorderViews();
    }

    /**
     * Dismisses a timer dialog that is still showing, so its window is not left attached to the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (displayTimeDialog != null && displayTimeDialog.isShowing()) {
            displayTimeDialog.dismiss();
        }
    }

    /**
     * Persists every progress change, whether it comes from the user or from setProgress, and
     * starts the service with extra 5 each time. fromUser is not consulted, so a drag sends one
     * intent per step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppsUtils.putIntPref(this, "width_border_dynamic", seekBar.getProgress());
        Intent intent = new Intent(this, DynamicServiceControlNew.class);
        intent.putExtra("data_notification", 5);
        startService(intent);
    }

    /**
     * Re-derives the dimmed rows, hidden sections and dividers from preferences each time the
     * screen returns, so changes made while it was away show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateBackgroundColorViews();
        updateBorderViews();
        updateVisibilityViews();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * When a drag ends, it stores the final width again and sends one more extra-5 intent; the
     * value matches the last write from onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppsUtils.putIntPref(this, "width_border_dynamic", seekBar.getProgress());
        Intent intent = new Intent(this, DynamicServiceControlNew.class);
        intent.putExtra("data_notification", 5);
        startService(intent);
    }

    /**
     * Maps exact millisecond values to string resources: 3000, 10000 and 30000 to second labels,
     * and 60000, 300000 and 600000 to minute labels. A match is also stored in timerLabel before
     * being returned. Any other value, for example 1 or 5000, returns null and leaves timerLabel
     * unchanged.
     */
    private String getTimerLabel(int value) {
        if (value == 3000) {
            return timerLabel = BubbleActivity.this.getString(R.string.Delay_3sec);
        } else if (value == 10000) {
            return timerLabel = BubbleActivity.this.getString(R.string.Delay_10sec);
        } else if (value == 30000) {
            return timerLabel = BubbleActivity.this.getString(R.string.Delay_30sec);
        } else if (value == 60000) {
            return timerLabel = BubbleActivity.this.getString(R.string.DelayP_1min);
        } else if (value == 300000) {
            return timerLabel = BubbleActivity.this.getString(R.string.DelayP_5min);
        } else if (value == 600000) {
            return timerLabel = BubbleActivity.this.getString(R.string.DelayP_10min);
        }
        return null;
    }

    /**
     * Called when the timer dialog closes; it rereads the stored timer, defaulting to 3000. Only a
     * recognized value updates the text and starts the service with extra 4, so with 1 stored
     * nothing happens.
     */
    @Override
    public void onClosed() {
        if ((getTimerLabel(AppsUtils.getIntPref(BubbleActivity.this, "timer_bubble_dynamic", 3000))) != null) {
            timerText.setText(timerLabel);
            AppsUtils.getBooleanPref(BubbleActivity.this, "enable_bubble_dynamic", true);
            Intent intent = new Intent(this, DynamicServiceControlNew.class);
            intent.putExtra("data_notification", 4);
            startService(intent);
        }
    }
}
