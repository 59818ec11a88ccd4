/*
 * Contract for reading the cached forecast, starting a load for a city, and adding or removing
 * java.util.Observer instances that receive each load result.
 */
package com.elsanor.zentenix.phone.ios.model.weather.data;

import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemWeather;

import java.util.Observer;

public interface WeatherRepository {

    ItemWeather getWeather();

    void loadWeather(ItemCity city);

    void registerWeatherObserver(Observer observer);

    void unRegisterWeatherObserver(Observer observer);
}
