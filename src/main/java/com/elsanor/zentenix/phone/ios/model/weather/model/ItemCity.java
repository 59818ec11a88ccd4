package com.elsanor.zentenix.phone.ios.model.weather.model;

/**
 * A place the forecast is loaded for, kept as JSON under "city_weather". The location arrays the
 * callers hold are {latitude, longitude}; they pass element 1 and then element 0, so the
 * constructor takes the longitude before the latitude.
 */
public class ItemCity {
    public String name;
    public String country;
    public String lat;
    public String lon;

    public ItemCity(String name, String country, String lon, String lat) {
        this.name = name;
        this.country = country;
        this.lon = lon;
        this.lat = lat;
    }
}
