/*
 * Ad callback that, on onNextAction, opens MainActivity from the given start-page activity and
 * finishes that activity, so onboarding leaves the back stack.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import android.content.Intent;

import adcallback.AdCallback;

class MainScreenCallback extends AdCallback {
    final DynamicStartPageActivity activity;

    @Override
    public void onNextAction() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    MainScreenCallback(DynamicStartPageActivity activity) {
        this.activity = activity;
    }
}
