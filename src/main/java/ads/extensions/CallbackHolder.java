package ads.extensions;

/**
 * Holds one target (an activity, a dialog or a callback) for an asynchronous ad or billing step and
 * lets the step drop it once it is done, so the target is not kept alive after use. The target is
 * held strongly until {@link #release()}: a callback that only this holder references must not be
 * lost before the step ends.
 */
public class CallbackHolder<T> {
    private T target;

    public CallbackHolder(T target) {
        this.target = target;
    }

    /** The target, or null once released. */
    public synchronized T get() {
        return target;
    }

    /** Replaces the target. */
    public synchronized void set(T target) {
        this.target = target;
    }

    /** Drops the target; later get() calls return null. */
    public synchronized void release() {
        target = null;
    }
}
