/*
 * Lists seven ad layouts: two banner kinds and five native kinds, covering sizes and collapsible
 * variants.
 */
package app.ads2;

public enum AdFormat {
    BANNER,
    BANNER_COLLAPSE,
    NATIVE_SMALL,
    NATIVE_MEDIUM,
    NATIVE_LARGE,
    NATIVE_COLLAPSE,
    NATIVE_COLLAPSE_SMALL
}
