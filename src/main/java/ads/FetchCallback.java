package ads;

/**
 * Called once when a Remote Config fetch has ended (done, failed or timed out).
 */
public interface FetchCallback {
    void onComplete();
}
