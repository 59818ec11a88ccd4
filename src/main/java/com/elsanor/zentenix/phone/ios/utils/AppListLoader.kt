/*
 * Collects every launchable activity on the device into a list of AppEntry and publishes it
 * through a StateFlow that starts empty. loadAppsAsync does the work on an IO coroutine: on
 * Android O and later it asks LauncherApps for each user profile's activities, and on older
 * versions it queries PackageManager for MAIN/LAUNCHER intents. The finished list is assigned on
 * the main thread, so collectors of scope see one complete update per load. getAppIcon and
 * getAppLabel are separate per-package lookups that do not touch the shared state.
 */
package com.elsanor.zentenix.phone.ios.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import app.model.AppEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AppListLoader {
    private val appsState = MutableStateFlow<List<AppEntry>>(emptyList())
    /**
     * Read-only view of appsState; it holds an empty list until the first load finishes.
     */
    val scope:StateFlow<List<AppEntry>>
    get() = appsState

    fun loadAppsAsync(context: Context) {
        // Each call starts its own scope, not tied to any caller's lifecycle, so overlapping calls
        // can finish in any order and the last one to assign wins.
        CoroutineScope(Dispatchers.IO).launch {
            val apps = mutableListOf<AppEntry>()
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val launcherApps =
                        context.getSystemService("launcherapps") as? LauncherApps

                    launcherApps?.let { la ->
                        for (profile in la.profiles) {
                            // A null package name asks for activities of all packages.
                            val activities = la.getActivityList(null, profile)
                            for (ai in activities) {
                                val pkg = ai.componentName.packageName
                                val cls = ai.name
                                val label = ai.label.toString()
                                // Density 0 requests the icon at the default density.
                                val icon = ai.getIcon(0)
                                apps.add(AppEntry(pkg, cls, label, icon))
                            }
                        }
                    }
                } else {
                    val intent = Intent(Intent.ACTION_MAIN, null)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    val pm = context.packageManager
                    val ris = pm.queryIntentActivities(intent, 0)
                    for (ri in ris) {
                        val pkg = ri.activityInfo.packageName
                        val cls = ri.activityInfo.name
                        val label = ri.loadLabel(pm).toString()
                        val icon = ri.loadIcon(pm)
                        apps.add(AppEntry(pkg, cls, label, icon))
                    }
                }
            } catch (e: Exception) {
                // Partial results are dropped, so a failure publishes an empty list rather than a
                // truncated one.
                apps.clear()
            }
            withContext(Dispatchers.Main) {
                appsState.value = apps
            }
        }
    }

    fun getAppIcon(context: Context, packageName: String): Drawable? {
        return try {
            val pm = context.packageManager
            val appInfo = pm.getApplicationInfo(packageName, 0)
            pm.getApplicationIcon(appInfo)
        } catch (e: Exception) {
            null
        }
    }

    fun getAppLabel(context: Context, packageName: String): String {
        return try {
            val pm: PackageManager = context.packageManager
            val appInfo: ApplicationInfo = pm.getApplicationInfo(packageName, 0)
            pm.getApplicationLabel(appInfo).toString()
        } catch (e: Exception) {
            ""
        }
    }
}
