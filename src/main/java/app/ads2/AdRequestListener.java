/*
 * Request hook that takes a context, screen and ad unit; isEnabled defaults to false.
 */
package app.ads2;

import android.content.Context;

public interface AdRequestListener {
    default boolean isEnabled() {
        return false;
    }

    void onAdRequest(Context context, String screen, String adUnit);
}
