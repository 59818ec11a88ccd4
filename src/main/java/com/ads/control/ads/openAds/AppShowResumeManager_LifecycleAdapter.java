/*
 * Routes lifecycle events to AppShowResumeManager: only ON_START is handled, calling its onResume,
 * and an optional logger must approve the call first.
 */
package com.ads.control.ads.openAds;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppShowResumeManager_LifecycleAdapter implements GeneratedAdapter {

    final AppShowResumeManager host;

    AppShowResumeManager_LifecycleAdapter(AppShowResumeManager receiver) {
        this.host = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger __callsLogger) {
        boolean hasLogger = __callsLogger != null;
        // The ON_ANY pass is ignored; only the specific-event pass reaches the host.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || __callsLogger.approveCall("onResume", 1)) {
                host.onResume();
            }
            return;
        }
    }
}
