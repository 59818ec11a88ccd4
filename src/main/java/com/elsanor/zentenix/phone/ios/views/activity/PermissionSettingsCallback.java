/*
 * Handles the dialog shown when the master switch lacks required permissions. The positive button
 * opens DynamicPermissionActivity from the given activity, and the negative button does nothing.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import android.content.Intent;

import app.billing.PermissionCallback;

class PermissionSettingsCallback implements PermissionCallback {

    private final MainActivity activity;

    PermissionSettingsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        Intent intent = new Intent(activity, DynamicPermissionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onNegativeClick() {
        // Do nothing
    }
}
