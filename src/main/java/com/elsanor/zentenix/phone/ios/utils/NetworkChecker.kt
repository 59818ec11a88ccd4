package com.elsanor.zentenix.phone.ios.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.view.WindowManager

/**
 * Screen-size, connectivity, device-settings and one-time-flag helpers used by the island cards
 * and the settings screens. Flags live in the app's settings file ("share_pref_dynamic").
 */
object NetworkChecker {
    private fun prefs(context: Context) = context.getSharedPrefs()

    /** Auto-start (background launch) screens of the device makers that have one. */
    @JvmField
    val settingsIntents: List<Intent> = listOf(
        component("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
        component("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
        component("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
        component("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
        component("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"),
        component("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
        component("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
        component("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
        component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
        component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
        component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
        component("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
        component("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity"),
        component("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity")
    )

    private fun component(pkg: String, cls: String): Intent =
        Intent().setComponent(ComponentName(pkg, cls)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Whether this device has one of the auto-start screens of settingsIntents. */
    @JvmStatic
    fun isAllowed(context: Context): Boolean = settingsIntents.any {
        context.packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    /** Full width of the display in pixels, system bars included. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = realSize(context).first

    /** Full height of the display in pixels, system bars included. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = realSize(context).second

    @Suppress("DEPRECATION")
    private fun realSize(context: Context): Pair<Int, Int> {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds = windowManager.maximumWindowMetrics.bounds
                return bounds.width() to bounds.height()
            }
            val metrics = android.util.DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(metrics)
            return metrics.widthPixels to metrics.heightPixels
        }
        val metrics = context.resources.displayMetrics
        return metrics.widthPixels to metrics.heightPixels
    }

    /** Window width of the compact island cards (airplane, silent, headphones, mobile data). */
    @JvmStatic
    fun getDynamicWidth(context: Context): Int = getScreenWidth(context) * 2 / 3

    /** Base length for text sized as a percentage of the screen: the shorter screen side. */
    @JvmStatic
    fun getResponsiveBase(context: Context): Int = OtherUtils.getMinScreenSize(context)

    /** Whether an active network is connected (not whether it reaches the internet). */
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetwork != null
    }

    /** Sets the ringer to silent (true) or back to normal (false); asks for the access if needed. */
    @JvmStatic
    fun setSilentMode(context: Context, silent: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        try {
            audioManager.ringerMode = if (silent) AudioManager.RINGER_MODE_SILENT else AudioManager.RINGER_MODE_NORMAL
        } catch (e: SecurityException) {
            // From Android N, silent mode needs do-not-disturb access, granted in this screen.
            try {
                context.startActivity(
                    Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (ignored: Exception) {
            }
        }
    }

    /** Whether the theme tooltip of the animation screen is still to be shown (once). */
    @JvmStatic
    fun isOnline(context: Context): Boolean = prefs(context).getBoolean("animation_tooltip_pending", true)

    @JvmStatic
    fun setOnline(context: Context, pending: Boolean) {
        prefs(context).edit().putBoolean("animation_tooltip_pending", pending).apply()
    }

    /** Whether the main screen has completed its first resume. */
    @JvmStatic
    fun isConfigured(context: Context): Boolean = prefs(context).getBoolean("main_configured", false)

    @JvmStatic
    fun setConfigured(context: Context, configured: Boolean) {
        prefs(context).edit().putBoolean("main_configured", configured).apply()
    }
}
