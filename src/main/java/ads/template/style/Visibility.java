package ads.template.style;

/**
 * What a native slot shows when it has no ad: nothing (GONE), empty space (INVISIBLE), no shimmer
 * while loading (NO_SHIMMER), or the cross-promo card (SHOW_CROSS).
 */
public enum Visibility {
    GONE,
    INVISIBLE,
    NO_SHIMMER,
    SHOW_CROSS
}
