package com.elsanor.zentenix.phone.ios.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elsanor.zentenix.phone.ios.R;

import analytics.ScreenTracker;
import base.BaseActivity;
import ui.ActivityStyler;

/**
 * Screen whose only interaction is closing, either through the back group tap or back navigation.
 */
public class DynamicGestureActivity extends BaseActivity {
    private LinearLayout backGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStyler.apply(this);

        setContentView(R.layout.activity_gesture);

        ScreenTracker.logScreen(this, "gesture_screen");

        backGroup = findViewById(R.id.back_group);
        backGroup.setOnClickListener(this::closeScreen);

    }

    private void closeScreen(View view) {
        finish();
    }

    @Override
    protected void onBackAction() {
        finish();
    }

}
