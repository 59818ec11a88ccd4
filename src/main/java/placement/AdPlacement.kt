package placement

/**
 * Which native cache a screen's native slot draws from: the per-screen loader (DefaultPlacement)
 * or the shared native banner (NativeBanner).
 */
sealed class AdPlacement {
    object DefaultPlacement : AdPlacement()
    object NativeBanner : AdPlacement()
}
