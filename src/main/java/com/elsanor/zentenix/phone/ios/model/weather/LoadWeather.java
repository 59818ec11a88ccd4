/*
 * Fetches weather JSON over HTTP, parses it with Gson into ItemWeather, caches it through
 * WeatherUtilities and reports the result to a LoadingCallback. When coordinates are unset or a
 * refresh is not yet allowed, it serves the cached copy instead. Everything runs on the calling
 * thread and blocks on network I/O, so on Android it must run off the main thread.
 */
package com.elsanor.zentenix.phone.ios.model.weather;

import android.content.Context;

import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemWeather;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class LoadWeather {

    /**
     * Only the exact strings "0.0" and "0" count as unset; "0.00" counts as set.
     */
    private static boolean checkEmpty(String lat) {
        return "0.0".equals(lat) || lat.equals("0");
    }

    /**
     * Joins the lines with no separator, which still leaves valid JSON. Any failure, such as a bad
     * URL or a network error, yields an empty string rather than an exception.
     */
    public static String getText(String link) {
        StringBuilder content = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new URL(link).openStream()))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line).append("");
            }
            return content.toString();
        } catch (Exception ignored) {

        }
        return "";
    }

    /**
     * Empty text and JSON that Gson cannot parse both yield null.
     */
    private static ItemWeather getWeather(ItemCity city, boolean isC) {
        String data = getText(WeatherUtilities.getWeatherLink(city.lat, city.lon, isC));
        if (data.isEmpty()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(data, ItemWeather.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Uses cached weather when both coordinates are unset or a refresh is not allowed. A network
     * fetch that returns null reports a failure and leaves the cache as it was. The forecast is
     * always asked for in Celsius: the cache holds Celsius and getTemp converts for display.
     */
    public static void loadWeather(Context context, ItemCity city, LoadingCallback callback) {
        // Both coordinates must be unset to use the cache; a city with only lat "0" still fetches.
        boolean isCheckEmpty = checkEmpty(city.lat) && checkEmpty(city.lon);
        boolean isValid = WeatherUtilities.canRefreshWeather(context);
        if (isCheckEmpty || !isValid) {
            ItemWeather data = WeatherUtilities.getDataWeather(context);
            if (data != null) {
                callback.onLoadSuccess(data);
            } else {
                callback.onLoadFail();
            }
            return;
        }
        ItemWeather weather = getWeather(city, true);
        if (weather != null) {
            // A non-empty city name is stored in the timezone field before the result is cached.
            if (city.name != null && !city.name.isEmpty()) {
                weather.setTimezone(city.name);
            }
            WeatherUtilities.putDataWeather(context, weather);
            callback.onLoadSuccess(weather);
        } else {
            callback.onLoadFail();
        }
    }
}
