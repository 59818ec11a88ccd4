/*
 * Settings screen that sends each of three gesture rows to one shared action screen, tagging the
 * launch Intent with the chosen gesture. onCreate applies the theme, inflates the layout, logs the
 * visit, then wires the row and back listeners; both exit paths simply call finish().
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elsanor.zentenix.phone.ios.R;

import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import app.ads2.BaseAdsActivity;
import com.elsanor.zentenix.phone.ios.utils.ActivityThemeHelper;

/**
 * Gesture settings: each row opens DynamicGestureActionActivity for its gesture; the back group
 * tap or back navigation closes the screen.
 */
public class DynamicGestureActivity extends BaseAdsActivity {
    @Override
    public String getScreenName() {
        return "gesture_screen";
    }

    private LinearLayout backGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so any theme it sets is in effect when the layout is
        // inflated.
        ActivityThemeHelper.apply(this);

        setContentView(R.layout.activity_gesture);

        // Logged under the same name getScreenName returns.
        SystemSettingsUtils.logScreenEvent("gesture_screen", this);

        backGroup = findViewById(R.id.back_group);
        // The method reference fits View.OnClickListener, which is why closeScreen takes a View it
        // ignores.
        backGroup.setOnClickListener(this::closeScreen);
        findViewById(R.id.gesture_single_tap).setOnClickListener(v -> openGestureAction(DynamicGestureActionActivity.GestureAction.SINGLETAP));
        findViewById(R.id.gesture_long_press).setOnClickListener(v -> openGestureAction(DynamicGestureActionActivity.GestureAction.LONGPRESS));
        findViewById(R.id.gesture_double_tap).setOnClickListener(v -> openGestureAction(DynamicGestureActionActivity.GestureAction.DOUBLETAP));
    }

    // DynamicGestureActionActivity reads the gesture from the "gesture_type" extra.
    private void openGestureAction(DynamicGestureActionActivity.GestureAction gesture) {
        Intent intent = new Intent(this, DynamicGestureActionActivity.class);
        // An enum is Serializable, so this uses the Serializable putExtra overload and the
        // receiver must read it back as a serializable extra.
        intent.putExtra("gesture_type", gesture);
        startActivity(intent);
    }

    private void closeScreen(View view) {
        finish();
    }

    @Override
    protected void onBackAction() {
        // Same effect as tapping the back group.
        finish();
    }

}
