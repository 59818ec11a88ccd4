/*
 * Top-level view helpers: scale-and-fade show and hide animations, visibility shortcuts, dp
 * conversion, Lottie loading off the main thread, an oval background, a debounced click listener,
 * text styling and drawable-to-bitmap conversion. JvmName lets Java callers reach them as static
 * ViewAnimations methods. The functions share no state, and each debounced listener keeps its own
 * timestamp.
 */
@file:JvmName("ViewAnimations")

package com.elsanor.zentenix.phone.ios.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The view starts at zero scale and alpha, and an overshoot tension of 1.2 pushes it slightly past
 * full size before it settles, over 400 ms.
 */
fun animateIn(view: View) {
    view.scaleX = 0f
    view.scaleY = 0f
    view.alpha = 0f
    view.animate()
        .scaleX(1f)
        .scaleY(1f)
        .alpha(1f)
        .setInterpolator(OvershootInterpolator(1.2f))
        .setDuration(400)
        .start()
}
fun animateOut(view: View, onEnd: () -> Unit) {
    // A detached view cannot animate, so the callback runs at once and the caller's flow still
    // continues.
    if (!view.isAttachedToWindow) {
        onEnd()
        return
    }

    view.animate()
        .scaleX(0f)
        .scaleY(0f)
        .alpha(0f)
        .setInterpolator(OvershootInterpolator(1.2f))
        .setDuration(400)
        .withEndAction {
        // If the view was detached mid-animation, neither the reset nor onEnd runs.
        if (!view.isAttachedToWindow) return@withEndAction

        view.visibility = android.view.View.GONE
        // The view is GONE by now, so resetting the values lets a later visible() show it at full
        // size.
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f

        onEnd()
    }
        .start()
}
fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
fun View.visible() {
    visibility = View.VISIBLE
}
fun Int.dpToPx(context: Context): Int {
    // The result is truncated: 10 dp at density 2.75 gives 27.5, which becomes 27.
    return (this * context.resources.displayMetrics.density).toInt()
}
suspend fun LottieAnimationView.safeLoadAnimation(rawId: Int) {
    try {
        // Parsing runs on IO, and the sync call reports parse failures through the result's
        // exception rather than by throwing.
        val result = withContext(Dispatchers.IO) {
            LottieCompositionFactory.fromRawResSync(context, rawId)
        }

        val composition = result.value
        if (composition != null) {
            // The view is made visible only after a composition has parsed; on failure its
            // visibility is left unchanged.
            visibility = View.VISIBLE
            setComposition(composition)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        } else {
            Log.e("LottieError", "safeLoadAnimation: Unable to parse animation", result.exception)
        }
    } catch (e: Exception) {
        Log.e("LottieError", "safeLoadAnimation: Exception while loading animation", e)
    }
}
fun createRoundedBackground(color: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable {
    val drawable = GradientDrawable().apply {
        // OVAL fills the bounds as an ellipse, and a stroke is added only when the width is
        // positive.
        shape = GradientDrawable.OVAL
        setColor(color)
        if (strokeWidth > 0) {
            setStroke(strokeWidth, strokeColor)
        }
    }
    return drawable
}
@JvmOverloads
fun View.setDebouncedClickListener(
    debounceMillis: Long = 1000L,
    onClick: (View) -> Unit
) {
    // The timestamp is captured per call, and the first click always passes because now minus 0
    // exceeds the window.
    var lastClickTime = 0L
    setOnClickListener { v ->
        val now = System.currentTimeMillis()
        // With a 1000 ms window, clicks at 5000 and 5600 fire only once, and a click at 6100 fires
        // again. Ignored taps do not move lastClickTime, so they never extend the window.
        if (abs(now - lastClickTime) > debounceMillis) {
            onClick(v)
            lastClickTime = now
        }
    }
}
fun TextView.setTextColorRes(resId: Int) {
    val color = ContextCompat.getColor(context, resId)
    setTextColor(color)
}
fun AppCompatTextView.setResponsiveTextSize(percent: Float) {
    // The base is scaled by a percentage and applied in pixels; for example, a base of 1000 at 4
    // percent gives 40 px.
    val baseSize = NetworkChecker.getResponsiveBase(context) * percent / 100f
    setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize)
}
fun AppCompatTextView.setFontResource(context: Context, resId: Int) {
    typeface = ResourcesCompat.getFont(context, resId)
}

fun Drawable.toBitmap(defaultSize: Int = 512): Bitmap {
    // A missing intrinsic size (not positive) falls back to defaultSize. Both sides are then
    // capped, so a 1024x300 drawable becomes a 512x300 bitmap and is drawn squeezed.
    val widthPx = if (intrinsicWidth > 0) intrinsicWidth else defaultSize
    val heightPx = if (intrinsicHeight > 0) intrinsicHeight else defaultSize
    val bitmap = Bitmap.createBitmap(widthPx.coerceAtMost(defaultSize), heightPx.coerceAtMost(defaultSize), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // getBounds() may return the drawable's own Rect, so keep a copy to restore later
    val oldBounds = copyBounds()
    // The drawable is stretched to fill the bitmap; restoring its old bounds keeps other users of
    // the same drawable unaffected.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    setBounds(oldBounds.left, oldBounds.top, oldBounds.right, oldBounds.bottom)
    return bitmap
}

fun View.showWithScale(duration: Long = 300) {
    scaleX = 0f
    scaleY = 0f
    alpha = 0f
    // The view is made VISIBLE before animating so that a GONE view can appear, and it decelerates
    // with no overshoot.
    visibility = View.VISIBLE
    animate()
        .scaleX(1f)
        .scaleY(1f)
        .alpha(1f)
        .setDuration(duration)
        .setInterpolator(DecelerateInterpolator())
        .start()
}
fun View.hideWithScale(duration: Long = 300) {
    animate()
        .scaleX(0f)
        .scaleY(0f)
        .alpha(0f)
        .setDuration(duration)
        .setInterpolator(AccelerateInterpolator())
        .withEndAction {
            // Scale and alpha stay at 0 after hiding; showWithScale resets them, but a plain
            // visible() would leave the view unseen.
            visibility = View.GONE
        }
        .start()
}
