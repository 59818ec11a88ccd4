package config

/** Padding in px. */
data class PaddingConfig(val left: Int, val top: Int, val right: Int, val bottom: Int)

object PaddingConfigFactory {
    /** The same padding on all four sides. */
    @JvmStatic
    fun uniform(all: Int): PaddingConfig = PaddingConfig(all, all, all, all)

    /** horizontal on the left and right, vertical on the top and bottom. */
    @JvmStatic
    fun symmetric(horizontal: Int, vertical: Int): PaddingConfig =
        PaddingConfig(horizontal, vertical, horizontal, vertical)
}
