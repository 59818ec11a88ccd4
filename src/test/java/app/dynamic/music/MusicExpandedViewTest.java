package app.dynamic.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.island.views.IslandSystemCardsTest;
import app.zentenix.bubble.IslandView;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.IslandServiceStart;
import com.elsanor.zentenix.phone.ios.views.customviews.ProgressMusicDynamic;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A playing media session shows the music island; a long press opens the expanded card, whose buttons drive the player; a stop hides the music. */
@RunWith(RobolectricTestRunner.class)
public class MusicExpandedViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends View> T shown(Class<T> type) {
        return IslandServiceStart.windows(type).stream().filter(View::isAttachedToWindow).findFirst().orElse(null);
    }

    @Test
    public void playingSessionShowsMusicIslandAndExpandedControls() throws Exception {
        IslandServiceStart.connect();
        IslandServiceStart.idle(1000);
        IslandView island = shown(IslandView.class);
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
        IslandServiceStart.idle(500);
        assertEquals(View.VISIBLE, island.findViewById(R.id.ll_root).getVisibility());

        View left = island.findViewById(R.id.leftFrame);
        long t = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        IslandServiceStart.idle(1500);
        left.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        IslandServiceStart.idle(1500);
        MusicExpandedView card = shown(MusicExpandedView.class);
        assertNotNull(card);
        assertTrue(IslandSystemCardsTest.hasText(card, "Song"));
        assertTrue(IslandSystemCardsTest.hasText(card, "Singer"));
        assertTrue(IslandSystemCardsTest.hasText(card, "3:20"));
        assertTrue(IslandSystemCardsTest.hasText(card, "0:30"));
        assertEquals(30_000, ((ProgressMusicDynamic) card.findViewById(R.id.progress_bar)).getPos());

        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 31_000, 1f).build());
        IslandServiceStart.idle(1000);
        assertTrue(IslandSystemCardsTest.hasText(card, "0:31"));

        actions.clear();
        card.findViewById(R.id.music_island_2_first_image).performClick();
        card.findViewById(R.id.music_island_2_second_image).performClick();
        card.findViewById(R.id.music_island_2_third_image).performClick();
        IslandServiceStart.idle(100);
        assertEquals(List.of("previous", "pause", "next"), actions);

        shadowOf(controller).executeOnPlaybackStateChanged(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PAUSED, 31_000, 0f).build());
        IslandServiceStart.idle(3500);
        assertTrue(island.findViewById(R.id.ll_root).getVisibility() != View.VISIBLE);
        assertNull(shown(MusicExpandedView.class));
    }
}
