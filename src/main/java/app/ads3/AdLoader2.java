/*
 * Loads an ad for a set placement, reporting through AdCallback.
 */
package app.ads3;

public interface AdLoader2 {
    void setPlacement(String placement);

    void load(AdCallback callback);
}
