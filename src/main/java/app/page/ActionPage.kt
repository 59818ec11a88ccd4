package app.page

import android.content.Context
import com.elsanor.zentenix.phone.ios.utils.logEvent
import com.elsanor.zentenix.phone.ios.utils.logScreenEvent

/**
 * A screen (activity, fragment or dialog) that reports itself to analytics and to the ad
 * throttle under one name.
 */
interface ActionPage {
    /** The name the screen reports, e.g. "bubble_scr". */
    fun getScreenName(): String

    fun getContext(): Context?

    /** Logs a user action of this screen (type "click", "view", ...). */
    fun trackEvent(type: String, action: String) {
        getContext()?.logEvent(type, action, getScreenName())
    }

    /** Logs that this screen was shown. */
    fun trackScreenView() {
        getContext()?.let { logScreenEvent(getScreenName(), it) }
    }
}
