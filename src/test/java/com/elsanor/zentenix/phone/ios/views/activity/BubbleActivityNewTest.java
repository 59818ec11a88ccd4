package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bubble row: on/off and display time, each stored where the island reads it and sent to the service. */
@RunWith(RobolectricTestRunner.class)
public class BubbleActivityNewTest {

    /** Grants what MainActivity's island switch needs, then taps the row and opens the screen it starts. */
    static <T extends Activity> T openFromMain(int row, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityTest.grantIslandPermissions();
        AppsUtils.setViewEnabled(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The last service start the app asked for; asserts it went to the island service with this code. */
    static Intent lastServiceStart(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) last = next;
        assertEquals(service.getName(), last.getComponent().getClassName());
        return last;
    }

    @Test
    public void bubbleSwitchOffIsStoredWhereTheServiceReadsIt() {
        Application app = RuntimeEnvironment.getApplication();
        BubbleActivityNew bubble = openFromMain(R.id.llBubble, BubbleActivityNew.class);
        bubble.findViewById(R.id.switch_bubble_dynamic).performClick();

        assertFalse(AppsUtils.getBooleanPref(app, "enable_bubble_dynamic", true));
        assertEquals(5, lastServiceStart(DynamicServiceControlNew.class).getIntExtra("data_notification", -1));
    }

    @Test
    public void displayTimePickedIsKeptForTheBubbleView() {
        Application app = RuntimeEnvironment.getApplication();
        BubbleActivityNew bubble = openFromMain(R.id.llBubble, BubbleActivityNew.class);
        bubble.findViewById(R.id.switch_show_notification_dynamic).performClick();
        bubble.findViewById(R.id.relative_time_bubble).performClick();
        Intent request = shadowOf(bubble).getNextStartedActivityForResult().intent;
        TimeBubbleActivity picker = Robolectric.buildActivity(TimeBubbleActivity.class, request).setup().get();
        lastServiceStart(DynamicServiceControlNew.class);

        picker.findViewById(R.id.layout_sixth).performClick();
        shadowOf(bubble).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(10000, AppsUtils.getIntPref(app, "timer_bubble_dynamic", 3000));
        assertEquals(4, lastServiceStart(DynamicServiceControlNew.class).getIntExtra("data_notification", -1));
        // Opening the screen again keeps the time picked.
        openFromMain(R.id.llBubble, BubbleActivityNew.class);
        assertEquals(10000, AppsUtils.getIntPref(app, "timer_bubble_dynamic", 3000));
    }
}
