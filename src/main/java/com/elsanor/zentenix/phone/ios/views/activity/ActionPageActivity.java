/*
 * Builds the page description that the inherited onboarding flow uses for a wallpaper-setting step
 * by overriding three hooks of OnboardingActivity. createConfig packs an Intent for MainActivity,
 * color and drawable resources, localized title, body and button strings, three text styles and a
 * "set_wallpaper" action into one PageConfig. createFirstFragment supplies an
 * UnlockAnimationFragment, and the screen reports itself as "action_page_src".
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import page.PageAction;
import page.PageConfig;
import config.TextGravityConfig;

import kotlin.jvm.internal.Intrinsics;

import ads.extensions.AdsUtilsKt;

import app.onboarding.OnboardingActivity;
import app.onboarding.OnboardingFragment;
import app.permission.fragment.UnlockAnimationFragment;

import android.content.Intent;
import android.graphics.Typeface;

import com.elsanor.zentenix.phone.ios.R;

public final class ActionPageActivity extends OnboardingActivity {
    @Override
    public PageConfig createConfig() {
        // Only the target class is set on this Intent; what starts it is left to PageConfig and
        // its consumers.
        Intent intent = new Intent(this, (Class<?>) MainActivity.class);
        Integer numValueOf = Integer.valueOf(R.color.permission_ending_background);
        Integer numValueOf2 = Integer.valueOf(R.drawable.ic_step_wallpaper);
        Integer numValueOf3 = Integer.valueOf(R.drawable.img_wallpaper_step);
        String string = getString(R.string.permission_ending_title);
        // Fails fast with an exception labelled "getString(...)" if a string lookup comes back
        // null, so PageConfig never receives a null text.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The body string follows the same fetch-and-check pattern as the title.
        String string2 = getString(R.string.permission_ending_body);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        String string3 = getString(R.string.permission_ending_btn_continue);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        // Slots left to the constructor's defaults are passed those default values
        return new PageConfig(intent, numValueOf, null, numValueOf2, null, numValueOf3, string, "", string2, string3, new TextGravityConfig(Integer.valueOf(R.color.day_night_on_surface_1), Float.valueOf(AdsUtilsKt.dpToPxFloat(14.0f, this)), Typeface.DEFAULT_BOLD, 17), null, new TextGravityConfig(Integer.valueOf(R.color.day_night_on_surface_2), Float.valueOf(AdsUtilsKt.dpToPxFloat(16.0f, this)), Typeface.DEFAULT, 17), null, new TextGravityConfig(Integer.valueOf(R.color.day_night_on_primary), Float.valueOf(AdsUtilsKt.dpToPxFloat(12.0f, this)), null, 17), -1, java.util.Collections.emptyList(), new PageAction("set_wallpaper"));
    }

    /**
     * Always hands back a fresh UnlockAnimationFragment instance.
     */
    @Override
    protected OnboardingFragment createFirstFragment() {
        return new UnlockAnimationFragment();
    }

    @Override
    public String getScreenName() {
        return "action_page_src";
    }
}
