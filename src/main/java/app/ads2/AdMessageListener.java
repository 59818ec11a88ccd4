/*
 * Callback that receives one text message string through onMessage.
 */
package app.ads2;

public interface AdMessageListener {
    void onMessage(String message);
}
