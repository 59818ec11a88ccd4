/*
 * Holds hourly forecast data as eighteen parallel columns, each filled by Gson from the JSON array
 * under its annotated key. getItemHourly collects the value at one index from every list into an
 * ItemHourly. That row view needs all eighteen lists present and at least as long as time. The
 * getters and setters hand out and replace the list references themselves, so changing a returned
 * list changes what later getItemHourly calls read.
 */
package com.elsanor.zentenix.phone.ios.model.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hourly {
    @SerializedName("apparent_temperature")
    private List<Float> apparentTemperature;

    /**
     * Cloud cover and relative humidity are Integer lists. A value such as 40.0 reads as 40, but
     * 40.5 makes Gson throw.
     */
    @SerializedName("cloudcover")
    private List<Integer> cloudCover;

    @SerializedName("cloudcover_high")
    private List<Integer> cloudCoverHigh;

    @SerializedName("cloudcover_low")
    private List<Integer> cloudCoverLow;

    @SerializedName("cloudcover_mid")
    private List<Integer> cloudCoverMid;

    @SerializedName("dewpoint_2m")
    private List<Float> dewpoint2m;

    @SerializedName("relativehumidity_2m")
    private List<Integer> relativeHumidity2m;

    @SerializedName("temperature_2m")
    private List<Float> temperature2m;

    /**
     * time is the only list whose size getItemHourly checks, so it decides how many rows exist.
     * Its values are parsed as Long and must be numeric.
     */
    @SerializedName("time")
    private List<Long> time;

    @SerializedName("weathercode")
    private List<Integer> weatherCode;

    /**
     * Wind directions here are Integer while the wind speeds below are Float, so a fractional
     * direction in the JSON fails parsing.
     */
    @SerializedName("winddirection_10m")
    private List<Integer> windDirection10m;

    @SerializedName("winddirection_120m")
    private List<Integer> windDirection120m;

    @SerializedName("winddirection_180m")
    private List<Integer> windDirection180m;

    @SerializedName("winddirection_80m")
    private List<Integer> windDirection80m;

    @SerializedName("windspeed_10m")
    private List<Float> windSpeed10m;

    @SerializedName("windspeed_120m")
    private List<Float> windSpeed120m;

    @SerializedName("windspeed_180m")
    private List<Float> windSpeed180m;

    @SerializedName("windspeed_80m")
    private List<Float> windSpeed80m;

    public List<Float> getApparentTemperature() {
        return apparentTemperature;
    }

    public List<Integer> getCloudCover() {
        return cloudCover;
    }

    public List<Integer> getCloudCoverHigh() {
        return cloudCoverHigh;
    }

    public List<Integer> getCloudCoverLow() {
        return cloudCoverLow;
    }

    public List<Integer> getCloudCoverMid() {
        return cloudCoverMid;
    }

    public List<Float> getDewpoint2m() {
        return dewpoint2m;
    }

    /**
     * Returns the row at index when 0 <= index < time.size(), else null. With 24 time entries,
     * index 23 is the last row and 24 returns null. No other list is checked, so one shorter than
     * time throws IndexOutOfBoundsException and one left null by a missing key throws
     * NullPointerException. Elements pass through boxed, so a JSON null inside an array becomes a
     * null field rather than an error.
     */
    public ItemHourly getItemHourly(int index) {
        if (index >= 0 && index < time.size()) {
            // Eighteen arguments select the ItemHourly constructor that also takes temperature2m
            // and assigns each of them. The order must match its parameter list exactly, because
            // swapping two neighbouring Integer or Float arguments would compile unnoticed. There
            // is no column for pressureMsl, so none is passed.
            ItemHourly hourly = new ItemHourly(
                    windDirection10m.get(index),
                    relativeHumidity2m.get(index),
                    apparentTemperature.get(index),
                    windSpeed120m.get(index),
                    dewpoint2m.get(index),
                    windSpeed180m.get(index),
                    time.get(index),
                    cloudCoverMid.get(index),
                    cloudCoverLow.get(index),
                    cloudCoverHigh.get(index),
                    cloudCover.get(index),
                    windSpeed10m.get(index),
                    windDirection120m.get(index),
                    weatherCode.get(index),
                    windDirection80m.get(index),
                    windDirection180m.get(index),
                    windSpeed80m.get(index),
                    temperature2m.get(index)
            );
            return hourly;
        }
        // An out-of-range request returns null rather than throwing, so callers must null-check
        // the result.
        return null;
    }

    public List<Integer> getRelativeHumidity2m() {
        return relativeHumidity2m;
    }

    public List<Float> getTemperature2m() {
        return temperature2m;
    }

    public List<Long> getTime() {
        return time;
    }

    public List<Integer> getWeatherCode() {
        return weatherCode;
    }

    public List<Integer> getWindDirection10m() {
        return windDirection10m;
    }

    public List<Integer> getWindDirection120m() {
        return windDirection120m;
    }

    public List<Integer> getWindDirection180m() {
        return windDirection180m;
    }

    public List<Integer> getWindDirection80m() {
        return windDirection80m;
    }

    public List<Float> getWindSpeed10m() {
        return windSpeed10m;
    }

    public List<Float> getWindSpeed120m() {
        return windSpeed120m;
    }

    public List<Float> getWindSpeed180m() {
        return windSpeed180m;
    }

    public List<Float> getWindSpeed80m() {
        return windSpeed80m;
    }

    public void setApparentTemperature(List<Float> apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setCloudCover(List<Integer> cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setCloudCoverHigh(List<Integer> cloudCoverHigh) {
        this.cloudCoverHigh = cloudCoverHigh;
    }

    public void setCloudCoverLow(List<Integer> cloudCoverLow) {
        this.cloudCoverLow = cloudCoverLow;
    }

    public void setCloudCoverMid(List<Integer> cloudCoverMid) {
        this.cloudCoverMid = cloudCoverMid;
    }

    public void setDewpoint2m(List<Float> dewpoint2m) {
        this.dewpoint2m = dewpoint2m;
    }

    public void setRelativeHumidity2m(List<Integer> relativeHumidity2m) {
        this.relativeHumidity2m = relativeHumidity2m;
    }

    public void setTemperature2m(List<Float> temperature2m) {
        this.temperature2m = temperature2m;
    }

    /**
     * Replacing time alone moves the index bound without touching the other columns. Keep every
     * list the same length when setting them.
     */
    public void setTime(List<Long> time) {
        this.time = time;
    }

    public void setWeatherCode(List<Integer> weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10m(List<Integer> windDirection10m) {
        this.windDirection10m = windDirection10m;
    }

    public void setWindDirection120m(List<Integer> windDirection120m) {
        this.windDirection120m = windDirection120m;
    }

    public void setWindDirection180m(List<Integer> windDirection180m) {
        this.windDirection180m = windDirection180m;
    }

    public void setWindDirection80m(List<Integer> windDirection80m) {
        this.windDirection80m = windDirection80m;
    }

    public void setWindSpeed10m(List<Float> windSpeed10m) {
        this.windSpeed10m = windSpeed10m;
    }

    public void setWindSpeed120m(List<Float> windSpeed120m) {
        this.windSpeed120m = windSpeed120m;
    }

    public void setWindSpeed180m(List<Float> windSpeed180m) {
        this.windSpeed180m = windSpeed180m;
    }

    public void setWindSpeed80m(List<Float> windSpeed80m) {
        this.windSpeed80m = windSpeed80m;
    }
}
