/*
 * Callback that receives a single on or off flag through onToggle.
 */
package app.ads2;

public interface AdToggleListener {
    void onToggle(boolean enabled);
}
