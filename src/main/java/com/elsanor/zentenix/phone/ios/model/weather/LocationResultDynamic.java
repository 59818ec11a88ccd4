/*
 * Callback for a location lookup: a string array on success, or a call that signals an error.
 */
package com.elsanor.zentenix.phone.ios.model.weather;

public interface LocationResultDynamic {
    void onResult(String[] location);

    void onShowError();
}
