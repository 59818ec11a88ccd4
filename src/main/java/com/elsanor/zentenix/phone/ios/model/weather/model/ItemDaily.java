/*
 * Holds one day's forecast values as a row object. Daily.getItemDaily builds it by reading one
 * index across its column lists and passing those values to the constructor. The getters return
 * the values and the setters overwrite them one at a time. Every field is a boxed type, so any of
 * them can be null when the source array held a JSON null.
 */
package com.elsanor.zentenix.phone.ios.model.weather.model;

public class ItemDaily {
    /**
     * time, sunrise and sunset keep the Long values that Daily parsed, with no conversion to dates
     * here.
     */
    private Long time;

    private Long sunset;

    private Float apparentTemperatureMin;

    private Float apparentTemperatureMax;

    private Float precipitationSum;

    private Float windGusts10mMax;

    /**
     * weatherCode is the only Integer field. Apart from the three Long times, every other
     * measurement is a Float.
     */
    private Integer weatherCode;

    private Float temperature2mMax;

    private Float temperature2mMin;

    private Float windDirection10mDominant;

    private Float precipitationHours;

    private Long sunrise;

    private Float windSpeed10mMax;

    /**
     * The parameters follow the field declaration order, not the alphabetical order of the
     * getters: time and sunset come first and sunrise is twelfth, so callers must match them
     * position by position. Values are stored as given, with no null or range checks, so a minimum
     * above its maximum is kept unchanged.
     */
    public ItemDaily(Long time, Long sunset, Float apparentTemperatureMin, Float apparentTemperatureMax, Float precipitationSum, Float windGusts10mMax, Integer weatherCode, Float temperature2mMax, Float temperature2mMin, Float windDirection10mDominant, Float precipitationHours, Long sunrise, Float windSpeed10mMax) {
        this.time = time;
        this.sunset = sunset;
        this.apparentTemperatureMin = apparentTemperatureMin;
        this.apparentTemperatureMax = apparentTemperatureMax;
        this.precipitationSum = precipitationSum;
        this.windGusts10mMax = windGusts10mMax;
        this.weatherCode = weatherCode;
        this.temperature2mMax = temperature2mMax;
        this.temperature2mMin = temperature2mMin;
        this.windDirection10mDominant = windDirection10mDominant;
        this.precipitationHours = precipitationHours;
        this.sunrise = sunrise;
        this.windSpeed10mMax = windSpeed10mMax;
    }

    public Float getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }

    public Float getApparentTemperatureMin() {
        return apparentTemperatureMin;
    }

    public Float getPrecipitationHours() {
        return precipitationHours;
    }

    public Float getPrecipitationSum() {
        return precipitationSum;
    }

    public Long getSunrise() {
        return sunrise;
    }

    public Long getSunset() {
        return sunset;
    }

    public Float getTemperature2mMax() {
        return temperature2mMax;
    }

    public Float getTemperature2mMin() {
        return temperature2mMin;
    }

    /**
     * Returns the boxed value, and unboxing a null result into a long throws NullPointerException.
     */
    public Long getTime() {
        return time;
    }

    public Integer getWeatherCode() {
        return weatherCode;
    }

    public Float getWindDirection10mDominant() {
        return windDirection10mDominant;
    }

    public Float getWindGusts10mMax() {
        return windGusts10mMax;
    }

    public Float getWindSpeed10mMax() {
        return windSpeed10mMax;
    }

    public void setApparentTemperatureMax(Float apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    public void setApparentTemperatureMin(Float apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public void setPrecipitationHours(Float precipitationHours) {
        this.precipitationHours = precipitationHours;
    }

    public void setPrecipitationSum(Float precipitationSum) {
        this.precipitationSum = precipitationSum;
    }

    /**
     * Each setter changes only this row, and the Daily lists it was built from are not updated.
     */
    public void setSunrise(Long sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(Long sunset) {
        this.sunset = sunset;
    }

    public void setTemperature2mMax(Float temperature2mMax) {
        this.temperature2mMax = temperature2mMax;
    }

    public void setTemperature2mMin(Float temperature2mMin) {
        this.temperature2mMin = temperature2mMin;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setWeatherCode(Integer weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10mDominant(Float windDirection10mDominant) {
        this.windDirection10mDominant = windDirection10mDominant;
    }

    public void setWindGusts10mMax(Float windGusts10mMax) {
        this.windGusts10mMax = windGusts10mMax;
    }

    public void setWindSpeed10mMax(Float windSpeed10mMax) {
        this.windSpeed10mMax = windSpeed10mMax;
    }

}
