/*
 * Holds daily forecast data as columns, one list per measurement, each filled by Gson from the
 * JSON array under its annotated key. getItemDaily treats element i of every list as the same day
 * and copies that position from all thirteen lists into an ItemDaily. The getters hand out the
 * list references themselves and the setters replace them, with no copying and no check that the
 * lengths still agree.
 */
package com.elsanor.zentenix.phone.ios.model.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Daily {

    @SerializedName("apparent_temperature_max")
    private List<Float> apparentTemperatureMax;

    @SerializedName("apparent_temperature_min")
    private List<Float> apparentTemperatureMin;

    @SerializedName("precipitation_hours")
    private List<Float> precipitationHours;

    @SerializedName("precipitation_sum")
    private List<Float> precipitationSum;

    @SerializedName("sunrise")
    private List<Long> sunrise;

    @SerializedName("sunset")
    private List<Long> sunset;

    @SerializedName("temperature_2m_max")
    private List<Float> temperature2mMax;

    @SerializedName("temperature_2m_min")
    private List<Float> temperature2mMin;

    /**
     * time sets the valid index range for getItemDaily. Its elements are read as Long, so a
     * non-numeric string in that JSON array makes Gson throw instead of returning a Daily.
     */
    @SerializedName("time")
    private List<Long> time;

    @SerializedName("weathercode")
    private List<Integer> weatherCode;

    /**
     * Unlike the Integer wind directions in Hourly, this dominant direction is read as Float, so
     * fractional values are kept.
     */
    @SerializedName("winddirection_10m_dominant")
    private List<Float> windDirection10mDominant;

    @SerializedName("windgusts_10m_max")
    private List<Float> windGusts10mMax;

    @SerializedName("windspeed_10m_max")
    private List<Float> windSpeed10mMax;

    public List<Float> getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }

    public List<Float> getApparentTemperatureMin() {
        return apparentTemperatureMin;
    }

    /**
     * Only the index is checked, and only against time. With 7 time entries, index 7 or -1 returns
     * null, while index 3 reads element 3 of every list. Another list shorter than time makes get
     * throw IndexOutOfBoundsException, and a list that Gson left null because its key was absent
     * throws NullPointerException. The arguments must keep ItemDaily's constructor order, and
     * since most of them are Float, a swap would still compile.
     */
    public ItemDaily getItemDaily(int index) {
        if (index >= 0 && index < time.size()) {
            return new ItemDaily(
                    time.get(index),
                    sunset.get(index),
                    apparentTemperatureMin.get(index),
                    apparentTemperatureMax.get(index),
                    precipitationSum.get(index),
                    windGusts10mMax.get(index),
                    weatherCode.get(index),
                    temperature2mMax.get(index),
                    temperature2mMin.get(index),
                    windDirection10mDominant.get(index),
                    precipitationHours.get(index),
                    sunrise.get(index),
                    windSpeed10mMax.get(index)
            );
        }
        // An out-of-range index gives null rather than an exception, so callers must check the
        // result.
        return null;
    }

    public List<Float> getPrecipitationHours() {
        return precipitationHours;
    }

    public List<Float> getPrecipitationSum() {
        return precipitationSum;
    }

    public List<Long> getSunrise() {
        return sunrise;
    }

    public List<Long> getSunset() {
        return sunset;
    }

    public List<Float> getTemperature2mMax() {
        return temperature2mMax;
    }

    public List<Float> getTemperature2mMin() {
        return temperature2mMin;
    }

    public List<Long> getTime() {
        return time;
    }

    public List<Integer> getWeatherCode() {
        return weatherCode;
    }

    public List<Float> getWindDirection10mDominant() {
        return windDirection10mDominant;
    }

    public List<Float> getWindGusts10mMax() {
        return windGusts10mMax;
    }

    public List<Float> getWindSpeed10mMax() {
        return windSpeed10mMax;
    }

    public void setApparentTemperatureMax(List<Float> apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    public void setApparentTemperatureMin(List<Float> apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public void setPrecipitationHours(List<Float> precipitationHours) {
        this.precipitationHours = precipitationHours;
    }

    public void setPrecipitationSum(List<Float> precipitationSum) {
        this.precipitationSum = precipitationSum;
    }

    public void setSunrise(List<Long> sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(List<Long> sunset) {
        this.sunset = sunset;
    }

    public void setTemperature2mMax(List<Float> temperature2mMax) {
        this.temperature2mMax = temperature2mMax;
    }

    public void setTemperature2mMin(List<Float> temperature2mMin) {
        this.temperature2mMin = temperature2mMin;
    }

    public void setTime(List<Long> time) {
        this.time = time;
    }

    public void setWeatherCode(List<Integer> weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10mDominant(List<Float> windDirection10mDominant) {
        this.windDirection10mDominant = windDirection10mDominant;
    }

    public void setWindGusts10mMax(List<Float> windGusts10mMax) {
        this.windGusts10mMax = windGusts10mMax;
    }

    public void setWindSpeed10mMax(List<Float> windSpeed10mMax) {
        this.windSpeed10mMax = windSpeed10mMax;
    }

}
