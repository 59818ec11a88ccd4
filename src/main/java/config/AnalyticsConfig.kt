package config

/**
 * Event names of the start pages: page events are prefix + page number; the next button logs
 * "btn_" + first, middle or last.
 */
data class AnalyticsConfig @JvmOverloads constructor(
    val prefix: String,
    val first: String = "start",
    val middle: String = "next",
    val last: String = "done"
)
