package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ads.extensions.AppInitializer;
import app.language.LanguageAdapter;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The first-run chain from the launcher, driven through its taps, and the second start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-420dpi")
public class FirstRunFlowTest {

    /**
     * Runs the main looper a tenth of a second at a time (letting background threads, such as the
     * splash's pro-type lookup, run in real time) until the activity starts another one.
     */
    private static Intent nextScreen(Activity activity, Class<?> expected) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent own = shadowOf(activity).getNextStartedActivity();
            Intent any = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent next = own != null ? own : any;
            if (next != null) {
                assertEquals(expected.getName(), next.getComponent().getClassName());
                return next;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started no screen");
    }

    /** Starts the screen in its window, laid out at the window's (a phone's) size. */
    private static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartRunsTheChainToMain() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = nextScreen(splash, LanguageStartActivity.class);

        // Pick the second language (Vietnamese) and tap Done: saved, and the next screen is in it.
        LanguageStartActivity language = show(LanguageStartActivity.class, intent);
        RecyclerView languages = language.findViewById(R.id.list);
        // The device's language (en-US here) is marked when the list opens.
        assertEquals("en", ((LanguageAdapter) languages.getAdapter()).getSelectedItem().getCode());
        languages.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View done = language.findViewById(R.id.price).getVisibility() == View.VISIBLE
                ? language.findViewById(R.id.price) : language.findViewById(R.id.description);
        done.performClick();
        intent = nextScreen(language, StartPageActivity.class);
        assertEquals("vi", AppInitializer.getLanguage(language).getCode());

        // Next through the intro pages.
        StartPageActivity start = show(StartPageActivity.class, intent);
        assertEquals("vi", start.getResources().getConfiguration().getLocales().get(0).getLanguage());
        ViewPager2 pager = start.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getItemCount(); page++) {
            assertEquals(page, pager.getCurrentItem());
            start.findViewById(R.id.nextBtn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        intent = nextScreen(start, ActionPageActivity.class);

        // Pick an animation and go on: it is saved and the first run is marked done.
        ActionPageActivity action = show(ActionPageActivity.class, intent);
        RecyclerView animations = action.findViewById(R.id.recyclerList);
        animations.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        action.findViewById(R.id.caption).performClick();
        intent = nextScreen(action, MainActivity.class);
        assertEquals(R.raw.rainbow, AppsUtils.getAnimationRes(action));
        assertEquals(1, AppInitializer.getCount(action));

        assertNotNull(show(MainActivity.class, intent));
    }

    @Test
    public void secondStartGoesFromSplashToMain() throws InterruptedException {
        AppInitializer.markFirstLaunch(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = nextScreen(splash, MainActivity.class);
        assertNotNull(show(MainActivity.class, intent));
    }
}
