package com.elsanor.zentenix.phone.ios.broadcast;

import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.connect;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.idle;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.listen;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.post;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.zentenix.bubble.IslandView;
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;

import openmeteo.OpenMeteoServer;

import com.elsanor.zentenix.phone.ios.service.IslandServiceStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System broadcasts (and the weather screen's) reach the island through the receiver the service registers. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiverIslandOverlayTest {

    @After
    public void tearDown() {
        IslandServiceStart.stopAll();
    }

    private static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        idle(100);
    }

    @Test
    public void lockUnlockOrientationDateWeatherAndBootReachTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppsUtils.setShowOnLock(app, false);
        AppsUtils.setHideOnLandscape(app, true);
        DynamicServiceControlNew service = connect();
        IslandView island = windows(IslandView.class).get(0);

        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(View.GONE, island.getVisibility());
        post(listen(), "com.example.chat", 12, "Later");
        assertNull(service.getCurrentEvent().getValue());
        broadcast(Intent.ACTION_SCREEN_ON);
        broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(View.VISIBLE, island.getVisibility());
        assertEquals("Later", service.getCurrentEvent().getValue().getTitle());

        RuntimeEnvironment.setQualifiers("+land");
        broadcast(Intent.ACTION_CONFIGURATION_CHANGED);
        assertEquals(View.GONE, island.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        broadcast(Intent.ACTION_CONFIGURATION_CHANGED);
        assertEquals(View.VISIBLE, island.getVisibility());

        broadcast(Intent.ACTION_DATE_CHANGED);
        Intent redraw = shadowOf(app).getNextStartedService();
        assertEquals(DynamicServiceControlNew.class.getName(), redraw.getComponent().getClassName());
        assertEquals(1, redraw.getIntExtra("data_notification", -1));

        OpenMeteoServer weather = OpenMeteoServer.start(0);
        System.setProperty(WeatherUtilities.BASE_URL_PROPERTY, weather.baseUrl());
        try {
            AppsUtils.setWeatherEnabled(app, true);
            WeatherUtilities.putLoc(app, new ItemCity("Lyon", "FR", "4.84", "45.76"));
            broadcast("action_update_weather");
            for (int i = 0; i < 300 && WeatherUtilities.getDataWeather(app) == null; i++) {
                idle(100);
                Thread.sleep(20);
            }
            assertTrue(weather.requestCount() > 0);
            assertNotNull(WeatherUtilities.getDataWeather(app));
        } finally {
            weather.stop();
            System.clearProperty(WeatherUtilities.BASE_URL_PROPERTY);
        }

        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(10, shadowOf(app).getNextStartedService().getIntExtra("data_notification", -1));
    }
}
