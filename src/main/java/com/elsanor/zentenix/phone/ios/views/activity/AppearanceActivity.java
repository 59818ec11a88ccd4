/*
 * Settings screen where the user picks a light, dark or follow-system theme. onCreate inflates the
 * view binding, loads the stored mode from AppsUtils, draws the current selection and then wires
 * the listeners. Tapping the light or dark row unchecks the follow-system switch and applies mode
 * 1 or 2; checking the switch applies -1. These values are the AppCompatDelegate night-mode
 * constants, passed straight to setDefaultNightMode. A new mode is saved through AppsUtils,
 * applied app-wide and reflected in the icons. Every method reads binding, so none may run before
 * onCreate has set it.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ui.binding2.SettingsBinding;

import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.ViewAnimations;

import app.ads2.BaseAdsActivity;

public final class AppearanceActivity extends BaseAdsActivity {
    @Override
    public String getScreenName() {
        return "appearance_scr";
    }

    /**
     * Set once in onCreate; each read checks it and throws UninitializedPropertyAccessException if
     * it is still null.
     */
    private SettingsBinding binding;
    /**
     * Holds 1 (light), 2 (dark) or -1 (follow system); the initial 1 is replaced in onCreate by
     * the stored value.
     */
    private int appearanceMode = 1;

    /**
     * Pads the root by the largest of the system-bar, cutout and keyboard insets, so content stays
     * clear of the keyboard when it is open. Returning CONSUMED stops child views from applying
     * the same insets again.
     */
    private static final WindowInsetsCompat applyWindowInsets(AppearanceActivity appearanceActivity, View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets insetsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());
        Intrinsics.checkNotNullExpressionValue(insetsCompat, "getInsets(...)");
        SettingsBinding settingsBinding = appearanceActivity.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding = null;
        }
        View root = settingsBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        root.setPadding(insetsCompat.left, insetsCompat.top, insetsCompat.right, insetsCompat.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Skips all work when the mode is unchanged. For example, tapping the light row while the mode
     * is already 1 only unchecks the switch and neither saves nor reapplies the night mode.
     */
    private final void setAppearanceMode(int i) {
        if (this.appearanceMode != i) {
            this.appearanceMode = i;
            AppsUtils.setAiThemeAppearance(this, i);
            AppCompatDelegate.setDefaultNightMode(i);
            updateIcons(i);
        }
    }

    private final void setupListeners() {
        SettingsBinding settingsBinding = this.binding;
        SettingsBinding settingsBinding2 = null;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding = null;
        }
        // The card closes this screen without touching the mode.
        settingsBinding.cardOne.setOnClickListener(view -> {
            finish();
        });
        SettingsBinding settingsBinding3 = this.binding;
        if (settingsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding3 = null;
        }
        ConstraintLayout ctlLight = settingsBinding3.layoutOne;
        Intrinsics.checkNotNullExpressionValue(ctlLight, "ctlLight");
        ViewAnimations.setDebouncedClickListener(ctlLight, it -> AppearanceActivity.selectLightMode(this, it));
        SettingsBinding settingsBinding4 = this.binding;
        if (settingsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding4 = null;
        }
        ConstraintLayout ctlDark = settingsBinding4.layoutTwo;
        Intrinsics.checkNotNullExpressionValue(ctlDark, "ctlDark");
        ViewAnimations.setDebouncedClickListener(ctlDark, it -> AppearanceActivity.selectDarkMode(this, it));
        SettingsBinding settingsBinding5 = this.binding;
        if (settingsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            settingsBinding2 = settingsBinding5;
        }
        // Switch changes go to onFollowSystemChanged, which acts only on the checked state.
        settingsBinding2.switchView.setCheckChangeListener((switchView, isChecked) -> AppearanceActivity.onFollowSystemChanged(this, (OsSwitchView) switchView, ((Boolean) isChecked).booleanValue()));
    }

    private static final Unit selectLightMode(AppearanceActivity appearanceActivity, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SettingsBinding settingsBinding = appearanceActivity.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding = null;
        }
        // The row is cleared before the mode changes, and onFollowSystemChanged ignores false, so
        // this uncheck can never reapply -1.
        settingsBinding.switchView.setChecked(false, false);
        appearanceActivity.setAppearanceMode(1);
        return Unit.INSTANCE;
    }

    private static final Unit selectDarkMode(AppearanceActivity appearanceActivity, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SettingsBinding settingsBinding = appearanceActivity.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding = null;
        }
        settingsBinding.switchView.setChecked(false, false);
        appearanceActivity.setAppearanceMode(2);
        return Unit.INSTANCE;
    }

    private static final Unit onFollowSystemChanged(AppearanceActivity appearanceActivity, OsSwitchView osSwitchView, boolean z) {
        Intrinsics.checkNotNullParameter(osSwitchView, "<unused var>");
        // Unchecking the switch changes nothing. The mode stays -1, and both icons stay unselected
        // until the user taps a row.
        if (z) {
            appearanceActivity.setAppearanceMode(-1);
        }
        return Unit.INSTANCE;
    }

    /**
     * Brings the icons and the switch in line with appearanceMode; the switch is checked only for
     * -1.
     */
    private final void refreshSelection() {
        updateIcons(this.appearanceMode);
        SettingsBinding settingsBinding = this.binding;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding = null;
        }
        settingsBinding.switchView.setChecked(this.appearanceMode == -1, false);
    }

    /**
     * imageTwo marks mode 1 and imageOne marks mode 2. For -1, neither matches, so both show the
     * unselected drawable.
     */
    private final void updateIcons(int appearanceMode) {
        SettingsBinding settingsBinding = this.binding;
        SettingsBinding settingsBinding2 = null;
        if (settingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBinding = null;
        }
        settingsBinding.imageTwo.setImageResource(appearanceMode == 1 ? R.drawable.ic_mode_selected : R.drawable.ic_mode_unselected);
        SettingsBinding settingsBinding3 = this.binding;
        if (settingsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            settingsBinding2 = settingsBinding3;
        }
        settingsBinding2.imageOne.setImageResource(appearanceMode == 2 ? R.drawable.ic_mode_selected : R.drawable.ic_mode_unselected);
    }

    @Override
    public void applyInsets(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The listener is set on whatever view the base class passes in, but the padding always
        // goes on binding's root.
        ViewCompat.setOnApplyWindowInsetsListener(view, (insetsView, windowInsetsCompat) -> AppearanceActivity.applyWindowInsets(this, insetsView, windowInsetsCompat));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsBinding settingsBindingInflate = SettingsBinding.inflate(getLayoutInflater());
        this.binding = settingsBindingInflate;
        if (settingsBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            settingsBindingInflate = null;
        }
        setContentView(settingsBindingInflate.getRoot());
        // The field is written directly rather than through setAppearanceMode, so opening the
        // screen neither saves the mode again nor calls setDefaultNightMode.
        this.appearanceMode = AppsUtils.getAiThemeAppearance(this);
        // Runs before setupListeners, so the switch's setChecked here happens while no listener is
        // attached and cannot trigger onFollowSystemChanged.
        refreshSelection();
        setupListeners();
    }
}
