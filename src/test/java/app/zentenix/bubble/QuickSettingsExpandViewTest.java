package app.zentenix.bubble;

import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.connect;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.idle;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.installApp;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.press;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.elsanor.zentenix.phone.ios.views.activity.ShortcutDetailActivity;

import com.elsanor.zentenix.phone.ios.service.IslandServiceStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The quick-settings card, opened by a long press on the idle island: its tiles and shortcut slots. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingsExpandViewTest {

    @After
    public void tearDown() {
        IslandServiceStart.stopAll();
    }

    private static QuickSettingsExpandView open() {
        IslandView island = windows(IslandView.class).get(0);
        press(island, island.findViewById(R.id.leftFrame), 700);
        idle(400);
        return windows(QuickSettingsExpandView.class).get(0);
    }

    private static void tap(int tile) {
        open().findViewById(tile).performClick();
        idle(600);
    }

    @Test
    public void tilesToggleAndShortcutSlotsOpenTheirApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameras = app.getSystemService(CameraManager.class);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        installApp("com.example.mail");
        SystemSettingsUtils.getSharedPrefs(app).edit()
                .putString(app.getString(R.string.short_key_shortcut_quick_setting_1), "com.example.mail").apply();
        connect();

        tap(R.id.icon7);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        tap(R.id.icon7);
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        tap(R.id.icon8);
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(app).getNextStartedActivity().getAction());

        tap(R.id.icon2);
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        tap(R.id.icon4);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortcutDetailActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(app.getString(R.string.short_key_shortcut_quick_setting_2), picker.getStringExtra("short_key"));
    }
}
