package config;

/** What a native ad slot shows while it has no ad: nothing, no shimmer, an invisible gap or the cross-promo. */
public enum EmptyState {
    GONE, NO_SHIMMER, INVISIBLE, SHOW_CROSS
}
