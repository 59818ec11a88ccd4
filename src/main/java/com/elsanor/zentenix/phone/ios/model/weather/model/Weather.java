/*
 * Holds one weather condition that Gson fills from the JSON keys id, main, description and icon,
 * and exposes it read-only; only the description is reshaped, with its first letter upper-cased.
 */
package com.elsanor.zentenix.phone.ios.model.weather.model;

import com.google.gson.annotations.SerializedName;

public class Weather {
    @SerializedName("id")
    private int weatherId;

    @SerializedName("main")
    private String main;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    /**
     * Upper-cases only the first character, so "light rain" becomes "Light rain"; null or empty
     * input gives "", so getDescription never returns null.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
    public String getDescription() {
        return capitalize(description);
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return weatherId;
    }

    public String getMain() {
        return main;
    }
}
