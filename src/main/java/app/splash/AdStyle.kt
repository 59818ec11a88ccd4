package app.splash

import ads.AppConfig

/** The extra ad the splash shows under its logo while the full-screen ad loads. */
enum class AdStyle {
    NONE, BANNER, NATIVE_SMALL, NATIVE_MEDIUM, NATIVE_LARGE;

    fun isNative(): Boolean = this == NATIVE_SMALL || this == NATIVE_MEDIUM || this == NATIVE_LARGE
}

/** Reads the splash extra ad from remote "splash_additional_ads_type": 1 banner, 2-4 native small/medium/large, else none. */
object AdStyleResolver {
    fun resolve(config: AppConfig): AdStyle = when (config.getLong("splash_additional_ads_type", 0L).toInt()) {
        1 -> AdStyle.BANNER
        2 -> AdStyle.NATIVE_SMALL
        3 -> AdStyle.NATIVE_MEDIUM
        4 -> AdStyle.NATIVE_LARGE
        else -> AdStyle.NONE
    }
}
