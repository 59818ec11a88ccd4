package app.island.ui;

import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.connect;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.idle;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.listen;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.post;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.press;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.notification.bigview.NotificationBigView;
import app.zentenix.bubble.IslandView;
import app.zentenix.bubble.QuickSettingsExpandView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.views.activity.DynamicGestureActionActivity.GestureAction;

import com.elsanor.zentenix.phone.ios.service.IslandServiceStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Touches on the notification shown in the island run the actions chosen on the gesture screen. */
@RunWith(RobolectricTestRunner.class)
public class GestureBinderTest {

    @After
    public void tearDown() {
        IslandServiceStart.stopAll();
    }

    @Test
    public void eachGestureRunsTheActionStoredForIt() {
        DynamicServiceControlNew service = connect();
        post(listen(), "com.example.chat", 11, "Cara");
        SystemSettingsUtils.getSharedPrefs(RuntimeEnvironment.getApplication()).edit()
                .putInt(GestureAction.SINGLETAP.toString(), 3)
                .putInt(GestureAction.DOUBLETAP.toString(), 2)
                .putInt(GestureAction.LONGPRESS.toString(), 4).apply();
        IslandView island = windows(IslandView.class).get(0);
        View notification = island.findViewById(R.id.rightFrame);

        press(island, notification, 50);
        idle(400);
        assertEquals(1, windows(QuickSettingsExpandView.class).size());
        service.removeDynamic(windows(QuickSettingsExpandView.class).get(0));
        idle(600);

        press(island, notification, 50);
        idle(100);
        press(island, notification, 50);
        idle(400);
        NotificationBigView big = windows(NotificationBigView.class).get(0);
        big.findViewById(R.id.ivNotificationClose).performClick();
        idle(600);

        press(island, notification, 700);
        idle(100);
        assertNull(service.getCurrentEvent().getValue());
        assertTrue(service.getDisplayedEvents().isEmpty());
    }
}
