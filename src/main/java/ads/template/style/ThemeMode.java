package ads.template.style;

/**
 * The colour scheme a default template style is built for.
 */
public enum ThemeMode {
    LIGHT,
    DARK,
    SYSTEM
}
