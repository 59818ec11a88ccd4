package com.norravo.common.launcher.ads.common

/**
 * The placement (screen) names the start-flow ads are logged under.
 */
data class AdLogger(
    val startInterAdUnitId: String = "start_inter",
    val splashAdUnitId: String = "splash",
    val startPageAdUnitId: String = "start_page",
    val startPageSecondAdUnitId: String = "start_page_2",
    val startLanguageAdUnitId: String = "start_language",
    val startLanguageSecondAdUnitId: String = "start_language_2"
)
