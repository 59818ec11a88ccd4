package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.island.ui.GestureBinder;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicGestureActionActivityTest {

    @Test
    public void longPressActionPickedOnItsScreenIsWhatTheIslandRuns() {
        AppsUtils.setViewEnabled(RuntimeEnvironment.getApplication(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_gesture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DynamicGestureActivity gestures = Robolectric.buildActivity(DynamicGestureActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        gestures.findViewById(R.id.gesture_long_press).performClick();
        Intent intent = shadowOf(gestures).getNextStartedActivity();
        DynamicGestureActionActivity action =
                Robolectric.buildActivity(DynamicGestureActionActivity.class, intent).setup().get();
        action.findViewById(R.id.container1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(action.isFinishing());

        List<String> ran = new ArrayList<>();
        GestureBinder binder = new GestureBinder(new View(main),
                Robolectric.buildService(DynamicServiceControlNew.class).get(),
                () -> { ran.add("open app"); return Unit.INSTANCE; },
                () -> { ran.add("big view"); return Unit.INSTANCE; },
                () -> { ran.add("remove"); return Unit.INSTANCE; });
        GestureBinder.dispatchLongPress(binder);
        assertEquals(List.of("open app"), ran);
    }
}
