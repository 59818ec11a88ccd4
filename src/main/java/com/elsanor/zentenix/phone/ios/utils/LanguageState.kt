package com.elsanor.zentenix.phone.ios.utils

/**
 * In-memory language state of the current process.
 */
object LanguageState {
    /** True while a language change has been asked for and not applied yet. */
    @JvmField
    var pending: Boolean = false
}
