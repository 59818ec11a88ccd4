package com.norravo.common.launcher.ads.common

/**
 * The edge of the native banner's "down" button whose strip reacts to a tap.
 */
enum class ClickableDirection {
    TOP, BOTTOM, LEFT, RIGHT;

    companion object {
        /** The direction with this name, ignoring case; an unknown name gives TOP. */
        @JvmStatic
        fun fromString(value: String?): ClickableDirection =
            entries.firstOrNull { it.name.equals(value?.trim(), ignoreCase = true) } ?: TOP
    }
}
