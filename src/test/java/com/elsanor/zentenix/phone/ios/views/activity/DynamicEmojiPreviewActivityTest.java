package com.elsanor.zentenix.phone.ios.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zentenix.bubble.IslandView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.service.IslandServiceStart;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicEmojiPreviewActivityTest {

    @Test
    public void emojiPickedAndAppliedReachesTheIsland() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String emoji = app.getResources().getStringArray(R.array.emojis_animal)[7];
        AppsUtils.addUnlockAnimation(app, emoji);
        AppsUtils.setAnimationRes(app, R.raw.animation_2);
        DynamicServiceControlNew service = IslandServiceStart.connect();
        DynamicAnimationActivity animations = DynamicAnimationActivityTest.openFromMain().get();
        animations.binding.switchView.performClick();
        RecyclerView grid = animations.binding.recyclerList;
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.animation_grid_emoji).performClick();
        DynamicEmojiPreviewActivity screen = DynamicAnimationActivityTest.show(
                DynamicEmojiPreviewActivity.class, shadowOf(animations).getNextStartedActivity()).get();

        RecyclerView lines = screen.binding.recyclerList;
        DynamicAnimationActivityTest.waitFor(() -> lines.getAdapter().getItemCount() > 1);
        int animalLine = (screen.getResources().getStringArray(R.array.emojis_face).length + 4) / 5 + 1;
        lines.scrollToPosition(animalLine);
        shadowOf(Looper.getMainLooper()).idle();
        TextView picked = (TextView) ((ViewGroup) lines.findViewHolderForAdapterPosition(animalLine).itemView).getChildAt(2);
        assertEquals(emoji, picked.getText().toString());
        picked.performClick();
        assertEquals(emoji, screen.binding.fontPrimary.getText().toString());
        screen.binding.linearFirst.performClick();

        assertEquals(emoji, AppsUtils.getAnimationIconRes(app));
        assertEquals(0, AppsUtils.getAnimationRes(app));
        assertTrue(screen.isFinishing());
        IslandServiceStart.start(service, DynamicAnimationActivityTest.lastStartedService());
        TextView island = IslandServiceStart.windows(IslandView.class).get(0).findViewById(R.id.tvTitle);
        assertEquals(View.VISIBLE, island.getVisibility());
        assertEquals(emoji, island.getText().toString());
    }
}
