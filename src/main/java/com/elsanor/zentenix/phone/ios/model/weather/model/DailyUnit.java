package com.elsanor.zentenix.phone.ios.model.weather.model;

import G4.c_2;

/**
 * One String per Daily metric, under the same annotation key as the matching Daily field. The
 * class has no getters or setters, so nothing here exposes these values.
 */
public class DailyUnit {
    @c_2("apparent_temperature_max")
    private String apparentTemperatureMax;

    @c_2("apparent_temperature_min")
    private String apparentTemperatureMin;

    @c_2("precipitation_hours")
    private String precipitationHours;

    @c_2("precipitation_sum")
    private String precipitationSum;

    @c_2("sunrise")
    private String sunrise;

    @c_2("sunset")
    private String sunset;

    @c_2("temperature_2m_max")
    private String temperature2mMax;

    @c_2("temperature_2m_min")
    private String temperature2mMin;

    @c_2("time")
    private String time;

    @c_2("weathercode")
    private String weatherCode;

    @c_2("winddirection_10m_dominant")
    private String windDirection10mDominant;

    @c_2("windgusts_10m_max")
    private String windGusts10mMax;

    @c_2("windspeed_10m_max")
    private String windSpeed10mMax;

}
