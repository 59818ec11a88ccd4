package app.init;

public abstract class StringHelper {
    /**
     * Thin wrapper: results, including for null input, are those of StringOps.combine.
     */
    public static String combine(String source, String delemiter) {
        return StringOps.combine(source, delemiter);
    }
}
