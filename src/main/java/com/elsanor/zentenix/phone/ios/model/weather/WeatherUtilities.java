/*
 * Static helpers for the weather feature that keep the temperature unit flag, wind-speed unit,
 * saved city, cached forecast JSON and its save time in the app's shared preferences, and turn
 * forecast values into display text. getWeather drives a refresh: it resolves a city from the
 * device location or falls back to the saved one, saves a new city with putLoc, and hands it to a
 * WeatherRepositoryImpl to load. putDataWeather stores a forecast and stamps its time, and
 * canRefreshWeather compares that stamp with the configured interval. getWeatherLink builds the
 * forecast request URL from coordinates and the unit flag.
 */
package com.elsanor.zentenix.phone.ios.model.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import com.elsanor.zentenix.phone.ios.R;
import com.elsanor.zentenix.phone.ios.model.weather.data.ExecutorImpl;
import com.elsanor.zentenix.phone.ios.model.weather.data.MainThreadImpl;
import com.elsanor.zentenix.phone.ios.model.weather.data.WeatherRepositoryImpl;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemWeather;
import com.elsanor.zentenix.phone.ios.utils.AppsUtils;
import com.elsanor.zentenix.phone.ios.utils.SystemSettingsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class WeatherUtilities {
    /**
     * Keys into the preferences returned by SystemSettingsUtils.getSharedPrefs; WEATHER_REFRESH
     * holds the refresh interval in milliseconds as a long, and TIME_WEATHER holds the last save
     * time in epoch milliseconds.
     */
    public static final String WEATHER_UNIT = "weather_unit";
    public static final String CITY_WEATHER = "city_weather";
    public static final String WEATHER_REFRESH = "weather_refresh";
    public static final String TIME_WEATHER = "time_weather";
    public static final String WEATHER_DATA = "weather_data";
    public static final String API_WEATHER = "https://api.open-meteo.com/v1/forecast";
    /** System property that points the forecast requests at another server (a local stand-in). */
    public static final String BASE_URL_PROPERTY = "openmeteo.base.url";

    /** The forecast endpoint: the property's value when set, the real Open-Meteo API otherwise. */
    public static String getWeatherBaseUrl() {
        // The property is read on every call, so setting it later takes effect for the next URL
        // built.
        return System.getProperty(BASE_URL_PROPERTY, API_WEATHER);
    }

    public static boolean canRefreshWeather(Context context) {
        // The stored value defaults to -1 when no refresh time was ever saved, so the first check
        // always passes. The wait is the interval picked on the weather screen (WEATHER_REFRESH),
        // 1 hour (3600000 ms) by default as that screen shows. Math.abs lets a clock moved
        // backwards by the interval or more also allow a refresh.
        long interval = SystemSettingsUtils.getSharedPrefs(context).getLong(WEATHER_REFRESH, 3600000L);
        // Example: saved at 1,000 ms, now 3,601,000 ms, interval 3,600,000 gives a difference of
        // 3,600,000, which is not below the interval, so the result is true; one millisecond
        // earlier it is false.
        return Math.abs(getTimeUpdateWeather(context) - System.currentTimeMillis()) >= interval;
    }

    /**
     * Hour 0 to 23 in the device's default time zone.
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns null both when nothing was saved and when the stored JSON cannot be parsed, so
     * callers cannot tell the two cases apart.
     */
    public static ItemWeather getDataWeather(Context context) {
        String dataStr = SystemSettingsUtils.getSharedPrefs(context).getString(WEATHER_DATA, "");
        if (dataStr.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(dataStr, new TypeToken<ItemWeather>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null only when no city was saved; unlike getDataWeather it has no catch, so stored
     * JSON that Gson cannot parse throws to the caller.
     */
    public static ItemCity getLoc(Context context) {
        String data = SystemSettingsUtils.getSharedPrefs(context).getString(WeatherUtilities.CITY_WEATHER, "");
        if (data.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(data, new TypeToken<ItemCity>() {
        }.getType());
    }

    /**
     * Formats raw coordinates, e.g. latitude 48.5 and longitude 2.25 give "(48.5, 2.25)"; a null
     * location gives the fixed English text.
     */
    public static String getLocationText(Location location) {
        return location == null ? "Unknown location" :
                "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
    }

    /**
     * Fills the resource's format argument with the current date and time in the default locale's
     * default date-time style.
     */
    static String getLocationTitle(Context context) {
        return context.getString(R.string.weather_location_title, DateFormat.getDateTimeInstance().format(new Date()));
    }

    /**
     * Rounds after converting: with the Celsius flag set, 21.6 gives "22℃"; with it cleared, 20
     * becomes 20 × 1.8 + 32 = 68, giving "68°F".
     */
    public static String getTemp(Context context, float temp) {
        return getTemp(context) ?
                (Math.round(temp) + "\u2103") : (Math.round(temp * 1.8f + 32f) + "\u00B0F");
    }

    /**
     * This reads "temp_value", which defaults to true. isShowCTemp reads the same value.
     */
    public static boolean getTemp(Context context) {
        return SystemSettingsUtils.getSharedPrefs(context).getBoolean("temp_value", true);
    }

    /**
     * -1 means no forecast was ever saved; putDataWeather writes this value through
     * putTimeWeather.
     */
    public static long getTimeUpdateWeather(Context context) {
        return SystemSettingsUtils.getSharedPrefs(context).getLong(TIME_WEATHER, -1);
    }

    /**
     * Every call builds a fresh repository with its own executors and thread pools.
     */
    public static void getWeather(Context context) {
        WeatherRepositoryImpl repository = new WeatherRepositoryImpl(context, new ExecutorImpl(new MainThreadImpl()));
        // Without location permission the last saved city is used; if no city was ever saved,
        // nothing is loaded and no error is shown.
        if (AppsUtils.hasLocationPermission(context)) {
            AppsUtils.getLocation(context, new LocationResultDynamic() {
                // The value returned by subscribe is not kept; the annotation silences the lint
                // check for an ignored return value.
                @SuppressLint("CheckResult")
                @Override
                public void onResult(String[] lat_log) {
                    // A null array ends the refresh here, without the saved-city fallback that
                    // onShowError uses.
                    if (lat_log != null) {
                        // The city-name lookup runs on the io scheduler and must finish within 5
                        // seconds, and its result is handled on the main thread; a timeout or any
                        // error shows an "Error" toast instead of loading.
                        AppsUtils.getCityName(context, lat_log[0], lat_log[1])
                                .map(input -> {
                                    // The ItemCity gets an empty second field and the two
                                    // coordinates in the reverse of the array order passed to
                                    // getCityName.
                                    String cityName = (String) input;
                                    if (cityName != null)
                                        return new ItemCity(cityName, "", lat_log[1], lat_log[0]);
                                    return null;
                                })
                                .timeout(5, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(obj -> {
                                    ItemCity city = (ItemCity) obj;
                                    if (city != null) {
                                        // Saving before loading makes this city the fallback for
                                        // later calls made without location.
                                        WeatherUtilities.putLoc(context, city);
                                        repository.loadWeather(city);
                                    }
                                }, throwable -> Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show());
                    }
                }

                @Override
                public void onShowError() {
                    // The location lookup failed, so the same saved-city fallback as the
                    // no-permission branch applies.
                    ItemCity lastLoc = WeatherUtilities.getLoc(context);
                    if (lastLoc != null) {
                        repository.loadWeather(lastLoc);
                    }
                }
            });
        } else {
            ItemCity getLoc = getLoc(context);
            if (getLoc != null) {
                repository.loadWeather(getLoc);
            }
        }
    }

    /**
     * Several codes share one text, e.g. 61, 63 and 65 all give the rain string; any code not
     * listed gives an empty string rather than throwing.
     */
    public static String getWeatherDescription(Context context, int code) {
        switch (code) {
            case 0:
                return context.getString(R.string.weather_clear_sky);
            case 1:
                return context.getString(R.string.weather_mainly_clear);
            case 2:
                return context.getString(R.string.weather_partly_cloudy);
            case 3:
                return context.getString(R.string.weather_overcast);
            case 45:
                return context.getString(R.string.weather_fog);
            case 48:
                return context.getString(R.string.weather_rime_fog);
            case 51:
            case 53:
            case 55:
                return context.getString(R.string.weather_drizzle);
            case 56:
            case 57:
                return context.getString(R.string.weather_freezing_drizzle);
            case 61:
            case 63:
            case 65:
                return context.getString(R.string.weather_rain);
            case 66:
            case 67:
                return context.getString(R.string.weather_freezing_rain);
            case 71:
            case 73:
            case 75:
                return context.getString(R.string.weather_snow_fall);
            case 77:
                return context.getString(R.string.weather_snow_grains);
            case 80:
            case 81:
            case 82:
                return context.getString(R.string.weather_rain_showers);
            case 85:
            case 86:
                return context.getString(R.string.weather_snow_showers);
            case 95:
            case 96:
            case 99:
                return context.getString(R.string.weather_thunderstorm);
            default:
                return "";
        }
    }

    /**
     * The time zone is the device's default ID, and timeformat=unixtime asks for Unix timestamps.
     * Example: lat "52.5", lon "13.4" and true give "...?timeformat=unixtime&timezone=<default
     * id>&latitude=52.5&longitude=13.4&current_weather=true&hourly=...&temperature_unit=celsius".
     */
    public static String getWeatherLink(final String lat, final String lon, boolean isShowCTemp) {
        return getWeatherBaseUrl() + "?timeformat=unixtime&timezone=" + TimeZone.getDefault().getID() + "&latitude="
                + lat + "&longitude=" + lon + "&current_weather=true&hourly=temperature_2m,relativehumidity_2m,"
                + "dewpoint_2m,apparent_temperature,pressure_msl,precipitation,weathercode,cloudcover,cloudcover_low,"
                + "cloudcover_mid,cloudcover_high,windspeed_10m,windspeed_80m,windspeed_120m,windspeed_180m,winddirection_10m,"
                + "winddirection_80m,winddirection_120m,winddirection_180m&daily=weathercode,temperature_2m_max,temperature_2m_min,"
                + "apparent_temperature_max,apparent_temperature_min,sunrise,sunset,precipitation_sum,precipitation_hours,"
                + "windspeed_10m_max,windgusts_10m_max,winddirection_10m_dominant" +
                "&temperature_unit=" + (isShowCTemp ? "celsius" : "fahrenheit");
    }

    /**
     * Collapses each group of codes to one value, usually the group's lowest code (53 gives 51, 3
     * gives 1); the two shower groups return 10 and 13 instead. Codes not listed fall through to
     * 0, the same result as code 0.
     */
    public static int getWeatherIcon(int code) {
        switch (code) {
            case 0:
                return 0;
            case 1:
            case 2:
            case 3:
                return 1;
            case 45:
            case 48:
                return 45;
            case 51:
            case 53:
            case 55:
                return 51;
            case 56:
            case 57:
                return 56;
            case 61:
            case 63:
            case 65:
                return 61;
            case 66:
            case 67:
                return 66;
            case 71:
            case 73:
            case 75:
                return 71;
            case 77:
                return 77;
            case 80:
            case 81:
            case 82:
                return 10;
            case 85:
            case 86:
                return 13;
            case 95:
            case 96:
            case 99:
                return 95;
        }
        return 0;
    }

    public static int getWindSpeed(Context context) {
        return SystemSettingsUtils.getSharedPrefs(context).getInt("wind_speed", 0);
    }

    /**
     * 0 is also getWindSpeed's default, so an unset preference shows km/h; any value other than 0
     * or 1, including negatives, gives mph.
     */
    public static String getWindSpeedEnd(int speed) {
        if (speed == 0) {
            return "km/h";
        } else if (speed == 1) {
            return "m/s";
        } else {
            return "mph";
        }
    }

    /**
     * Night runs from 18:00 up to 05:59 local time: hours 18 and 5 give true, hours 6 and 17 give
     * false.
     */
    public static boolean isNightDay() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 18 || hour < 6;
    }

    /**
     * The unit the screens store through putTemp ("temp_value"); Celsius unless it was set false.
     */
    public static boolean isShowCTemp(Context context) {
        return getTemp(context);
    }

    /**
     * The timestamp is written first, so canRefreshWeather measures from this save; both writes
     * use apply, which updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    public static void putDataWeather(Context context, ItemWeather itemWeather) {
        putTimeWeather(context, System.currentTimeMillis());
        SystemSettingsUtils.getSharedPrefs(context).edit().putString(WEATHER_DATA, new Gson().toJson(itemWeather)).apply();
    }

    public static void putLoc(Context context, ItemCity city) {
        SystemSettingsUtils.getSharedPrefs(context).edit().putString(CITY_WEATHER, new Gson().toJson(city)).apply();
    }

    /**
     * Sets the flag that getTemp and isShowCTemp read; false switches the displayed text to
     * Fahrenheit.
     */
    public static void putTemp(Context context, boolean update) {
        SystemSettingsUtils.getSharedPrefs(context).edit().putBoolean("temp_value", update).apply();
    }

    public static void putTimeWeather(Context context, long time) {
        SystemSettingsUtils.getSharedPrefs(context).edit().putLong(TIME_WEATHER, time).apply();
    }

    /**
     * Stores the index that getWindSpeedEnd maps to a unit: 0 is km/h, 1 is m/s, and any other
     * value is mph.
     */
    public static void putWindSpeed(Context context, int speed) {
        SystemSettingsUtils.getSharedPrefs(context).edit().putInt("wind_speed", speed).apply();
    }
}
