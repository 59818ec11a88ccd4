/*
 * Reacts to system broadcasts by driving the DynamicServiceControlNew instance, which is fetched
 * afresh on every broadcast; when getInstance returns null, every ?. call on it is skipped.
 * Screen-off, screen-on and user-present work together around the lock screen. With show-on-lock
 * off, screen-off hides and suppresses the island, screen-on keeps it suppressed, and only unlock
 * makes it visible again and replays the queued events. With show-on-lock on, screen-on alone
 * lifts suppression and processes the queue. The other branches map headset, airplane, battery,
 * orientation and do-not-disturb changes to dynamics, and boot starts the service.
 */
package com.elsanor.zentenix.phone.ios.broadcast

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.island.ui.ServiceController
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities
import com.elsanor.zentenix.phone.ios.service.DynamicServiceControlNew
import com.elsanor.zentenix.phone.ios.utils.AppsUtils

class BroadcastReceiverIslandOverlay : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val dynamicServiceControlNew = DynamicServiceControlNew.getInstance()
        if (context == null || intent == null) return
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> {
                dynamicServiceControlNew?.setDisplayEnabled(false)
                if (AppsUtils.isShowOnLock(context).not()) {
                    dynamicServiceControlNew?.setDynamicsVisible(false)
                    dynamicServiceControlNew?.setSuppressed(true)
                }

            }

            Intent.ACTION_SCREEN_ON -> {
                dynamicServiceControlNew?.setDisplayEnabled(true)
                if (AppsUtils.isShowOnLock(context)) {
                    dynamicServiceControlNew?.processEventQueue()
                    dynamicServiceControlNew?.setSuppressed(false)
                } else
                    dynamicServiceControlNew?.setSuppressed(true)
            }


            Intent.ACTION_HEADSET_PLUG -> {
                // The platform sends state 1 for plugged in and 0 for unplugged. A missing extra
                // yields -1, which takes the remove branch just as 0 does. A null name is passed
                // on as an empty string.
                val state = intent.getIntExtra("state", -1)
                val name = intent.getStringExtra("name")
                if (state == 1) {
                    dynamicServiceControlNew?.addNamedDynamic(name ?: "")
                } else {
                    dynamicServiceControlNew?.removeBlankDynamic()
                }
            }

            Intent.ACTION_AIRPLANE_MODE_CHANGED -> {
                // Only switching airplane mode on adds a dynamic; switching it off sends false and
                // does nothing here.
                if (intent.getBooleanExtra("state", false)) {
                    dynamicServiceControlNew?.addDefaultDynamic()
                }
            }

            Intent.ACTION_BATTERY_LOW -> {
                dynamicServiceControlNew?.addDynamicWithId(-2)
            }

            Intent.ACTION_POWER_CONNECTED -> {
                // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
                // intent and does not subscribe; if there is none, the broadcast is dropped.
                val batteryStatus: Intent =
                    context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return
                val level: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // The float division keeps the fraction: level 45 and scale 100 give 0.45, then
                // 45.0, then 45 after truncation, and that value is passed as the dynamic id.
                var batteryPct = level / scale.toFloat()
                batteryPct *= 100
                val batPer = batteryPct.toInt()
                dynamicServiceControlNew?.addDynamicWithId(batPer)
            }

            Intent.ACTION_CONFIGURATION_CHANGED -> {
                val orientation: Int = context.resources.configuration.orientation
                // The value 1 is Configuration.ORIENTATION_PORTRAIT, so landscape and undefined
                // orientations both count as landscape.
                if (orientation == 1) {
                    dynamicServiceControlNew?.setLandscape(false)
                } else {
                    dynamicServiceControlNew?.setLandscape(true)
                }
            }

            Intent.ACTION_USER_PRESENT -> {
                // Suppression is lifted on unlock whether or not lock-screen display is on, before
                // the queue held while locked is processed.
                dynamicServiceControlNew?.setSuppressed(false)
                if (AppsUtils.isShowOnLock(context).not()) {
                    dynamicServiceControlNew?.setDynamicsVisible(true)
                    dynamicServiceControlNew?.processEventQueue()
                }
            }

            NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED -> {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Any filter other than INTERRUPTION_FILTER_ALL, such as priority-only, alarms or
                // none, shows the system dynamic; going back to ALL triggers nothing here.
                if (notificationManager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL) {
                    dynamicServiceControlNew?.showSystemDynamic()
                }
            }

            Intent.ACTION_DATE_CHANGED -> {
                //update day
                ServiceController.forService(dynamicServiceControlNew)?.refreshDate(context)
            }

            "action_update_weather" -> {
                if (WeatherUtilities.canRefreshWeather(context)) {
                    ServiceController.forService(dynamicServiceControlNew)?.refreshWeather()
                }
            }

            Intent.ACTION_BOOT_COMPLETED -> {
                try {
                    // The service is started with the extra data_notification set to 10. Any
                    // exception from starting it is caught and ignored, so a failed start does not
                    // escape the receiver.
                    val startServiceIntent = Intent(context, DynamicServiceControlNew::class.java)
                    startServiceIntent.putExtra("data_notification", 10)
                    context.startService(startServiceIntent)
                } catch (e: Exception) {

                }

            }

        }
    }

}
