package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding2.SettingsPanelBinding2;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.norravo.common.osview.view.OsSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The display screen, opened from the home row; its settings as the service and island views read them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDisplayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DynamicDisplayActivity openDisplay() {
        MainActivityTest.grantIslandPermissions();
        AppsUtils.setViewEnabled(app, true);
        Intent intent = MainActivityTest.click(MainActivityTest.openMain(), R.id.btn_display);
        DynamicDisplayActivity display = Robolectric.buildActivity(DynamicDisplayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
        return display;
    }

    private static SettingsPanelBinding2 binding(DynamicDisplayActivity display) {
        return SettingsPanelBinding2.bind(((ViewGroup) display.findViewById(android.R.id.content)).getChildAt(0));
    }

    private List<Intent> serviceIntents() {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(DynamicServiceControlNew.class.getName(), i.getComponent().getClassName());
            intents.add(i);
        }
        return intents;
    }

    @Test
    public void sizePositionAndModeAreStoredAndSent() {
        DynamicDisplayActivity display = openDisplay();
        SettingsPanelBinding2 binding = binding(display);
        SharedPreferences islandPrefs = app.getSharedPreferences("shared-preferences", Context.MODE_PRIVATE);

        View decor = display.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2340);
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            binding.sliderFive.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], step[1], 10, 0));
        }
        int width = islandPrefs.getInt("display_width_new", 0);
        assertEquals((int) binding.sliderFive.getCurrentValue(), width);
        assertTrue(width > 0);
        List<Intent> sent = serviceIntents();
        assertEquals(width, sent.get(sent.size() - 1).getIntExtra("display_width_new", -1));
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra("with_animation", false));

        binding.sliderFour.setCurrentValue(60, true);
        assertEquals(60, islandPrefs.getInt("display_vertical", 14));
        sent = serviceIntents();
        assertEquals(60, sent.get(sent.size() - 1).getIntExtra("display_vertical", -1));

        binding.textValueOne.performClick();
        assertFalse(AppsUtils.isAlwaysShow(app));
        assertEquals(6, serviceIntents().get(0).getIntExtra("data_notification", -1));

        display.findViewById(R.id.reset_display_layout).performClick();
        assertTrue(AppsUtils.isAlwaysShow(app));
        assertFalse(islandPrefs.contains("display_width_new"));
        assertFalse(islandPrefs.contains("display_vertical"));
        sent = serviceIntents();
        assertEquals(7, sent.get(sent.size() - 1).getIntExtra("data_notification", -1));
    }

    @Test
    public void fillColourFromThePickerIsStoredAndSent() {
        DynamicDisplayActivity display = openDisplay();
        binding(display).osSwitchTwo.performClick();
        assertTrue(AppsUtils.isDynamicColor(app));

        display.findViewById(R.id.card_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment picker = display.getSupportFragmentManager().findFragmentByTag("OsColorDialog");
        assertNotNull(picker);
        ViewGroup palette = picker.requireView().findViewById(R.id.palette_grid);
        palette.getChildAt(0).performClick();
        shadowOf(app).clearStartedServices();
        picker.requireView().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.parseColor("#FF2525"), AppsUtils.getDynamicColorValue(app));
        assertEquals(8, serviceIntents().get(0).getIntExtra("data_notification", -1));
    }

    @Test
    public void musicVisualizerSendsAnUnpaidUserToThePaywall() {
        DynamicDisplayActivity display = openDisplay();
        OsSwitchView visualizer = display.findViewById(R.id.visualizer_switch);
        visualizer.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(display).getNextStartedActivity();
        assertEquals(PaymentMainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(visualizer.isChecked());
        assertFalse(AppsUtils.isMusicVisualizerEnabled(app));
    }
}
