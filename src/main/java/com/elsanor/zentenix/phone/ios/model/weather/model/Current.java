/*
 * Holds one snapshot of current conditions as Gson reads it from a JSON object. Gson fills each
 * field by reflection from the key named in its annotation and skips JSON keys that have no
 * matching field. The getters and setters only expose the fields, and toString prints all five of
 * them on one line.
 */
package com.elsanor.zentenix.phone.ios.model.weather.model;

import com.google.gson.annotations.SerializedName;

public class Current {
    @SerializedName("temperature")
    private float temp;

    @SerializedName("time")
    private long time;

    /**
     * Gson reads int fields with JsonReader.nextInt, which accepts a whole number written as 3.0
     * but throws on a fraction such as 3.5. This holds for both weathercode and winddirection, and
     * a missing key leaves the field at 0.
     */
    @SerializedName("weathercode")
    private int weatherCode;

    @SerializedName("winddirection")
    private int windDirection;

    @SerializedName("windspeed")
    private float windSpeed;

    public float getTemp() {
        return temp;
    }

    public long getTime() {
        return time;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getWindDirection() {
        return windDirection;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public String toString() {
        return "Current{" +
                "time=" + time +
                ", temp=" + temp +
                ", weatherCode=" + weatherCode +
                ", windDirection=" + windDirection +
                ", windSpeed=" + windSpeed +
                '}';
    }
}
