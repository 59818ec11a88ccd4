package com.elsanor.zentenix.phone.ios.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.lang.reflect.Method

/**
 * Kotlin property that checks if mobile data is enabled on the device.
 *
 * @return true if mobile data is enabled, false otherwise.
 */
@Suppress("PrivateApi")
val Context.isMobileDataEnabled: Boolean
    get() {
        val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            // Calls a hidden method by reflection. Any failure yields false, so false can also
            // mean the state is unknown.
            val m: Method = connectivityManager.javaClass.getDeclaredMethod("getMobileDataEnabled")
            m.isAccessible = true
            m.invoke(connectivityManager) as Boolean
        } catch (ex: Exception) {
            false
        }
    }

/**
 * Kotlin property that checks if Wi-Fi is enabled on the device.
 *
 * @return true if Wi-Fi is enabled, false otherwise.
 */
val Context.isWifiEnabled: Boolean
    get() {
        // Using the application context keeps the WifiManager from holding a short-lived Activity
        // context.
        val appContext = applicationContext
        val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        return wifiManager.isWifiEnabled
    }
