/*
 * Callback that receives a visible or hidden flag through onVisibilityChanged.
 */
package app.ads2;

public interface AdVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
