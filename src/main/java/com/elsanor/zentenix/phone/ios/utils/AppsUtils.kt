package com.elsanor.zentenix.phone.ios.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.model.AppShortcut
import com.elsanor.zentenix.phone.ios.model.weather.LocationResultDynamic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import java.util.function.Consumer

/**
 * The app's settings, permission, location and app helpers. Every value lives in the one
 * preferences file that SystemSettingsUtils.getSharedPrefs opens ("share_pref_dynamic"), so keys
 * written here and keys read there meet.
 */
object AppsUtils {
    private const val BLACK = -0x1000000

    private fun prefs(context: Context): SharedPreferences = context.getSharedPrefs()

    // ---- plain values, keys as the callers write them ----

    @JvmStatic
    fun getBooleanPref(context: Context, key: String, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBooleanPref(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getIntPref(context: Context, key: String, defaultValue: Int = 0): Int =
        prefs(context).getInt(key, defaultValue)

    @JvmStatic
    fun putIntPref(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    /** Removes the key whatever its type, so readers fall back to their defaults. */
    @JvmStatic
    fun removePreference(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }

    // ---- theme and island animation ----

    /** AppCompatDelegate night mode; follows the system until the user picks one. */
    @JvmStatic
    fun getAiThemeAppearance(context: Context): Int =
        prefs(context).getInt("ai_theme_appearance", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @JvmStatic
    fun setAiThemeAppearance(context: Context, mode: Int) {
        prefs(context).edit().putInt("ai_theme_appearance", mode).apply()
    }

    /** Raw Lottie resource of the island animation; 0 when an emoji (or nothing) is used. */
    @JvmStatic
    fun getAnimationRes(context: Context): Int = prefs(context).getInt("animation_res", 0)

    @JvmStatic
    fun setAnimationRes(context: Context, rawRes: Int) {
        prefs(context).edit().putInt("animation_res", rawRes).apply()
    }

    /** Emoji shown as the island animation; empty when a Lottie animation is used. */
    @JvmStatic
    fun getAnimationIconRes(context: Context): String =
        prefs(context).getString("animation_icon_res", "") ?: ""

    @JvmStatic
    fun setAnimationIconRes(context: Context, icon: String) {
        prefs(context).edit().putString("animation_icon_res", icon).apply()
    }

    /** Animations unlocked by a rewarded ad: raw resource ids as text, or emoji. */
    @JvmStatic
    fun getUnlockAnimationList(context: Context): List<String> =
        prefs(context).getStringSet("unlock_animation_list", emptySet())?.toList() ?: emptyList()

    @JvmStatic
    fun addUnlockAnimation(context: Context, animation: String) {
        val unlocked = HashSet(getUnlockAnimationList(context))
        unlocked.add(animation)
        prefs(context).edit().putStringSet("unlock_animation_list", unlocked).apply()
    }

    // ---- bubble ----

    @JvmStatic
    fun isBubbleOnLeft(context: Context): Boolean = prefs(context).getBoolean("bubble_on_left", false)

    @JvmStatic
    fun setBubbleOnLeft(context: Context, onLeft: Boolean) {
        prefs(context).edit().putBoolean("bubble_on_left", onLeft).apply()
    }

    // ---- island display ----

    /** The master switch of the island (off until the user turns it on). */
    @JvmStatic
    fun isViewEnabled(context: Context): Boolean = prefs(context).getBoolean("view_enabled", false)

    @JvmStatic
    fun setViewEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("view_enabled", enabled).apply()
    }

    /** Display mode: true = always show the island, false = show it only for notifications. */
    @JvmStatic
    fun isAlwaysShow(context: Context): Boolean = prefs(context).getBoolean("always_show", true)

    @JvmStatic
    fun setSettingDisplay(context: Context, alwaysShow: Boolean) {
        prefs(context).edit().putBoolean("always_show", alwaysShow).apply()
    }

    @JvmStatic
    fun isShowOnLock(context: Context): Boolean = prefs(context).getBoolean("show_on_lock", true)

    @JvmStatic
    fun setShowOnLock(context: Context, show: Boolean) {
        prefs(context).edit().putBoolean("show_on_lock", show).apply()
    }

    @JvmStatic
    fun isHideOnLandscape(context: Context): Boolean =
        prefs(context).getBoolean("hide_on_landscape", false)

    @JvmStatic
    fun setHideOnLandscape(context: Context, hide: Boolean) {
        prefs(context).edit().putBoolean("hide_on_landscape", hide).apply()
    }

    /** Whether the island uses the custom fill colour. */
    @JvmStatic
    fun isDynamicColor(context: Context): Boolean = prefs(context).getBoolean("dynamic_color", false)

    @JvmStatic
    fun setDynamicColor(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("dynamic_color", enabled).apply()
    }

    @JvmStatic
    fun getDynamicColorValue(context: Context): Int = prefs(context).getInt("dynamic_color_value", BLACK)

    @JvmStatic
    fun setDynamicColorValue(context: Context, color: Int) {
        prefs(context).edit().putInt("dynamic_color_value", color).apply()
    }

    /** Whether the island draws a border. */
    @JvmStatic
    fun isDynamicBorderColor(context: Context): Boolean =
        prefs(context).getBoolean("dynamic_border_color", false)

    @JvmStatic
    fun setDynamicBorderColor(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("dynamic_border_color", enabled).apply()
    }

    @JvmStatic
    fun getBorderDynamicColor(context: Context): Int = prefs(context).getInt("border_dynamic_color", BLACK)

    @JvmStatic
    fun setBorderDynamicColor(context: Context, color: Int) {
        prefs(context).edit().putInt("border_dynamic_color", color).apply()
    }

    @JvmStatic
    fun getBorderSizeDynamicColor(context: Context): Int =
        prefs(context).getInt("border_size_dynamic_color", 0)

    @JvmStatic
    fun setBorderSizeDynamicColor(context: Context, size: Int) {
        prefs(context).edit().putInt("border_size_dynamic_color", size).apply()
    }

    /** Whether the user has ever chosen a visualizer setting. */
    @JvmStatic
    fun isMusicVisualizerSet(context: Context): Boolean = prefs(context).contains("music_visualizer")

    @JvmStatic
    fun isMusicVisualizerEnabled(context: Context): Boolean =
        prefs(context).getBoolean("music_visualizer", false)

    @JvmStatic
    fun setMusicVisualizer(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("music_visualizer", enabled).apply()
    }

    // ---- notifications ----

    /** Whether the island shows notifications at all. */
    @JvmStatic
    fun isNotificationAppEnabled(context: Context): Boolean =
        prefs(context).getBoolean("notification_app_enabled", true)

    @JvmStatic
    fun setNotificationAppEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("notification_app_enabled", enabled).apply()
    }

    /** Per-package switch: package name to enabled. Packages missing from the map count as on. */
    @JvmStatic
    fun getNotificationMap(context: Context): HashMap<String, Boolean> {
        val json = prefs(context).getString("notification_map", null) ?: return HashMap()
        return try {
            Gson().fromJson<HashMap<String, Boolean>>(
                json, object : TypeToken<HashMap<String, Boolean>>() {}.type
            ) ?: HashMap()
        } catch (e: Exception) {
            HashMap()
        }
    }

    @JvmStatic
    fun saveNotificationMap(context: Context, map: Map<String, Boolean>) {
        prefs(context).edit().putString("notification_map", Gson().toJson(map)).apply()
    }

    /** The do-not-disturb duration choice, 1 to 5 (15 min, 30 min, 1 h, 8 h, 24 h). */
    @JvmStatic
    fun getSelectedDoNotDisturbTime(context: Context): Int =
        prefs(context).getInt("selected_do_not_disturb_time", 1)

    @JvmStatic
    fun setSelectedDoNotDisturbTime(context: Context, choice: Int) {
        prefs(context).edit().putInt("selected_do_not_disturb_time", choice).apply()
    }

    /** Epoch millis until which notifications are held back; -1 when do-not-disturb is off. */
    @JvmStatic
    fun getDoNotDisturbTimer(context: Context): Long =
        prefs(context).getLong("do_not_disturb_timer", -1L)

    @JvmStatic
    fun setDoNotDisturbTimer(context: Context, untilMillis: Long) {
        prefs(context).edit().putLong("do_not_disturb_timer", untilMillis).apply()
    }

    // ---- quick-settings shortcuts ----

    /**
     * Package picked for a shortcut slot, "" when none. The picker stores it under the key it gets
     * as its "short_key" extra, which is "short_key_shortcut_quick_setting_<slot>".
     */
    private fun getShortcutApp(context: Context, slot: Int): String =
        prefs(context).getString("short_key_shortcut_quick_setting_$slot", "") ?: ""

    @JvmStatic
    fun getShortcutApp1(context: Context): String = getShortcutApp(context, 1)

    @JvmStatic
    fun getShortcutApp2(context: Context): String = getShortcutApp(context, 2)

    @JvmStatic
    fun getShortcutApp3(context: Context): String = getShortcutApp(context, 3)

    @JvmStatic
    fun getShortcutApp4(context: Context): String = getShortcutApp(context, 4)

    /** True once shortcut slot 3 is unlocked (purchase or rewarded ad). */
    @JvmStatic
    fun isLockShortcut3(context: Context): Boolean = prefs(context).getBoolean("lock_shortcut_3", false)

    @JvmStatic
    fun setLockShortcut3(context: Context, isPremium: Boolean) {
        prefs(context).edit().putBoolean("lock_shortcut_3", isPremium).apply()
    }

    /** True once shortcut slot 4 is unlocked (purchase or rewarded ad). */
    @JvmStatic
    fun isLockShortcut4(context: Context): Boolean = prefs(context).getBoolean("lock_shortcut_4", false)

    @JvmStatic
    fun setLockShortcut4(context: Context, isPremium: Boolean) {
        prefs(context).edit().putBoolean("lock_shortcut_4", isPremium).apply()
    }

    // ---- weather ----

    @JvmStatic
    fun isWeatherEnabled(context: Context): Boolean = prefs(context).getBoolean("weather_enabled", false)

    @JvmStatic
    fun setWeatherEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("weather_enabled", enabled).apply()
    }

    // ---- other stored flags ----

    /** Whether the rate dialog may still be offered; cleared once the user rated or wrote. */
    @JvmStatic
    fun isFeedbackEnabled(context: Context): Boolean = prefs(context).getBoolean("feedback_enabled", true)

    @JvmStatic
    fun setFeedbackEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("feedback_enabled", enabled).apply()
    }

