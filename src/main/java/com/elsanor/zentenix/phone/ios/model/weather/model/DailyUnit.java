/*
 * Maps the same thirteen JSON keys as Daily, but each to a single string instead of an array,
 * filled by Gson through the annotations. The class declares no accessors, so these values can
 * only be read by reflection.
 */
package com.elsanor.zentenix.phone.ios.model.weather.model;

import com.google.gson.annotations.SerializedName;

public class DailyUnit {
    @SerializedName("apparent_temperature_max")
    private String apparentTemperatureMax;

    @SerializedName("apparent_temperature_min")
    private String apparentTemperatureMin;

    @SerializedName("precipitation_hours")
    private String precipitationHours;

    @SerializedName("precipitation_sum")
    private String precipitationSum;

    @SerializedName("sunrise")
    private String sunrise;

    @SerializedName("sunset")
    private String sunset;

    @SerializedName("temperature_2m_max")
    private String temperature2mMax;

    @SerializedName("temperature_2m_min")
    private String temperature2mMin;

    /**
     * Gson stores a JSON number under this key as its text, but an array or object here makes
     * parsing fail.
     */
    @SerializedName("time")
    private String time;

    @SerializedName("weathercode")
    private String weatherCode;

    @SerializedName("winddirection_10m_dominant")
    private String windDirection10mDominant;

    @SerializedName("windgusts_10m_max")
    private String windGusts10mMax;

    @SerializedName("windspeed_10m_max")
    private String windSpeed10mMax;

}
