/*
 * Single-method check; implementations report through isReady whether they are ready.
 */
package app.ads2;

public interface AdReadyCheck {
    boolean isReady();
}
