package com.elsanor.zentenix.phone.ios.service;

import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.connect;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.idle;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.listen;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.playMusic;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.post;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Process;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.notification.bigview.NotificationBigView;
import app.zentenix.bubble.BubbleView;
import app.zentenix.bubble.IslandView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A notification from the listener to the island and the bubble, its big view, its removal, and the per-app switch. */
@RunWith(RobolectricTestRunner.class)
public class IslandNotificationTest {

    @After
    public void tearDown() {
        IslandServiceStart.stopAll();
    }

    @Test
    public void postedNotificationShowsOnTheIslandAndRemovalClearsIt() {
        DynamicServiceControlNew service = connect();
        NotificationServiceDynamic listener = listen();
        StatusBarNotification sbn = post(listener, "com.example.chat", 7, "Anna");

        assertEquals("Anna", service.getCurrentEvent().getValue().getTitle());
        IslandView island = windows(IslandView.class).get(0);
        assertEquals(View.VISIBLE, island.findViewById(R.id.rightFrame).getVisibility());
        assertEquals("1", ((TextView) island.findViewById(R.id.tvApName)).getText().toString());

        listener.onNotificationRemoved(sbn, null);
        idle(100);
        assertNull(service.getCurrentEvent().getValue());
        assertTrue(service.getDisplayedEvents().isEmpty());
        assertEquals(View.GONE, island.findViewById(R.id.rightFrame).getVisibility());
    }

    @Test
    public void twoAppsWithOneIdAndAnUpdateAreKeptApartByKey() {
        DynamicServiceControlNew service = connect();
        NotificationServiceDynamic listener = listen();
        post(listener, "com.example.chat", 7, "Anna");
        StatusBarNotification mail = post(listener, "com.example.mail", 7, "Ben");
        idle(5000);
        post(listener, "com.example.chat", 7, "Anna again");
        idle(5000);
        assertEquals(2, listener.getNotifications().size());
        assertEquals(2, service.getDisplayedEvents().size());

        listener.onNotificationRemoved(mail, null);
        idle(100);
        assertEquals(1, listener.getNotifications().size());
        assertEquals("com.example.chat", ((StatusBarNotification) listener.getNotifications().get(0)).getPackageName());
        assertEquals(1, service.getDisplayedEvents().size());
        assertEquals("Anna again", service.getDisplayedEvents().get(0).getTitle());
    }

    @Test
    public void styledTextReachesTheIsland() {
        DynamicServiceControlNew service = connect();
        SpannableString text = new SpannableString("See you at noon");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(R.drawable.ic_music_note_fill).setContentTitle("Anna").setContentText(text)
                .setCategory(Notification.CATEGORY_EMAIL).build();
        listen().onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 11, null, 10001, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        idle(100);
        assertEquals("See you at noon", service.getCurrentEvent().getValue().getBody());
    }

    @Test
    public void duringMusicTheBubbleShowsItATapOpensTheBigViewAndRemovalClearsIt() throws Exception {
        IslandServiceStart.installApp("com.example.player");
        connect();
        NotificationServiceDynamic listener = listen();
        playMusic("com.example.player");
        StatusBarNotification sbn = post(listener, "com.example.chat", 8, "Bob");

        BubbleView bubble = windows(BubbleView.class).get(0);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertNotNull(((ImageView) bubble.findViewById(R.id.bubbleIcon)).getDrawable());
        bubble.findViewById(R.id.bubbleCard).performClick();
        idle(100);
        NotificationBigView big = windows(NotificationBigView.class).get(0);
        assertEquals("Bob", ((TextView) big.findViewById(R.id.tvNotificationTitle)).getText().toString());

        // Once removed, the bubble has nothing left to open, and nothing else runs (the player is not opened).
        big.findViewById(R.id.ivNotificationClose).performClick();
        listener.onNotificationRemoved(sbn, null);
        idle(6000);
        bubble.findViewById(R.id.bubbleCard).performClick();
        idle(100);
        assertTrue(windows(NotificationBigView.class).isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void appSwitchedOffInTheNotificationListIsFilteredOut() {
        DynamicServiceControlNew service = connect();
        NotificationServiceDynamic listener = listen();
        Context app = RuntimeEnvironment.getApplication();
        AppsUtils.saveNotificationMap(app, Collections.singletonMap("com.example.chat", false));
        listener.onStartCommand(new Intent(app, NotificationServiceDynamic.class).setAction("action_notification"), 0, 1);

        post(listener, "com.example.chat", 9, "Muted");
        assertNull(service.getCurrentEvent().getValue());
        post(listener, "com.example.mail", 10, "Shown");
        assertEquals("Shown", service.getCurrentEvent().getValue().getTitle());
    }
}
