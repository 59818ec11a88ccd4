package app.zentenix.bubble;

import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.connect;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.idle;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.installApp;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.listen;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.playMusic;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.post;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.press;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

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

/** Touches on the music shown in the island run the actions chosen on the gesture screen. */
@RunWith(RobolectricTestRunner.class)
public class IslandViewTest {

    @After
    public void tearDown() {
        IslandServiceStart.stopAll();
    }

    @Test
    public void musicAreaGesturesRunTheActionsStoredForThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp("com.example.player");
        DynamicServiceControlNew service = connect();
        playMusic("com.example.player");
        post(listen(), "com.example.chat", 13, "Dan");
        SystemSettingsUtils.getSharedPrefs(app).edit()
                .putInt(GestureAction.SINGLETAP.toString(), 3)
                .putInt(GestureAction.DOUBLETAP.toString(), 4)
                .putInt(GestureAction.LONGPRESS.toString(), 1).apply();
        IslandView island = windows(IslandView.class).get(0);
        View music = island.findViewById(R.id.leftFrame);

        press(island, music, 50);
        idle(400);
        service.removeDynamic(windows(QuickSettingsExpandView.class).get(0));
        idle(600);

        press(island, music, 50);
        idle(100);
        press(island, music, 50);
        idle(400);
        assertTrue(service.getDisplayedEvents().isEmpty());

        press(island, music, 700);
        idle(400);
        assertEquals("com.example.player", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
