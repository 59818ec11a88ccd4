/*
 * Receives a load result: a wrapped ad, or null if none loaded.
 */
package app.ads3;

public interface AdCallback {
    void onLoaded(AdUnit ad);
}
