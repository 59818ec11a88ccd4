package page

import android.app.Activity
import android.content.Intent
import app.ads2.LoadTogetherHelper
import config.TextGravityConfig

/**
 * What an onboarding page shows and where it goes: colours and drawables are resource ids, texts
 * are shown when not empty, sidePadding is px (negative: 16dp). Next (or Skip) waits for the
 * loaders, then runs onBeforeFinish (default: marks the first-run flow done) and starts
 * launchIntent.
 */
data class PageConfig @JvmOverloads constructor(
    val launchIntent: Intent?,
    val backgroundColor: Int? = null,
    val nextDisabledBackground: Int? = null,
    val iconBackground: Int? = null,
    val skipBackground: Int? = null,
    val nextBackground: Int? = null,
    val titleText: String = "",
    val skipText: String = "",
    val descriptionText: String = "",
    val nextText: String = "",
    val titleStyle: TextGravityConfig? = null,
    val skipStyle: TextGravityConfig? = null,
    val descriptionStyle: TextGravityConfig? = null,
    val nextDisabledTextStyle: TextGravityConfig? = null,
    val nextTextStyle: TextGravityConfig? = null,
    val sidePadding: Int = -1,
    val loaders: List<LoadTogetherHelper.Loader> = emptyList(),
    val buttonEvents: PageAction = PageAction("next"),
    val onBeforeFinish: ((Activity) -> Unit)? = null
)
