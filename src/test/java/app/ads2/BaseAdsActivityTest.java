package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The base screen's back hooks: back runs onBackAction, with or without the back interstitial. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdsActivityTest {

    public static class Screen extends BaseAdsActivity {
        boolean backAd;
        int leaves;

        @Override
        public String getScreenName() {
            return "test_scr";
        }

        @Override
        public boolean isBackAdEnabled() {
            return backAd;
        }

        @Override
        protected void onBackAction() {
            leaves++;
            super.onBackAction();
        }
    }

    private Screen start(boolean backAd) {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.get().backAd = backAd;
        return controller.setup().get();
    }

    @Test
    public void backWithoutAdLeavesAtOnce() {
        Screen screen = start(false);
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, screen.leaves);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWithAdLeavesAfterTheAdFlow() {
        Screen screen = start(true);
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, screen.leaves);
        assertTrue(screen.isFinishing());
    }
}
