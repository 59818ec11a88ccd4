/*
 * Helpers for sizing ad slots, converting dp to pixels, reading system bar insets and reading ad
 * flags from AppConfig, plus bridges that turn callback APIs (config fetch, ad show, consent
 * check) into suspend functions. Each bridge resumes its coroutine through safeResume, so a
 * repeated callback is logged instead of thrown. runWithTimeout races a block against a timer in a
 * caller-supplied scope and resumes with whichever finishes first. runOnDestroy hangs a one-shot
 * callback on the cancellation of lifecycleScope.
 */
@file:JvmName("AdsUtilsKt")

package ads.extensions

import ads.AdRegistry
import ads.AppConfig
import ads.FetchCallback
import ads.consent.ConsentCallback
import ads.consent.ConsentChecker
import ads.show.AdShower
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads2.ActionCallback
import app.ads.display.AdDisplay
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

private val scrimColor = Color.argb(0xE6, 0xFF, 0xFF, 0xFF)

private val dimColor = Color.argb(0x80, 0x1B, 0x1B, 0x1B)

/**
 * Fills a DisplayMetrics from the window's default display and hands it to calculateAdHeight, so
 * the result is in physical pixels.
 */
fun Activity.getAdHeight(inter: Boolean): Int =
    DisplayMetrics().also { outMetrics ->
        windowManager.defaultDisplay.getMetrics(outMetrics)
    }.calculateAdHeight(inter)

fun DisplayMetrics.calculateAdHeight(inter: Boolean): Int {
    val widthPixels = widthPixels
    val heightPixels = heightPixels
    val density = density
    val dpWidth = (widthPixels / density).toInt()
    val dpHeight = heightPixels / density
    // The fraction depends on the mode and on whether the screen is under 600dp tall; for
    // 1080x2400 at density 2.75, dpHeight is about 873, so a banner gets 0.11*2400 = 264px and an
    // interstitial gets 0.45*2400 = 1080px.
    var bannerHeight = (heightPixels * when {
        inter -> {
            when {
                dpHeight < 600 -> 0.4f
                else -> 0.45f
            }
        }
        else -> {
            when {
                dpHeight < 600 -> 0.08f
                else -> 0.11f
            }
        }
    }).toInt()
    // Only banners on screens at least 500dp wide are capped at 120dp; for 1600x2560 at density 2,
    // 0.11*2560 = 281px is cut to 240px.
    if (dpWidth >= 500 && !inter) {
        bannerHeight = bannerHeight.coerceAtMost((120 * density).toInt())
    }
    return bannerHeight
}

fun ComponentActivity.setSystemBarStyles(
    statusBarStyle: SystemBarStyle,
    navigationBarStyle: SystemBarStyle
) {
    enableEdgeToEdge(statusBarStyle, navigationBarStyle)
}

/**
 * Convert Dp to Pixel
 */
fun dpToPx(dp: Float, context: Context): Int {
    val resources = context.resources
    val metrics = resources.displayMetrics
    // applyDimension multiplies dp by density and toInt truncates, so 1.5dp at density 2.75 gives
    // 4.125 and returns 4.
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    return px.toInt()
}

/**
 * Same truncating conversion as dpToPx, for whole-dp input.
 */
fun dpToPxInt(dp: Int, context: Context): Int {
    val resources = context.resources
    val metrics = resources.displayMetrics
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
    return px.toInt()
}

/**
 * Keeps the fractional pixel value, unlike dpToPx.
 */
fun dpToPxFloat(dp: Float, context: Context): Float {
    val resources: Resources = context.getResources()
    val metrics = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
}

fun dpIntToPxFloat(dp: Int, context: Context): Float {
    val resources: Resources = context.getResources()
    val metrics = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
}

/**
 * Suspends until fetchConfig reports completion; no value is passed back, so callers read settings
 * afterwards through the getters in this file.
 */
suspend fun AppConfig.awaitAdEvent() = suspendCoroutine<Unit> {
    fetchConfig(object : FetchCallback {
        override fun onComplete() {
            it.safeResume(Unit)
        }
    })
}


/**
 * The caller stays suspended until show runs the callback; runWithTimeout in this file is one way
 * to bound such a wait.
 */
suspend fun AdShower.awaitShowAd(activity: Activity) = suspendCoroutine<Unit> {
    show(activity, object : ActionCallback {
        override fun run() {
            it.safeResume(Unit)
        }
    })
}


const val DISABLE_START_PAGE_INTER_AFTER_KEY = "disable_start_page_inter_after"
val AppConfig.isInterAfterDisabled: Boolean
    get() = this.getBoolean(DISABLE_START_PAGE_INTER_AFTER_KEY)

const val DISABLE_START_PAGE_NATIVE = "disable_start_page_native"
val AppConfig.isNativeDisabled: Boolean
    get() = this.getBoolean(DISABLE_START_PAGE_NATIVE)

private var START_PAGE_NATIVE_FULL_KEY = "enable_start_page_native_full"
fun AppConfig.isNativeFullEnabled(): Boolean {
    return getBoolean(START_PAGE_NATIVE_FULL_KEY)
}

