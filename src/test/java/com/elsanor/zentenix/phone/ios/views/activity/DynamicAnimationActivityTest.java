package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.zentenix.bubble.IslandView;
import com.airbnb.lottie.LottieAnimationView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.service.IslandServiceStart;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The animation row: enable switch, a free animation applied through its preview, a pro one sent to the paywall. */
@RunWith(RobolectricTestRunner.class)
public class DynamicAnimationActivityTest {

    static <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        View decor = controller.get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2340);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static ActivityController<DynamicAnimationActivity> openFromMain() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityTest.grantIslandPermissions();
        AppsUtils.setViewEnabled(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_text_animation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return show(DynamicAnimationActivity.class, shadowOf(main).getNextStartedActivity());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    static Intent lastStartedService() {
        Intent last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) last = next;
        assertEquals(DynamicServiceControlNew.class.getName(), last.getComponent().getClassName());
        assertTrue(last.getBooleanExtra("data_animation", false));
        return last;
    }

    static View clickRow(DynamicAnimationActivity screen, int position) {
        RecyclerView grid = screen.binding.recyclerList;
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return cell;
    }

    @Test
    public void freeAnimationAppliedReachesTheIsland() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppsUtils.addUnlockAnimation(app, String.valueOf(R.raw.animation_3));
        DynamicServiceControlNew service = IslandServiceStart.connect();
        ActivityController<DynamicAnimationActivity> grid = openFromMain();
        DynamicAnimationActivity screen = grid.get();
        DialogFragment tooltip = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ThemeApplyDialog");
        tooltip.requireView().findViewById(R.id.ll_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("ThemeApplyDialog"));
        RecyclerView.ViewHolder header = screen.binding.recyclerList.findViewHolderForAdapterPosition(0);
        assertEquals(screen.getString(R.string.select_animation),
                ((TextView) header.itemView.findViewById(R.id.animation_grid_title)).getText().toString());

        screen.binding.switchView.performClick();
        assertTrue(AppsUtils.getBooleanPref(app, "enable_animation_dynamic", false));
        lastStartedService();

        assertEquals(View.GONE, clickRow(screen, 3).findViewById(R.id.animation_grid_lock).getVisibility());
        DynamicAnimationPreviewActivity preview =
                show(DynamicAnimationPreviewActivity.class, shadowOf(screen).getNextStartedActivity()).get();
        waitFor(() -> preview.binding.lottieAnimation.getComposition() != null);
        assertTrue(preview.binding.lottieAnimation.getComposition().getDuration() > 0);
        preview.binding.linearFirst.performClick();

        assertEquals(R.raw.animation_3, AppsUtils.getAnimationRes(app));
        assertEquals("", AppsUtils.getAnimationIconRes(app));
        assertTrue(preview.isFinishing());
        grid.pause().resume();
        waitFor(() -> screen.binding.recyclerList.findViewHolderForAdapterPosition(3).itemView.getForeground() != null);
        assertTrue(screen.binding.recyclerList.findViewHolderForAdapterPosition(3).itemView.getForeground() != null);
        IslandServiceStart.start(service, lastStartedService());
        LottieAnimationView island = IslandServiceStart.windows(IslandView.class).get(0).findViewById(R.id.ivAnim);
        waitFor(() -> island.getComposition() != null);
        assertEquals(R.raw.animation_3, island.getTag());
        assertEquals(View.VISIBLE, island.getVisibility());
        assertTrue(island.getComposition().getDuration() > 0);
    }

    @Test
    public void proAnimationSendsTheUnpaidUserToThePaywall() {
        DynamicAnimationActivity screen = openFromMain().get();
        assertEquals(View.VISIBLE, clickRow(screen, 16).findViewById(R.id.animation_grid_lock).getVisibility());
        assertEquals(PaymentMainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppsUtils.getAnimationRes(screen));
    }
}
