package com.norravo.common.launcher.ads.common

import android.app.Activity
import android.content.Context
import android.util.Log
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.launcherios.blur.NativeBlur
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * True only while some activity of this process is resumed, not just the caller's.
 */
fun isAppResumed(): Boolean {
    return ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(
        Lifecycle.State.RESUMED
    )
}

suspend fun bindAdView(ad: NativeAd, context: Context): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            // Blocking load, so it runs on IO. An ad with no images throws here and yields null.
            val bitmap = Glide.with(context).asBitmap().load(ad.images[0].uri).submit().get()
            // Lets cancellation take effect after the blocking load, before the image is used.
            yield()
            try {
                bitmap
            } catch (e: Exception) {
                Log.e("AdsExtension", "bindAdView: ", e)
                null
            }
        } catch (e: Exception) {
            Log.e("AdsExtension", "bindAdView: ", e)
            null
        }
    }
}

/**
 * An empty array, JSON null or unparsable input all return default.
 */
fun parseStringList(json: String, default: List<String>) = try {
    Gson().fromJson<ArrayList<String>>(
        json,
        object : TypeToken<ArrayList<String>>() {}.type
    ).takeIf { it.isNotEmpty() } ?: default
} catch (_: Exception) {
    default
}

fun Activity.getActivityScope(): CoroutineScope {
    // Any other Activity gets a new main-thread scope with no lifecycle binding.
    return if (this is ComponentActivity) lifecycleScope else CoroutineScope(Dispatchers.Main)
}

/**
 * The ad's main image, blurred, for the backdrop of the full-screen native ad; null when the ad has
 * no image or it cannot be loaded.
 */
suspend fun NativeAd.createBlurBitmap(context: Context): Bitmap? {
    val image = bindAdView(this, context) ?: return null
    return withContext(Dispatchers.Default) {
        val copy = image.copy(Bitmap.Config.ARGB_8888, true)
        NativeBlur.blur(copy, 25, copy.height)
        copy
    }
}

/**
 * Shows the ad icon (its drawable, else its uri through Glide, else the placeholder); with none of
 * them the view gets hiddenVisibility (INVISIBLE keeps its space, GONE collapses it).
 */
fun loadIcon(view: ImageView?, icon: NativeAd.Image?, placeholder: Drawable?, hiddenVisibility: Int) {
    if (view == null) return
    val drawable = icon?.drawable
    when {
        drawable != null -> view.setImageDrawable(drawable)
        icon?.uri != null -> Glide.with(view).load(icon.uri).placeholder(placeholder).into(view)
        placeholder != null -> view.setImageDrawable(placeholder)
        else -> {
            view.visibility = hiddenVisibility
            return
        }
    }
    view.visibility = View.VISIBLE
}
