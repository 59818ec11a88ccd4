package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsActivityTest {

    private static void idle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
    }

    private static View unlockDialog(ShortcutsActivity screen) throws InterruptedException {
        idle(2);
        screen.findViewById(R.id.sample_layout_view_children_root_layout3).performClick();
        idle(2);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("UnlockShortcutDialog"))
                .requireView();
    }

    @Test
    public void shortcut3UnlocksAfterTheRewardedAdAndStaysUnlocked() throws Exception {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        Application app = RuntimeEnvironment.getApplication();
        AppsUtils.setViewEnabled(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_shortcuts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        ShortcutsActivity shortcuts = Robolectric.buildActivity(ShortcutsActivity.class, open).setup().get();
        idle(20);

        unlockDialog(shortcuts).findViewById(R.id.linear_second).performClick();
        assertEquals(PaymentMainActivity.class.getName(),
                shadowOf(shortcuts).getNextStartedActivity().getComponent().getClassName());
        unlockDialog(shortcuts).findViewById(R.id.blur_card_layout_two).performClick();
        idle(30);

        IntentForResult detail = shadowOf(shortcuts).getNextStartedActivityForResult();
        assertEquals(app.getString(R.string.short_key_shortcut_quick_setting_3), detail.intent.getStringExtra("short_key"));
        assertTrue(AppsUtils.isLockShortcut3(app));
        ShortcutsActivity again = Robolectric.buildActivity(ShortcutsActivity.class, open).setup().get();
        again.findViewById(R.id.sample_layout_view_children_root_layout3).performClick();
        assertEquals(ShortcutDetailActivity.class.getName(),
                shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
