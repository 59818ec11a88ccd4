package com.elsanor.zentenix.phone.ios.views.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.connect;
import static com.elsanor.zentenix.phone.ios.service.IslandServiceStart.windows;
import static com.lanrivio.base.billing.AppBillingClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.island.views.WeatherView;
import app.zentenix.bubble.IslandView;
import app.zentenix.bubble.QuickSettingsExpandView;

import com.android.billingclient.api.BillingClient;
import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemWeather;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.karumi.dexter.DexterActivity;
import com.lanrivio.base.billing.AppBillingClient;
import com.lanrivio.base.billing.AppBillingClientTest;
import com.sun.net.httpserver.HttpServer;

import openmeteo.OpenMeteoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** The weather jobs, from MainActivity's row for a pro user, with the island running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherActivityTest.CityGeocoder.class)
public class WeatherActivityTest {
    private static final String CITY = "Lyon";

    /** The device's geocoder: names the city at any place (the app makes a new Geocoder per lookup). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static IOException failure;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
            if (failure != null) throw failure;
            Address address = new Address(Locale.getDefault());
            address.setLocality(CITY);
            return Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private OpenMeteoServer server;

    /** Lets background work that leaves no sign (a refused or failed fetch) end. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** The app reads the real clock: the last fetch is moved ten hours back instead. */
    private void tenHoursLater() {
        SystemSettingsUtils.getSharedPrefs(app).edit().putLong(WeatherUtilities.TIME_WEATHER,
                WeatherUtilities.getTimeUpdateWeather(app) - 36000000L).apply();
    }

