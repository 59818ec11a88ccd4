/*
 * Single no-argument callback, onAdClosed, invoked when an ad is closed.
 */
package app.ads2;

public interface AdClosedListener {
    void onAdClosed();
}
