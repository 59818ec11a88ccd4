package app.init;

public abstract class DefaultFlags {
    /**
     * Boxed form of false, holding the shared Boolean.FALSE instance.
     */
    public static final Boolean DEFAULT_FLAG = Boolean.FALSE;
}
