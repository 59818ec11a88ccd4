package app.dynamic.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.zentenix.bubble.IslandView;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.service.NotificationServiceDynamic;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.views.customviews.ProgressMusicDynamic;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** A playing media session shows the music island; a long press opens the expanded card, whose buttons drive the player; a stop hides the music. */
@RunWith(RobolectricTestRunner.class)
public class MusicExpandedViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends View> T shown(DynamicServiceControlNew service, Class<T> type) {
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(WindowManager.class));
        for (View v : wm.getViews()) if (type.isInstance(v) && v.isAttachedToWindow()) return type.cast(v);
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void playingSessionShowsMusicIslandAndExpandedControls() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, DynamicServiceControlNew.class).flattenToString());
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationServiceDynamic.class).flattenToString());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        AppsUtils.setViewEnabled(app, true);
        DynamicServiceControlNew service = Robolectric.buildService(DynamicServiceControlNew.class).create().get();
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        idle(1000);
        IslandView island = shown(service, IslandView.class);
        assertNotNull(island);
        assertTrue(island.findViewById(R.id.ll_root).getVisibility() != View.VISIBLE);

        List<String> actions = new ArrayList<>();
        MediaController controller = new MediaSession(app, "player").getController();
        ReflectionHelpers.setField(controller, "mSessionBinder", Proxy.newProxyInstance(
                ISessionController.class.getClassLoader(), new Class<?>[] {ISessionController.class},
                (proxy, method, args) -> {
                    actions.add(method.getName());
                    return null;
                }));
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Singer")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 200_000).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 30_000, 1f).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        idle(500);
        assertEquals(View.VISIBLE, island.findViewById(R.id.ll_root).getVisibility());

        View left = island.findViewById(R.id.leftFrame);
        long t = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1500);
        left.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle(1500);
        MusicExpandedView card = shown(service, MusicExpandedView.class);
        assertNotNull(card);
        assertTrue(hasText(card, "Song"));
        assertTrue(hasText(card, "Singer"));
        assertTrue(hasText(card, "3:20"));
        assertTrue(hasText(card, "0:30"));
        assertEquals(30_000, ((ProgressMusicDynamic) card.findViewById(R.id.progress_bar)).getPos());

        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 31_000, 1f).build());
        idle(1000);
        assertTrue(hasText(card, "0:31"));

        actions.clear();
        card.findViewById(R.id.music_island_2_first_image).performClick();
        card.findViewById(R.id.music_island_2_second_image).performClick();
        card.findViewById(R.id.music_island_2_third_image).performClick();
        idle(100);
        assertEquals(List.of("previous", "pause", "next"), actions);

        shadowOf(controller).executeOnPlaybackStateChanged(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PAUSED, 31_000, 0f).build());
        idle(3500);
        assertTrue(island.findViewById(R.id.ll_root).getVisibility() != View.VISIBLE);
        assertNull(shown(service, MusicExpandedView.class));
    }
}