fun Context.getBottomInset(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // On API 30 and above, the bottom inset comes straight from the current window's system bar
    // insets.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return windowManager.currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars()).bottom
    } else {
        // <API 30
        // Try to get navigation bar resource height
        try {
            // Orientation 1 is portrait, so the portrait or landscape navigation bar dimen is
            // looked up in the framework package; an id of 0 means not found and falls through to
            // the size comparison.
            val resourceName: String = if (resources.configuration.orientation == 1) {
                "navigation_bar_height"
            } else {
                "navigation_bar_height_landscape"
            }
            val resourceId = resources.getIdentifier(resourceName, "dimen", "android")
            if (resourceId > 0) {
                return getResources().getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            Log.w("AdsExtension", "bottom insets: ", e)
        }
        // The fallback compares the usable display size with the real size; a null display leaves
        // both points at 0,0, and the result is 0.
        val display = windowManager.defaultDisplay
        val realSize = Point()
        val screenSize = Point()
        display?.getSize(screenSize)
        display?.getRealSize(realSize)
        // Navigation bar on the side
        if (screenSize.x < realSize.x) {
            return 0
        }
        // Navigation bar at the bottom
        if (screenSize.y < realSize.y) {
            // Half the height difference plus 4dp; for a real height of 2400 and a usable height
            // of 2280 at density 3, this gives 60 + 12 = 72px.
            return (realSize.y - screenSize.y) / 2 + dpToPxInt(4, this)
        }
        return 0
    }
}


fun Context.getTopInset(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Below API 30 the value comes from the same size comparison as getBottomInset's fallback,
        // with no resource lookup.
        return windowManager.currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars()).top
    } else {
        val display = windowManager.defaultDisplay
        val realSize = Point()
        val screenSize = Point()
        display?.getSize(screenSize)
        display?.getRealSize(realSize)
        // Navigation bar on the side
        if (screenSize.x < realSize.x) {
            return 0
        }
        // Navigation bar at the bottom
        if (screenSize.y < realSize.y) {
            return (realSize.y - screenSize.y) / 2 + dpToPxInt(4, this)
        }
        return 0
    }
}

/**
 * Reads max_load_native_splash_time with 15000 passed alongside the key.
 */
fun AppConfig.getNativeSplashTimeout(): Long =
    getLong("max_load_native_splash_time", 15000)

fun AdRegistry.getNativeBanner(): AdDisplay =
    nativeBanner

const val CONFIG_START_LANGUAGE_ADS_TYPE = "start_language_ads_type"
private var defaultAdsType = 4
/**
 * Reads the key as a Long and narrows it to Int, passing defaultAdsType (4) alongside the key.
 */
fun AppConfig.getLanguageAdsType(): Int {
    return this.getLong(CONFIG_START_LANGUAGE_ADS_TYPE, defaultAdsType.toLong()).toInt()
}

// 防止一直悬挂
suspend fun runWithTimeout(
    timeout: Long,
    scope: CoroutineScope,
    block: suspend () -> Any
) = suspendCoroutine<Any?> { cont ->
    val flag = AtomicBoolean(false)
    // Assigned only after job is launched; if the block finishes first, timeoutJob may still be
    // null, and the timer later fires, finds flag set and does nothing.
    var timeoutJob: Job? = null
    val job = scope.launch {
        val result = block()
        // If the timer has already cancelled this job by the time block returns, ensureActive
        // throws CancellationException and the result is dropped.
        ensureActive()
        // Whichever of the block or the timer sets flag first resumes the continuation and cancels
        // the other, so the caller gets either the block's result or null, never both.
        if (flag.compareAndSet(false, true)) {
            cont.safeResume(result)
            timeoutJob?.cancel()
        }
    }
    timeoutJob = scope.launch {
        delay(timeout)
        if (flag.compareAndSet(false, true)) {
            cont.safeResume(null)
            job.cancel()
        }
    }
}


suspend fun ConsentChecker.awaitConsentResult(context: Context) =
    suspendCoroutine<Boolean> { cont ->
        check(context, object : ConsentCallback {
            override fun onResult(consentGiven: Boolean) {
                cont.safeResume(consentGiven)
            }
        })
    }

fun LifecycleOwner.runOnDestroy(onDestroy: () -> Unit) {
    var active = false
    // lifecycleScope is cancelled on destruction (at once when already DESTROYED), which completes
    // this job and runs the handler. The active flag keeps onDestroy to a single call.
    lifecycleScope.launch {
        awaitCancellation()
    }.invokeOnCompletion {
        if (!active) {
            active = true
            onDestroy()
        }
    }
}

/**
 * Resuming a continuation a second time throws IllegalStateException; catching and logging it
 * keeps a repeated callback from crashing the caller.
 */
fun <T> Continuation<T>.safeResume(value: T) {
    try {
        resume(value)
    } catch (e: Exception) {
        Log.e("AdsExtension", "safeResume: ", e)
    }
}

/**
 * Because it is inline, converter may call suspend functions or return non-locally in the caller's
 * context; an empty list returns 0f.
 */
inline fun <T : Any> List<T>.sumOfFloats(converter: (T) -> Float): Float {
    var sum = 0f
    for (element in this) {
        sum += converter(element)
    }
    return sum
}