    @Before
    public void setUp() throws Exception {
        server = OpenMeteoServer.start(0);
        System.setProperty(WeatherUtilities.BASE_URL_PROPERTY, server.baseUrl());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.76);
        here.setLongitude(4.84);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        waitFor(AppBillingClient.getInstance()::isBillingReady);
    }

    @After
    public void tearDown() throws InterruptedException {
        CityGeocoder.failure = null;
        server.stop();
        System.clearProperty(WeatherUtilities.BASE_URL_PROPERTY);
        AppBillingClientTest.backToUnpaid();
    }

    private Intent clickWeatherRowOnMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_add_widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private WeatherActivity openAsPro() throws Exception {
        BillingClient.StandIn.setPaid(true, null);
        AppBillingClient.getInstance().refreshPurchases();
        waitFor(AppBillingClient.getInstance()::allPurchasesValid);
        Intent intent = clickWeatherRowOnMain();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
    }

    /** Switches weather on; the first time the system asks for location, and the user answers. */
    private DexterActivity switchOn(WeatherActivity weather) {
        weather.findViewById(R.id.switch_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(weather).getNextStartedActivity();
        return prompt == null ? null : Robolectric.buildActivity(DexterActivity.class, prompt).setup().get();
    }

    private void answer(DexterActivity prompt, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        }
        prompt.onRequestPermissionsResult(shadowOf(prompt).getLastRequestedPermission().requestCode,
                new String[] {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new int[] {result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First use: switch on, grant location, forecast fetched; switch on again (the first turn reset it). */
    private WeatherActivity weatherOn() throws Exception {
        WeatherActivity weather = openAsPro();
        answer(switchOn(weather), PackageManager.PERMISSION_GRANTED);
        waitFor(() -> WeatherUtilities.getDataWeather(app) != null);
        assertNotNull(WeatherUtilities.getDataWeather(app));
        assertFalse(AppsUtils.isWeatherEnabled(app));
        switchOn(weather);
        assertTrue(AppsUtils.isWeatherEnabled(app));
        return weather;
    }

    /** Long press on the island opens quick settings; its weather row and the card it opens. */
    private List<String> islandWeather() throws Exception {
        View frame = windows(IslandView.class).get(0).findViewById(R.id.leftFrame);
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(() -> !windows(QuickSettingsExpandView.class).isEmpty());
        QuickSettingsExpandView quickSettings = windows(QuickSettingsExpandView.class).get(0);
        String row = ((TextView) quickSettings.findViewById(R.id.label)).getText().toString();
        quickSettings.findViewById(R.id.icon9).performClick();
        waitFor(() -> !windows(WeatherView.class).isEmpty());
        List<String> texts = new ArrayList<>();
        texts.add(row);
        collectTexts(windows(WeatherView.class).get(0), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void switchingOnFetchesCachesAndShowsCityAndTemperatureOnTheIsland() throws Exception {
        connect();
        weatherOn();

        assertEquals(1, server.requestCount());
        ItemWeather cached = WeatherUtilities.getDataWeather(app);
        assertEquals(CITY, cached.getTimezone());
        assertEquals(CITY, WeatherUtilities.getLoc(app).name);
        String temperature = WeatherUtilities.getTemp(app, cached.getCurrent().getTemp());
        assertTrue(temperature.endsWith("\u2103"));
        List<String> shown = islandWeather();
        assertTrue(shown.get(0), shown.get(0).startsWith(temperature + " " + CITY));
        assertTrue(shown.toString(), shown.contains(CITY) && shown.contains(temperature));
    }

    @Test
    public void fahrenheitAndWindUnitChangeWhatIsShown() throws Exception {
        connect();
        WeatherActivity weather = weatherOn();
        float celsius = WeatherUtilities.getDataWeather(app).getCurrent().getTemp();
        float kmh = WeatherUtilities.getDataWeather(app).getCurrent().getWindSpeed();

        weather.findViewById(R.id.image_second).performClick();
        weather.findViewById(R.id.relative_fourth).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, weather.findViewById(R.id.settings_panel_3_image_second).getVisibility());
        assertEquals(View.GONE, weather.findViewById(R.id.image_first).getVisibility());
        assertEquals(View.VISIBLE, weather.findViewById(R.id.image_fourth).getVisibility());
        String fahrenheit = Math.round(celsius * 1.8f + 32f) + "\u00B0F";
        String mph = String.format(Locale.getDefault(), "%.1f mph", kmh / 1.609344f);
        List<String> shown = islandWeather();
        assertTrue(shown.get(0), shown.get(0).startsWith(fahrenheit + " " + CITY));
        assertTrue(shown.toString(), shown.contains(fahrenheit) && shown.contains(mph));

        weather.findViewById(R.id.switch_second).performClick();
        assertEquals(View.VISIBLE, weather.findViewById(R.id.image_third).getVisibility());
        assertEquals(View.GONE, weather.findViewById(R.id.image_fourth).getVisibility());
        assertEquals("km/h", WeatherUtilities.getWindSpeedEnd(WeatherUtilities.getWindSpeed(app)));
    }

    /** Picks an interval on TimeWeatherActivity, opened from the weather screen's refresh row. */
    private void pickInterval(WeatherActivity weather, int choice) {
        weather.findViewById(R.id.relative_third).performClick();
        Intent pick = shadowOf(weather).getNextStartedActivity();
        TimeWeatherActivity time = Robolectric.buildActivity(TimeWeatherActivity.class, pick).setup().get();
        time.findViewById(choice).performClick();
        shadowOf(weather).receiveResult(pick, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Refreshes from the weather screen with the last fetch moved back; the forecast requests made by then. */
    private int refreshAfter(WeatherActivity weather, int hours, int expected) throws InterruptedException {
        SystemSettingsUtils.getSharedPrefs(app).edit().putLong(WeatherUtilities.TIME_WEATHER,
                System.currentTimeMillis() - hours * 3600000L).apply();
        weather.findViewById(R.id.constraint_first).performClick();
        settle();
        waitFor(() -> server.requestCount() >= expected);
        return server.requestCount();
    }

    @Test
    public void pickedRefreshIntervalIsShownAndDecidesWhenTheNextFetchGoes() throws Exception {
        connect();
        WeatherActivity weather = weatherOn();
        assertEquals(1, refreshAfter(weather, 0, 1));

        pickInterval(weather, R.id.layout_fifth);
        assertEquals(10800000L, SystemSettingsUtils.getSharedPrefs(app).getLong("weather_refresh", 0));
        assertEquals(weather.getString(R.string.interval_3_hours),
                ((TextView) weather.findViewById(R.id.settings_panel_3_label_fourth)).getText().toString());
        assertEquals(1, refreshAfter(weather, 2, 1));
        assertEquals(2, refreshAfter(weather, 3, 2));

        pickInterval(weather, R.id.icon_grid_2_layout_third);
        assertEquals(21600000L, SystemSettingsUtils.getSharedPrefs(app).getLong("weather_refresh", 0));
        assertEquals(2, refreshAfter(weather, 5, 2));
        assertEquals(3, refreshAfter(weather, 6, 3));
    }

    @Test
    public void locationDeniedShowsTheSettingsDialogAndAnUnnamedPlaceAnError() throws Exception {
        connect();
        WeatherActivity weather = openAsPro();
        answer(switchOn(weather), PackageManager.PERMISSION_DENIED);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(weather.getString(R.string.location_permission_required),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(AppsUtils.isWeatherEnabled(app));
        dialog.findViewById(R.id.btnPositive).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(weather).getNextStartedActivity().getAction());

        CityGeocoder.failure = new IOException("geocoder down");
        answer(switchOn(weather), PackageManager.PERMISSION_GRANTED);
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(weather.getLoadingDialog().isShowing());
        assertNull(WeatherUtilities.getDataWeather(app));
        assertEquals(0, server.requestCount());
    }

    @Test
    public void failedFetchLeavesTheCacheAsItWas() throws Exception {
        connect();
        WeatherActivity weather = weatherOn();
        String cache = SystemSettingsUtils.getSharedPrefs(app).getString(WeatherUtilities.WEATHER_DATA, null);

        AtomicInteger hits = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        failing.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty(WeatherUtilities.BASE_URL_PROPERTY,
                "http://localhost:" + failing.getAddress().getPort() + "/v1/forecast");
        try {
            tenHoursLater();
            weather.findViewById(R.id.constraint_first).performClick();
            waitFor(() -> hits.get() > 0);
            settle();
        } finally {
            failing.stop(0);
        }
        System.setProperty(WeatherUtilities.BASE_URL_PROPERTY, server.baseUrl());
        server.stop();
        weather.findViewById(R.id.constraint_first).performClick();
        settle();

        assertTrue(hits.get() > 0);
        assertEquals(cache, SystemSettingsUtils.getSharedPrefs(app).getString(WeatherUtilities.WEATHER_DATA, null));
        assertTrue(WeatherUtilities.canRefreshWeather(app));
    }
}
