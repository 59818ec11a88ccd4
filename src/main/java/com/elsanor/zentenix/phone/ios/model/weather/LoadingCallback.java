/*
 * Receives the outcome of loadWeather: the ItemWeather on success, or a failure call with no data.
 */
package com.elsanor.zentenix.phone.ios.model.weather;

public interface LoadingCallback {
    void onLoadSuccess(Object data);

    void onLoadFail();
}
