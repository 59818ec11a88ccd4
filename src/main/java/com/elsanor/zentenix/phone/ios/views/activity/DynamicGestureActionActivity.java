/*
 * Lets the user choose which of five actions one gesture (single tap, long press or double tap,
 * passed in the intent) performs, and stores that choice in shared preferences under the gesture's
 * enum name. onCreate resolves the gesture, then updateIndicators marks the stored choice. Each
 * row's click goes through saveGestureAction, which writes the code, logs, refreshes the marks and
 * finishes with RESULT_OK. Codes 1 to 5 stand for open, expand, shortcut, clear and hide, and
 * gestureCode supplies the code used when nothing is stored. gestureType must be set before any
 * other method runs, because each of them switches on it or uses its name.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import app.ads2.BaseAdsActivity;

import ads.AppConfig;
import ads.extensions.AppInitializer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.ui.binding2.IconGridItemBinding;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.utils.ViewAnimations;

import java.io.Serializable;

public final class DynamicGestureActionActivity extends BaseAdsActivity {
    /**
     * Set in onCreate before any setup method reads it.
     */
    private IconGridItemBinding binding;
    /**
     * Resolved once in onCreate and also used, through toString, as the preference key, so
     * renaming a constant would make values saved under the old name unreachable.
     */
    private GestureAction gestureType;

    /**
     * Arrives as a Serializable intent extra under "gesture_type".
     */
    public enum GestureAction {
        SINGLETAP, LONGPRESS, DOUBLETAP
    }

    // Action used for the gesture when none has been saved yet
    private final int gestureCode() {
        // Example: LONGPRESS yields 2, so an unconfigured long press reads as the same code the
        // expand row saves.
        int code;
        switch (gestureType) {
            case SINGLETAP:
                code = 1;
                break;
            case LONGPRESS:
                code = 2;
                break;
            case DOUBLETAP:
                code = 3;
                break;
            default:
                // Unreachable while the enum has three constants; it only triggers if a constant
                // is added without a case here.
                throw new NoWhenBranchMatchedException();
        }
        return code;
    }

    private final void setupBackGroupClick() {
        IconGridItemBinding binding = this.binding;
        CardView backGroup = binding.cardTop;
        // Clicks on the top card go to handleBackClick, which either shows an interstitial or
        // finishes.
        ViewAnimations.setDebouncedClickListener(backGroup, view ->
                handleBackClick(DynamicGestureActionActivity.this, view));
    }

    private static final Unit handleBackClick(DynamicGestureActionActivity dynamicGestureActionActivity, View view) {
        // The click is logged before the branch, so it is recorded either way.
        dynamicGestureActionActivity.trackEvent("click", "btn_back");
        // The back card reads the same remote flag as isBackAdEnabled.
        if (AppConfig.getInstance().getBoolean("inter_back_gesture_action_screen")) {
            // This branch does not call finish itself.
            dynamicGestureActionActivity.showInterstitial(false);
        } else {
            dynamicGestureActionActivity.finish();
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds the event name from the gesture and the action suffix, e.g. DOUBLETAP with "hide"
     * logs "select_double_tap_hide", tagged with this screen's name.
     */
    private final void logSelection(String str) {
        switch (gestureType) {
            case SINGLETAP:
                SystemSettingsUtils.logEvent(this, "select", "select_single_tap_" + str, getScreenName());
                break;
            case LONGPRESS:
                SystemSettingsUtils.logEvent(this, "select", "select_long_press_" + str, getScreenName());
                break;
            case DOUBLETAP:
                SystemSettingsUtils.logEvent(this, "select", "select_double_tap_" + str, getScreenName());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final void saveGestureAction(int i, String str) {
        // Example: tapping clear on the single-tap screen stores 4 under "SINGLETAP".
        SharedPreferences.Editor edit = SystemSettingsUtils.getSharedPrefs(this).edit();
        edit.putInt(gestureType.toString(), i);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // updateIndicators below already reads the new code.
        edit.apply();
        logSelection(str);
        updateIndicators();
        // -1 is RESULT_OK, telling the caller a choice was saved, and the screen closes right
        // after.
        setResult(-1);
        finish();
    }

    /**
     * Each row is wired to a fixed action code; the fourth code comes from container5 and the
     * fifth from container4, so codes do not follow container order.
     */
    private final void setupClickListeners() {
        IconGridItemBinding binding = this.binding;
        RelativeLayout rlOpenApp = binding.container1;
        ViewAnimations.setDebouncedClickListener(rlOpenApp, view ->
                handleOpenAppClick(this, view));

        IconGridItemBinding binding2 = this.binding;
        RelativeLayout rlExpand = binding2.container2;
        ViewAnimations.setDebouncedClickListener(rlExpand, view ->
                handleExpandClick(this, view));

        IconGridItemBinding binding3 = this.binding;
        RelativeLayout rlShortcuts = binding3.container3;
        ViewAnimations.setDebouncedClickListener(rlShortcuts, view ->
                handleShortcutClick(this, view));

        IconGridItemBinding binding4 = this.binding;
        RelativeLayout rlClearNotification = binding4.container5;
        ViewAnimations.setDebouncedClickListener(rlClearNotification, view ->
                handleClearClick(this, view));

        IconGridItemBinding binding5 = this.binding;
        RelativeLayout rlHide = binding5.container4;
        ViewAnimations.setDebouncedClickListener(rlHide, view ->
                handleHideClick(this, view));
    }

    /**
     * Each of the five action handlers fixes the code and the log suffix that saveGestureAction
     * receives.
     */
    private static final Unit handleOpenAppClick(DynamicGestureActionActivity dynamicGestureActionActivity, View view) {
        dynamicGestureActionActivity.saveGestureAction(1, "open");
        return Unit.INSTANCE;
    }

    private static final Unit handleExpandClick(DynamicGestureActionActivity dynamicGestureActionActivity, View view) {
        dynamicGestureActionActivity.saveGestureAction(2, "expand");
        return Unit.INSTANCE;
    }

    private static final Unit handleShortcutClick(DynamicGestureActionActivity dynamicGestureActionActivity, View view) {
        dynamicGestureActionActivity.saveGestureAction(3, "shortcut");
        return Unit.INSTANCE;
    }

    private static final Unit handleClearClick(DynamicGestureActionActivity dynamicGestureActionActivity, View view) {
        dynamicGestureActionActivity.saveGestureAction(4, "clear");
        return Unit.INSTANCE;
    }

    private static final Unit handleHideClick(DynamicGestureActionActivity dynamicGestureActionActivity, View view) {
        dynamicGestureActionActivity.saveGestureAction(5, "hide");
        return Unit.INSTANCE;
    }

    /**
     * Shows one check icon for a code from 1 to 5 and hides the rest with INVISIBLE, so the rows
     * keep their layout; a stored code outside 1 to 5 hides all five. Mapping: 1 to icon2, 2 to
     * icon1, 3 to icon5, 4 to icon3, 5 to icon4.
     */
    private final void updateIndicators() {
        int gestureCode = SystemSettingsUtils.getSharedPrefs(this).getInt(gestureType.toString(), gestureCode());
        if (gestureCode == 1) {
            binding.icon2.setVisibility(View.VISIBLE);
        } else {
            binding.icon2.setVisibility(View.INVISIBLE);
        }
        if (gestureCode == 2) {
            binding.icon1.setVisibility(View.VISIBLE);
        } else {
            binding.icon1.setVisibility(View.INVISIBLE);
        }
        if (gestureCode == 3) {
            binding.icon5.setVisibility(View.VISIBLE);
        } else {
            binding.icon5.setVisibility(View.INVISIBLE);
        }
        if (gestureCode == 4) {
            binding.icon3.setVisibility(View.VISIBLE);
        } else {
            binding.icon3.setVisibility(View.INVISIBLE);
        }
        if (gestureCode == 5) {
            binding.icon4.setVisibility(View.VISIBLE);
            // Returns early so icon4 is not hidden again when it is the selected one.
            return;
        }
        binding.icon4.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isBackAdEnabled() {
        // Same remote key that handleBackClick reads.
        return AppConfig.getInstance().getBoolean("inter_back_gesture_action_screen");
    }

    @Override
    public String getScreenName() {
        return "gesture_action_scr";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        AppInitializer.initialize(this);
        // binding must be set before setupBackGroupClick and the other setup calls dereference it.
        IconGridItemBinding bing = IconGridItemBinding.inflate(getLayoutInflater());
        this.binding = bing;
        setContentView(bing.getRoot());
        trackScreenView();
        Serializable serializableExtra = getIntent().getSerializableExtra("gesture_type");
        // A missing extra, or one of another type, falls back to SINGLETAP instead of failing.
        GestureAction gestureAction = serializableExtra instanceof GestureAction ? (GestureAction) serializableExtra : null;
        if (gestureAction == null) {
            gestureAction = GestureAction.SINGLETAP;
        }
        this.gestureType = gestureAction;
        // These run only after gestureType is set; updateIndicators and the listeners would throw
        // on a null gestureType.
        setupBackGroupClick();
        updateIndicators();
        setupClickListeners();
        switch (gestureType) {
            case SINGLETAP:
                binding.titleText.setText(getString(R.string.single_tap));
                break;
            case LONGPRESS:
                binding.titleText.setText(getString(R.string.long_press));
                break;
            case DOUBLETAP:
                binding.titleText.setText(getString(R.string.double_tap));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        applyInsets(binding.getRoot());
    }
}
