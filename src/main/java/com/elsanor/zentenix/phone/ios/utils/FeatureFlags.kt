package com.elsanor.zentenix.phone.ios.utils

/**
 * In-memory switches shared by screens for the current process.
 */
object FeatureFlags {
    /**
     * While true, the main screen runs its "pro purchased" refresh on resume. The permission page
     * clears it once it has sent the user to a system settings screen, so returning from there
     * does not re-run that refresh.
     */
    @JvmField
    var enabled: Boolean = true
}
