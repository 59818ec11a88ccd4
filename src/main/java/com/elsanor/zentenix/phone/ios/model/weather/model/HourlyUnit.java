/*
 * Maps the eighteen keys that Hourly reads as arrays to one string each, filled by Gson from the
 * annotated names. The class declares no getters, setters or constructor, so Gson creates it
 * through the implicit no-argument constructor, and the values are reachable only by reflection.
 */
package com.elsanor.zentenix.phone.ios.model.weather.model;

import com.google.gson.annotations.SerializedName;

public class HourlyUnit {
    @SerializedName("apparent_temperature")
    private String apparentTemperature;

    @SerializedName("cloudcover")
    private String cloudCover;

    @SerializedName("cloudcover_high")
    private String cloudCoverHigh;

    @SerializedName("cloudcover_low")
    private String cloudCoverLow;

    @SerializedName("cloudcover_mid")
    private String cloudCoverMid;

    /**
     * The field is spelled dewPoint2m while Hourly's list is dewpoint2m. Gson matches only the
     * annotation's key, so the spelling has no effect on parsing.
     */
    @SerializedName("dewpoint_2m")
    private String dewPoint2m;

    @SerializedName("relativehumidity_2m")
    private String relativeHumidity2m;

    @SerializedName("temperature_2m")
    private String temperature2m;

    @SerializedName("time")
    private String time;

    @SerializedName("weathercode")
    private String weatherCode;

    @SerializedName("winddirection_10m")
    private String windDirection10m;

    @SerializedName("winddirection_120m")
    private String windDirection120m;

    @SerializedName("winddirection_180m")
    private String windDirection180m;

    @SerializedName("winddirection_80m")
    private String windDirection80m;

    @SerializedName("windspeed_10m")
    private String windSpeed10m;

    @SerializedName("windspeed_120m")
    private String windSpeed120m;

    @SerializedName("windspeed_180m")
    private String windSpeed180m;

    @SerializedName("windspeed_80m")
    private String windSpeed80m;

}
