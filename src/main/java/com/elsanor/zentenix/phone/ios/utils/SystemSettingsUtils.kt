/*
 * Context helpers that read device and purchase state, open system settings screens, log analytics
 * events and flip Wi-Fi. The readers fall back to a fixed value on failure: airplane mode reads as
 * off and the pro tier as FREE. The settings openers show an "Error!" toast when starting the
 * activity throws. The two suspend functions move their blocking work to Dispatchers.IO.
 * @file:JvmName exposes these functions to Java as static methods of SystemSettingsUtils.
 */
@file:JvmName("SystemSettingsUtils")

package com.elsanor.zentenix.phone.ios.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import ads.AppConfig
import app.model.PurchaseTier
import com.elsanor.zentenix.phone.ios.service.NotificationServiceDynamic
import com.dmobin.eventlog.lib.data.EventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext


fun Context.isAirplaneModeOn(): Boolean {
    return try {
        Settings.System.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON) == 1
    } catch (e: Exception) {
        false
    }
}


fun Context.isNotificationListenerEnabled(): Boolean {
    val componentName = ComponentName(this, NotificationServiceDynamic::class.java)
    val enabledListeners = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
    // The secure setting is a list of flattened component names. A null value gives false, and
    // otherwise the result is a plain substring match on this app's listener.
    return enabledListeners != null && enabledListeners.contains(componentName.flattenToString())
}

fun AppConfig.getOtpPackage(): String {
    // Reads the remote config key, with a fixed package string as the default.
    return this.getStringOrDefault("default_package_otp", "dynamic.island.ios.16.sku.v1.lt2")
}

suspend fun Context.getProType() = withContext(Dispatchers.IO) {
    val CONTENT_URI = Uri.parse("content://com.babydola.launcherios.userdata.provider/user_data")
    // FREE stays the result when the query returns null, the cursor is empty, or any step throws;
    // only the pro_type column of the first row is read.
    var proType = PurchaseTier.FREE
    try {
        val cursor = contentResolver.query(CONTENT_URI, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val proTypeStr = it.getString(it.getColumnIndexOrThrow("pro_type"))
                proType = PurchaseTier.fromCode(proTypeStr)
            }
        }
    } catch (e: Exception) {
        Log.e("getProType", "Error getting pro type", e)
    }
    proType
}

fun Context.getSharedPrefs(): SharedPreferences {
    return getSharedPreferences("share_pref_dynamic", Context.MODE_PRIVATE)
}

fun Context.openAirplaneSettings() {
    try {
        startActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    } catch (e: Exception) {
        Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show()
    }
}

fun Context.openDataUsageSettings() {
    try {
        // Android 10 and later get the internet connectivity panel, Android 9 gets the data usage
        // settings, and older versions get an explicit Settings activity component.
        val intent = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.P -> {
                Intent(Settings.ACTION_DATA_USAGE_SETTINGS)
            }
            else -> {
                Intent().apply {
                    component = ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings\$DataUsageSummaryActivity"
                    )
                }
            }
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because these helpers may be called from a non-activity
        // Context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }  catch (e:Exception){
        Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show()
    }
}

fun Context.openWifiSettings() {
    try {
        startActivity(Intent(Settings.Panel.ACTION_WIFI).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }  catch (e:Exception){
        Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show()
    }
}



fun Context.logEvent(type: String, action: String, screen: String) {
    EventFactory.newActionEvent()
            .screen(screen)
            .type(type)
            .action(action)
            .log(this)
}

fun logScreenEvent(screen: String, context: Context) {
    EventFactory.newScreenEvent()
            .screen(screen)
            .log(context)
}

suspend fun WifiManager?.toggleWifi() {
    // A null receiver does nothing; otherwise the current Wi-Fi state is read and the opposite
    // state is requested on the IO dispatcher.
    this?.let {
        withContext(Dispatchers.IO) {
            it.setWifiEnabled(!it.isWifiEnabled)
        }
    }
}
