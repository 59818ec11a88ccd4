/*
 * Integer event types that callers compare with DataEvent.getType; the repository sets
 * EVENT_LOAD_WIDGET_FAIL when a load fails.
 */
package com.elsanor.zentenix.phone.ios.model.weather.data;

public class WeatherEvent {
    private static int INDEX = 1;
    public static final int EVENT_LOAD_WIDGET_SUCCESS = 1;
    public static final int EVENT_LOAD_WIDGET_FAIL = 2;
    public static final int EVENT_SHOW_FETCHING_DIALOG = 3;
    public static final int EVENT_SHOW_LOCATION_DIALOG = 4;
}
