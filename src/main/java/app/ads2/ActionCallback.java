package app.ads2;

/**
 * One-shot "continue" callback of the ad framework: the caller runs it once the ad flow (load,
 * show, dismiss or skip) is over, so the screen can go on. Usable as a lambda from Java and Kotlin.
 */
@FunctionalInterface
public interface ActionCallback {
    void run();
}
