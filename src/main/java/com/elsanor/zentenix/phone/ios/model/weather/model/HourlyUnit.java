package com.elsanor.zentenix.phone.ios.model.weather.model;

import G4.c_2;

/**
 * One String per Hourly metric, under the same annotation key as the matching Hourly field. The
 * class has no getters or setters.
 */
public class HourlyUnit {
    @c_2("apparent_temperature")
    private String apparentTemperature;

    @c_2("cloudcover")
    private String cloudCover;

    @c_2("cloudcover_high")
    private String cloudCoverHigh;

    @c_2("cloudcover_low")
    private String cloudCoverLow;

    @c_2("cloudcover_mid")
    private String cloudCoverMid;

    /**
     * This field is named dewPoint2m, while Hourly names it dewpoint2m; only the annotation key is
     * identical in both.
     */
    @c_2("dewpoint_2m")
    private String dewPoint2m;

    @c_2("relativehumidity_2m")
    private String relativeHumidity2m;

    @c_2("temperature_2m")
    private String temperature2m;

    @c_2("time")
    private String time;

    @c_2("weathercode")
    private String weatherCode;

    @c_2("winddirection_10m")
    private String windDirection10m;

    @c_2("winddirection_120m")
    private String windDirection120m;

    @c_2("winddirection_180m")
    private String windDirection180m;

    @c_2("winddirection_80m")
    private String windDirection80m;

    @c_2("windspeed_10m")
    private String windSpeed10m;

    @c_2("windspeed_120m")
    private String windSpeed120m;

    @c_2("windspeed_180m")
    private String windSpeed180m;

    @c_2("windspeed_80m")
    private String windSpeed80m;

}
