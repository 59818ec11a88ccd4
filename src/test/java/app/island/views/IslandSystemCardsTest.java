package app.island.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.zentenix.bubble.IslandView;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.service.NotificationServiceDynamic;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Each system card shows on the island when Android reports its event, and hides after its time. */
@RunWith(RobolectricTestRunner.class)
public class IslandSystemCardsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DynamicServiceControlNew service;

    @Before
    public void startService() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, DynamicServiceControlNew.class).flattenToString());
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationServiceDynamic.class).flattenToString());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppsUtils.setViewEnabled(app, true);
        service = Robolectric.buildService(DynamicServiceControlNew.class).create().get();
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        idle(6000);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends View> T shown(Class<T> type) {
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(WindowManager.class));
        for (View v : wm.getViews()) if (type.isInstance(v) && v.isAttachedToWindow()) return type.cast(v);
        return null;
    }

    public static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private <T extends View> T broadcastShows(Class<T> type, Intent event) {
        app.sendBroadcast(event);
        idle(500);
        T card = shown(type);
        assertNotNull(type.getSimpleName() + " not shown", card);
        return card;
    }

    private void hidesAfterItsTime(Class<? extends View> type) {
        idle(6000);
        assertNull(type.getSimpleName() + " still shown", shown(type));
        assertEquals(View.VISIBLE, shown(IslandView.class).getVisibility());
    }

    @Test
    public void chargingShowsTheBatteryLevel() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BatteryView card = broadcastShows(BatteryView.class, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(hasText(card, "45%"));
        hidesAfterItsTime(BatteryView.class);
    }

    @Test
    public void headphonesShowTheirName() {
        HeadphoneView card = broadcastShows(HeadphoneView.class,
                new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("name", "Buds"));
        assertTrue(hasText(card, "Buds"));
        hidesAfterItsTime(HeadphoneView.class);

        broadcastShows(HeadphoneView.class, new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(1000);
        assertNull(shown(HeadphoneView.class));
    }

    @Test
    public void airplaneModeOnShowsItsCard() throws Exception {
        broadcastShows(AirplaneModeView.class, new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        for (int i = 0; i < 80 && shown(AirplaneModeView.class) != null; i++) {
            idle(100);
            Thread.sleep(100);
        }
        hidesAfterItsTime(AirplaneModeView.class);
    }

    @Test
    public void doNotDisturbShowsTheSilentCard() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        broadcastShows(SilentView.class, new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        hidesAfterItsTime(SilentView.class);
    }

    @Test
    public void callShowsRingingThenTimerAndHidesWhenItEnds() {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(500);
        CallView card = shown(CallView.class);
        assertNotNull(card);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idle(1000);
        assertTrue(hasText(card, "00:01"));
        card.showConnectedState();
        idle(1000);
        assertTrue(hasText(card, "00:01"));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        hidesAfterItsTime(CallView.class);
    }

    @Test
    public void lostNetworkWithMobileDataOffShowsTheMobileDataCard() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onLost(network);
        idle(500);
        assertNotNull(shown(MobileDataView.class));
        hidesAfterItsTime(MobileDataView.class);

        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onLost(network);
        idle(500);
        assertNotNull(shown(MobileDataView.class));
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(network);
        idle(1000);
        assertNull(shown(MobileDataView.class));
    }

    @Test
    public void tappingACardDoesItsActionAndDismissesIt() {
        Intent airplane = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true);
        broadcastShows(AirplaneModeView.class, airplane).findViewById(R.id.item_text_title_text).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        Intent headset = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1);
        ((ViewGroup) broadcastShows(HeadphoneView.class, headset)).getChildAt(0).performClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        broadcastShows(BatteryView.class, new Intent(Intent.ACTION_BATTERY_LOW)).performClick();
        idle(1000);
        assertNull(shown(BatteryView.class));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS);
        Intent dnd = new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED);
        broadcastShows(SilentView.class, dnd).findViewById(R.id.label).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, app.getSystemService(AudioManager.class).getRingerMode());
        assertEquals(app.getString(R.string.silent_on), ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertNull(shown(SilentView.class));
    }
}
