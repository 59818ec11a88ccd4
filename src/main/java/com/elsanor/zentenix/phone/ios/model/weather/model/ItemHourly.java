/*
 * Holds one hour's forecast values as a row object. Hourly.getItemHourly builds it by reading one
 * index from each of its column lists. The eighteen-argument constructor stores those values, the
 * getters return them, and the setters overwrite them one at a time, which changes only this
 * object and not Hourly's lists. Every value taken from Hourly is boxed and may be null, while
 * pressureMsl has no Hourly column behind it.
 */
package com.elsanor.zentenix.phone.ios.model.weather.model;

public class ItemHourly {
    /**
     * Directions, humidity and cloud cover are Integer, and speeds and temperatures are Float,
     * matching the element types of Hourly's lists, so values pass through getItemHourly with no
     * conversion.
     */
    private Integer windDirection10m;

    private Integer relativeHumidity2m;

    private Float apparentTemperature;

    private Float windSpeed120m;

    private Float dewpoint2m;

    private Float windSpeed180m;

    /**
     * time keeps the Long that Hourly parsed, with no date conversion here.
     */
    private Long time;

    private Integer cloudCoverMid;

    private Integer cloudCoverLow;

    private Integer cloudCoverHigh;

    private Integer cloudCover;

    private Float windSpeed10m;

    private Integer windDirection120m;

    private Integer weatherCode;

    private Integer windDirection80m;

    private Integer windDirection180m;

    private Float windSpeed80m;

    private Float temperature2m;
    /**
     * pressureMsl is a primitive float, unlike the boxed fields, so it reads 0 rather than null
     * until setPressureMsl stores a value.
     */
    private float pressureMsl;

    public ItemHourly(Integer windDirection10m, Integer relativeHumidity2m, Float apparentTemperature, Float windSpeed120m, Float dewpoint2m, Float windSpeed180m, Long time, Integer cloudCoverMid, Integer cloudCoverLow, Integer cloudCoverHigh, Integer cloudCover, Float windSpeed10m, Integer windDirection120m, Integer weatherCode, Integer windDirection80m, Integer windDirection180m, Float windSpeed80m) {
    }

    /**
     * The parameters follow the field declaration order, not the alphabetical order of the
     * getters, and neighbours often share a type. A call with two Integer or two Float arguments
     * swapped still compiles and stores them in the wrong fields. Hourly.getItemHourly passes its
     * columns in exactly this order, and no argument is checked, so null or out-of-range values
     * are kept as given.
     */
    public ItemHourly(Integer windDirection10m, Integer relativeHumidity2m, Float apparentTemperature, Float windSpeed120m, Float dewpoint2m, Float windSpeed180m, Long time, Integer cloudCoverMid, Integer cloudCoverLow, Integer cloudCoverHigh, Integer cloudCover, Float windSpeed10m, Integer windDirection120m, Integer weatherCode, Integer windDirection80m, Integer windDirection180m, Float windSpeed80m, Float temperature2m) {
        this.windDirection10m = windDirection10m;
        this.relativeHumidity2m = relativeHumidity2m;
        this.apparentTemperature = apparentTemperature;
        this.windSpeed120m = windSpeed120m;
        this.dewpoint2m = dewpoint2m;
        this.windSpeed180m = windSpeed180m;
        this.time = time;
        this.cloudCoverMid = cloudCoverMid;
        this.cloudCoverLow = cloudCoverLow;
        this.cloudCoverHigh = cloudCoverHigh;
        this.cloudCover = cloudCover;
        this.windSpeed10m = windSpeed10m;
        this.windDirection120m = windDirection120m;
        this.weatherCode = weatherCode;
        this.windDirection80m = windDirection80m;
        this.windDirection180m = windDirection180m;
        this.windSpeed80m = windSpeed80m;
        this.temperature2m = temperature2m;
        this.pressureMsl = pressureMsl;
    }

    /**
     * The getters return boxed values, and assigning a null result to a primitive variable throws
     * NullPointerException on unboxing.
     */
    public Float getApparentTemperature() {
        return apparentTemperature;
    }

    public Integer getCloudCover() {
        return cloudCover;
    }

    public Integer getCloudCoverHigh() {
        return cloudCoverHigh;
    }

    public Integer getCloudCoverLow() {
        return cloudCoverLow;
    }

    public Integer getCloudCoverMid() {
        return cloudCoverMid;
    }

    public Float getDewpoint2m() {
        return dewpoint2m;
    }

    /**
     * Returns a primitive, so there is no null case, and a value never set reads as 0.
     */
    public float getPressureMsl() {
        return pressureMsl;
    }

    public Integer getRelativeHumidity2m() {
        return relativeHumidity2m;
    }

    public Float getTemperature2m() {
        return temperature2m;
    }

    public Long getTime() {
        return time;
    }

    public Integer getWeatherCode() {
        return weatherCode;
    }

    public Integer getWindDirection10m() {
        return windDirection10m;
    }

    public Integer getWindDirection120m() {
        return windDirection120m;
    }

    public Integer getWindDirection180m() {
        return windDirection180m;
    }

    public Integer getWindDirection80m() {
        return windDirection80m;
    }

    public Float getWindSpeed10m() {
        return windSpeed10m;
    }

    public Float getWindSpeed120m() {
        return windSpeed120m;
    }

    public Float getWindSpeed180m() {
        return windSpeed180m;
    }

    public Float getWindSpeed80m() {
        return windSpeed80m;
    }

    public void setApparentTemperature(Float apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setCloudCover(Integer cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setCloudCoverHigh(Integer cloudCoverHigh) {
        this.cloudCoverHigh = cloudCoverHigh;
    }

    public void setCloudCoverLow(Integer cloudCoverLow) {
        this.cloudCoverLow = cloudCoverLow;
    }

    public void setCloudCoverMid(Integer cloudCoverMid) {
        this.cloudCoverMid = cloudCoverMid;
    }

    public void setDewpoint2m(Float dewpoint2m) {
        this.dewpoint2m = dewpoint2m;
    }

    /**
     * Within this class this setter is the only place that stores a caller's pressure value, since
     * neither constructor takes a pressure argument.
     */
    public void setPressureMsl(float pressureMsl) {
        this.pressureMsl = pressureMsl;
    }

    public void setRelativeHumidity2m(Integer relativeHumidity2m) {
        this.relativeHumidity2m = relativeHumidity2m;
    }

    public void setTemperature2m(Float temperature2m) {
        this.temperature2m = temperature2m;
    }

    /**
     * Like the other setters, it replaces one field on this row only, with no validation, so null
     * may be stored.
     */
    public void setTime(Long time) {
        this.time = time;
    }

    public void setWeatherCode(Integer weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10m(Integer windDirection10m) {
        this.windDirection10m = windDirection10m;
    }

    public void setWindDirection120m(Integer windDirection120m) {
        this.windDirection120m = windDirection120m;
    }

    public void setWindDirection180m(Integer windDirection180m) {
        this.windDirection180m = windDirection180m;
    }

    public void setWindDirection80m(Integer windDirection80m) {
        this.windDirection80m = windDirection80m;
    }

    public void setWindSpeed10m(Float windSpeed10m) {
        this.windSpeed10m = windSpeed10m;
    }

    public void setWindSpeed120m(Float windSpeed120m) {
        this.windSpeed120m = windSpeed120m;
    }

    public void setWindSpeed180m(Float windSpeed180m) {
        this.windSpeed180m = windSpeed180m;
    }

    public void setWindSpeed80m(Float windSpeed80m) {
        this.windSpeed80m = windSpeed80m;
    }

}
