/*
 * Walks the user through up to three special permissions, one PermissionFragment at a time, then
 * opens MainActivity: notification listener (1), accessibility service (2) and battery
 * optimisation exemption (3). onCreate queues the codes still missing, and the PriorityQueue hands
 * them out in ascending order. showNextPermission asks nextPermissionFragment for the next code to
 * show and falls through to MainActivity when none is left. The Continue button and onResume,
 * after the user returns from system settings, both advance the same queue, and lastPermission
 * decides which head is skipped.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;

import app.ads2.BaseAdsActivity;

import ads.AdRegistry;
import ads.extensions.AppInitializer;

import app.permission.fragment.PermissionFragment;
import app.ui.binding2.CardItemBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;
import com.elsanor.zentenix.phone.ios.utils.OtherUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.PriorityQueue;

public class DynamicPermissionActivity extends BaseAdsActivity {
    @Override
    public String getScreenName() {
        return "permission_scr";
    }


    private CardItemBinding binding;
    /**
     * Codes not yet dealt with, smallest first, so notification always comes before accessibility
     * and battery.
     */
    PriorityQueue<Integer> pendingPermissions = new PriorityQueue<>();
    private Fragment currentFragment;
    private TextView continueButton;
    /**
     * -1 matches no code, so the first lookup never skips the head.
     */
    private int lastPermission = -1;

    /**
     * Static bridge called from the anonymous Runnable in onResume.
     */
    static void advancePermissionFlow(DynamicPermissionActivity activity) {
        activity.showNextPermission();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);

        binding = CardItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // Pressing Continue moves on even when the shown permission is still missing.
        continueButton = findViewById(R.id.name_txt);
        continueButton.setOnClickListener(this::onContinueClick);
        if (!SystemSettingsUtils.isNotificationListenerEnabled(this)) {
            pendingPermissions.add(1);
        }
        if (!AppsUtils.isAccessibilityServiceEnabled(DynamicPermissionActivity.this)) {
            pendingPermissions.add(2);
        }
        if (AppsUtils.isBatteryOptimizationActive(this)) {
            pendingPermissions.add(3);
        }
        // With nothing queued this goes straight to MainActivity.
        showNextPermission();

        applyInsets(binding.getRoot());
    }

    private boolean isPermissionGranted(int i) {
        switch (i) {
            case 1:
                return SystemSettingsUtils.isNotificationListenerEnabled(this);
            case 2:
                return AppsUtils.isAccessibilityServiceEnabled(this);
            case 3:
                // Code 3 counts as granted when battery optimisation is not active for the app.
                return !AppsUtils.isBatteryOptimizationActive(this);
            default:
                return false;
        }
    }

    /**
     * Trace with queue {1,3} and lastPermission -1: 1 is missing, so it is peeked, logged and
     * shown, and lastPermission becomes 1. On Continue, 1 is still the head and equals
     * lastPermission, so it is polled and 3 is shown. A further Continue drops 3, the queue
     * empties and null is returned.
     */
    private Fragment nextPermissionFragment(boolean isRemove) {
        while (pendingPermissions.size() > 0) {
            boolean isGrant = isPermissionGranted(pendingPermissions.peek());
            if (isGrant || lastPermission == pendingPermissions.peek()) {
                // Already granted or the same as the one last shown: drop it
                pendingPermissions.poll();
            } else {
                // The only caller passes false, so the code stays queued and onResume can still
                // find and remove it.
                lastPermission = isRemove ? pendingPermissions.poll() : pendingPermissions.peek();
                logInstallStep(lastPermission);
                return PermissionFragment.newInstance(lastPermission);
            }
        }
        return null;
    }

    private void logInstallStep(int i) {
        // Step analytics are sent only until the first install is marked done.
        boolean skip = OtherUtils.isFirstInstallDone(this);
        if (skip) {
            return;
        }
        switch (i) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("dynamic_first_install", "notification");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("dynamic_first_install", bundle);
                break;
            case 2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("dynamic_first_install", "accessibility");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("dynamic_first_install", bundle2);
                break;
            case 3:
                Bundle bundle3 = new Bundle();
                bundle3.putString("dynamic_first_install", "battery_optimization");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("dynamic_first_install", bundle3);
                break;
            default:
        }
    }

    private void onContinueClick(View view) {
        showNextPermission();
    }

    /**
     * Posted through a Handler, so the commit runs after the current callback returns; if the
     * transaction throws, the flow skips ahead to MainActivity.
     */
    private void showFragment() {
        try {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.permission_slide_in, R.anim.permission_slide_out).replace(R.id.sample_container, currentFragment).addToBackStack(null).commit();
        } catch (Exception e) {
            openMainActivity();
        }
    }

    @Override
    protected void onBackAction() {
        // Back closes this screen without opening MainActivity.
        finish();
    }

    private void openMainActivity() {
        // Shared exit of the flow, reached when the queue runs dry or a fragment transaction
        // fails.
        Intent intent = new Intent(this, MainActivity.class);
        AdRegistry.getInstance().getResumeAdsManager().skipNextResume();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showNextPermission() {
        currentFragment = nextPermissionFragment(false);
        if (currentFragment != null) {
            new Handler().post(this::showFragment);
        } else {
            openMainActivity();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied on each focus change so the window can draw under the transparent status and
        // navigation bars set in onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user comes back, a queued permission that is now on is removed and the flow
        // advances, with a toast confirming it.
        if (pendingPermissions.contains(Integer.valueOf(1)) && SystemSettingsUtils.isNotificationListenerEnabled(this)) {
            pendingPermissions.remove(Integer.valueOf(1));
            showNextPermission();
            Toast.makeText(this, getString(R.string.permission_notification_granted), Toast.LENGTH_SHORT).show();
        }
        if (pendingPermissions.contains(Integer.valueOf(2)) && AppsUtils.isAccessibilityServiceEnabled(this)) {
            pendingPermissions.remove(Integer.valueOf(2));
            showNextPermission();
            Toast.makeText(this, getString(R.string.permission_accessibility_granted), Toast.LENGTH_SHORT).show();
        }
        // The battery setting is checked again only 1000 ms after resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingPermissions.contains(Integer.valueOf(3)) && !AppsUtils.isBatteryOptimizationActive(DynamicPermissionActivity.this)) {
                    pendingPermissions.remove(Integer.valueOf(3));
                    advancePermissionFlow(DynamicPermissionActivity.this);
                    Toast.makeText(DynamicPermissionActivity.this, getString(R.string.permission_battery_granted), Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000L);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
