package com.elsanor.zentenix.phone.ios.service;

import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.connect;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.idle;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.listen;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.post;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.start;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.windows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.island.views.CallView;
import app.zentenix.bubble.BubbleView;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.NetworkChecker;

import app.zentenix.bubble.IslandView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The island service as Android starts it, and the setting codes the screens send it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicServiceControlNewTest {

    @After
    public void tearDown() {
        IslandServiceStart.stopAll();
    }

    @Test
    public void connectedServiceShowsTheIdleIsland() {
        connect();
        assertEquals(1, windows(IslandView.class).size());
        IslandView island = windows(IslandView.class).get(0);
        assertEquals(View.VISIBLE, island.getVisibility());
    }

    @Test
    public void notificationOnlyModeShowsTheIslandJustForANotification() {
        DynamicServiceControlNew service = connect();
        Application app = RuntimeEnvironment.getApplication();
        IslandView island = windows(IslandView.class).get(0);
        AppsUtils.setSettingDisplay(app, false);
        start(service, new Intent(app, DynamicServiceControlNew.class).putExtra("data_notification", 6));
        assertEquals(View.GONE, island.getVisibility());

        NotificationServiceDynamic listener = listen();
        post(listener, "com.example.chat", 14, "Eve");
        assertEquals(View.VISIBLE, island.getVisibility());
        idle(11000);
        assertEquals(View.GONE, island.getVisibility());

        // One that comes while the island waits to hide gets its whole time on show.
        post(listener, "com.example.chat", 15, "Fay");
        idle(7000);
        post(listener, "com.example.mail", 16, "Gus");
        idle(3500);
        assertEquals(View.VISIBLE, island.getVisibility());
        idle(11000);
        assertEquals(View.GONE, island.getVisibility());
    }

    private static int fillColour(View card) {
        Canvas canvas = new Canvas();
        card.draw(canvas);
        return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnRoundRect(0).paint.getColor();
    }

    @Test
    public void settingsSentByTheScreensChangeTheIsland() {
        DynamicServiceControlNew service = connect();
        Application app = RuntimeEnvironment.getApplication();
        IslandView island = windows(IslandView.class).get(0);
        Intent settings = new Intent(app, DynamicServiceControlNew.class);

        start(service, new Intent(settings).putExtra("data_notification", 6));
        assertEquals(View.GONE, island.getVisibility());
        start(service, new Intent(settings).putExtra("data_notification", 7));
        assertEquals(View.VISIBLE, island.getVisibility());
        start(service, new Intent(settings).putExtra("data_notification", 6));
        start(service, new Intent(settings).putExtra("data_notification", 10));
        assertEquals(View.VISIBLE, island.getVisibility());

        BubbleView bubble = windows(BubbleView.class).get(0);
        int bubbleX = ((WindowManager.LayoutParams) bubble.getLayoutParams()).x;
        SharedPreferences display = app.getSharedPreferences("shared-preferences", Context.MODE_PRIVATE);
        display.edit().putInt("display_horizontal", NetworkChecker.getScreenWidth(app) / 2 + 100).apply();
        start(service, new Intent(settings).putExtra("data_notification", 5));
        assertEquals(bubbleX + 100, ((WindowManager.LayoutParams) bubble.getLayoutParams()).x);

        AppsUtils.setDynamicColor(app, true);
        AppsUtils.setDynamicColorValue(app, Color.RED);
        assertEquals(Color.BLACK, fillColour(island));
        start(service, new Intent(settings).putExtra("data_notification", 8));
        assertEquals(Color.RED, fillColour(island));

        start(service, new Intent(settings).putExtra("display_vertical", 120));
        assertEquals(120, ((WindowManager.LayoutParams) island.getLayoutParams()).y);
        start(service, new Intent(settings).putExtra("display_horizontal", 40));
        assertEquals(40, ((WindowManager.LayoutParams) island.getLayoutParams()).x);
        int height = (int) app.getResources().getDimension(R.dimen.misland_size_height);
        start(service, new Intent(settings).putExtra("display_height_new", 10));
        assertEquals((int) (height * 1.5), island.findViewById(R.id.leftFrame).getLayoutParams().height);

        AppsUtils.setMusicVisualizer(app, true);
        start(service, new Intent(settings).putExtra("data_notification", 169));
        assertEquals(View.VISIBLE, island.findViewById(R.id.musicWaveDynamic).getVisibility());
        AppsUtils.setMusicVisualizer(app, false);
        start(service, new Intent(settings).putExtra("data_notification", 169));
        assertEquals(View.GONE, island.findViewById(R.id.musicWaveDynamic).getVisibility());

        AppsUtils.putBooleanPref(app, "enable_animation_dynamic", true);
        AppsUtils.setAnimationIconRes(app, "\u2605");
        start(service, new Intent(settings).putExtra("data_animation", true));
        TextView idleIcon = island.findViewById(R.id.tvTitle);
        assertEquals(View.VISIBLE, idleIcon.getVisibility());
        assertEquals("\u2605", idleIcon.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start(service, new Intent(settings).putExtra("data_notification", 9));
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(100);
        assertEquals(1, windows(CallView.class).size());
    }
}
