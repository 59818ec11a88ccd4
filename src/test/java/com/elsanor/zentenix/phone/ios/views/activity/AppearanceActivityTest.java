package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import app.ui.binding2.SettingsBinding;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppearanceActivityTest {

    @Test
    public void darkThenSystemAreStoredForTheAppAndApplied() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = MainActivityTest.click(MainActivityTest.openMain(), R.id.appearance);
        AppearanceActivity appearance = Robolectric.buildActivity(AppearanceActivity.class, intent).setup().get();
        SettingsBinding binding = SettingsBinding.bind(
                ((ViewGroup) appearance.findViewById(android.R.id.content)).getChildAt(0));

        binding.layoutTwo.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppsUtils.getAiThemeAppearance(app));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        binding.switchView.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppsUtils.getAiThemeAppearance(app));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
