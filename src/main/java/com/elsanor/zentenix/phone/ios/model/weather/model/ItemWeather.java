package com.elsanor.zentenix.phone.ios.model.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of an Open-Meteo forecast answer, as Gson reads it and as it is cached in preferences.
 * The timezone field is replaced by the city name once the forecast is loaded for a city.
 */
public class ItemWeather {
    @SerializedName("timezone")
    private String timezone;

    @SerializedName("current_weather")
    private Current current;

    @SerializedName("hourly_units")
    private HourlyUnit hourlyUnit;

    @SerializedName("hourly")
    private Hourly hourly;

    @SerializedName("daily_units")
    private DailyUnit dailyUnit;

    @SerializedName("daily")
    private Daily daily;

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Current getCurrent() {
        return current;
    }

    public Hourly getHourly() {
        return hourly;
    }

    public Daily getDaily() {
        return daily;
    }

    /** One row per forecast day; empty when the answer had no daily block. */
    public List<ItemDaily> itemDailies() {
        List<ItemDaily> list = new ArrayList<>();
        for (int i = 0; daily != null && daily.getItemDaily(i) != null; i++) {
            list.add(daily.getItemDaily(i));
        }
        return list;
    }

    /** One row per forecast hour; empty when the answer had no hourly block. */
    public List<ItemHourly> itemHourlies() {
        List<ItemHourly> list = new ArrayList<>();
        for (int i = 0; hourly != null && hourly.getItemHourly(i) != null; i++) {
            list.add(hourly.getItemHourly(i));
        }
        return list;
    }
}
