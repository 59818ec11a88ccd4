package config;

/**
 * Ad format names as AdsLogger reports them.
 */
public final class AdConfig {
    public static final String APP_OPEN = "app_open";

    private AdConfig() {
    }
}
