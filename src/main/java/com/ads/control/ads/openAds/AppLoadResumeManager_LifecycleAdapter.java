/*
 * Routes process lifecycle events to AppLoadResumeManager: ON_START calls onResume, ON_STOP calls
 * onStop, and ON_PAUSE calls onPause. Other events and the onAny pass do nothing. When a
 * MethodCallsLogger is supplied, each call runs only if the logger's approveCall returns true.
 */
package com.ads.control.ads.openAds;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLoadResumeManager_LifecycleAdapter implements GeneratedAdapter {
    final AppLoadResumeManager manager;

    AppLoadResumeManager_LifecycleAdapter(AppLoadResumeManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                manager.onResume();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                manager.onStop();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                manager.onPause();
            }
        }
    }
}