    /** Marks that the app is handing over to a system or store screen. */
    @JvmStatic
    fun setStartSystemActivity(context: Context, started: Boolean) {
        prefs(context).edit().putBoolean("start_system_activity", started).apply()
    }

    // ---- permissions and system state ----

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Fine or coarse location. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun hasCalendarPermission(context: Context): Boolean =
        hasPermission(context, Manifest.permission.READ_CALENDAR)

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Whether the island's accessibility service (DynamicServiceControlNew) is turned on. */
    @JvmStatic
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        // Read from the same secure setting the permission page observes, so both agree at once.
        val enabled = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val service = ComponentName(context.packageName, "com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew")
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == service }
    }

    /** True while the system still applies battery optimisation to the app. */
    @JvmStatic
    fun isBatteryOptimizationActive(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return !powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /** Opens the app's launcher screen; does nothing for a null or unlaunchable package. */
    @JvmStatic
    fun launchApp(context: Context, packageName: String?) {
        if (packageName.isNullOrEmpty()) return
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // The package went away between the lookup and the start.
        }
    }

    /**
     * Lists the launchable apps of every user profile on a background thread and hands them to
     * onBatch in lists of at most batchSize (called on that thread; an empty list when there are
     * none).
     */
    @JvmStatic
    fun loadAppsAsync(context: Context, batchSize: Int, onBatch: Consumer<in List<AppShortcut>>) {
        val appContext = context.applicationContext
        Thread {
            val launcherApps = appContext.getSystemService(Context.LAUNCHER_APPS_SERVICE) as? LauncherApps
            var batch = ArrayList<AppShortcut>()
            var delivered = false
            launcherApps?.profiles?.forEach { profile ->
                for (info in launcherApps.getActivityList(null, profile)) {
                    batch.add(
                        AppShortcut(
                            info.getIcon(0), info.label.toString(), info.componentName.packageName,
                            info.componentName.className, profile
                        )
                    )
                    if (batch.size >= batchSize.coerceAtLeast(1)) {
                        onBatch.accept(batch)
                        delivered = true
                        batch = ArrayList()
                    }
                }
            }
            if (batch.isNotEmpty() || !delivered) onBatch.accept(batch)
        }.start()
    }

    /** Decodes an image from the app's assets; null when the file is missing or unreadable. */
    @JvmStatic
    fun loadAssetBitmap(context: Context, path: String): Bitmap? = try {
        context.assets.open(path).use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    // ---- location ----

    /**
     * Reports the device position as {latitude, longitude} (decimal text): the freshest last-known
     * fix of any enabled provider, else one new fix. onShowError when there is no permission or no
     * enabled provider.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, result: LocationResultDynamic) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (manager == null || !hasLocationPermission(context)) {
            result.onShowError()
            return
        }
        try {
            val providers = manager.getProviders(true)
            val lastKnown = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            if (lastKnown != null) {
                result.onResult(arrayOf(lastKnown.latitude.toString(), lastKnown.longitude.toString()))
                return
            }
            val provider = when {
                LocationManager.NETWORK_PROVIDER in providers -> LocationManager.NETWORK_PROVIDER
                LocationManager.GPS_PROVIDER in providers -> LocationManager.GPS_PROVIDER
                else -> null
            }
            if (provider == null) {
                result.onShowError()
                return
            }
            manager.requestLocationUpdates(provider, 0L, 0f, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    manager.removeUpdates(this)
                    result.onResult(arrayOf(location.latitude.toString(), location.longitude.toString()))
                }

                override fun onProviderDisabled(disabled: String) {
                    manager.removeUpdates(this)
                    result.onShowError()
                }

            }, Looper.getMainLooper())
        } catch (e: Exception) {
            result.onShowError()
        }
    }

    /**
     * Name of the place at the given coordinates (text as getLocation gives them), from the
     * platform geocoder: locality, else the wider area, else the country; "" when nothing is known.
     * Runs when subscribed, on the subscriber's scheduler.
     */
    @JvmStatic
    fun getCityName(context: Context, latitude: String, longitude: String): Single<String> =
        Single.fromCallable {
            if (!Geocoder.isPresent()) return@fromCallable ""
            @Suppress("DEPRECATION")
            val address = Geocoder(context, Locale.getDefault())
                .getFromLocation(latitude.toDouble(), longitude.toDouble(), 1)
                ?.firstOrNull()
            address?.locality ?: address?.subAdminArea ?: address?.adminArea ?: address?.countryName ?: ""
        }
}
