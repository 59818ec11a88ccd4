/*
 * Holds small ad helpers: a remote-config check for the first interstitial after splash, a
 * connectivity test, and dialog cleanup. dismissOnDestroy registers a one-time lifecycle observer
 * that closes a dialog through safeDismissDialog when its activity is destroyed.
 */
package com.norravo.common.launcher.ads.common;

import ads.AppConfig;
import ads.extensions.CallbackHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Optional;

public abstract class AdsUtil {
    public static boolean isInterFirstTimeDisabled() {
        // Inverts the remote flag, so this returns true whenever AppConfig reports false for the
        // key.
        return !AppConfig.getInstance().getBoolean("enable_inter_first_time_after_splash");
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network counts as disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void dismissOnDestroy(Activity activity, Dialog dialog) {
        // Only AppCompatActivity exposes a Lifecycle here; for other activities the dialog is
        // never dismissed automatically.
        if (activity instanceof AppCompatActivity) {
            final Lifecycle lifecycle = ((AppCompatActivity) activity).getLifecycle();
            // The observer reaches the dialog and lifecycle through holders that onDestroy
            // releases after use, instead of capturing them directly.
            final CallbackHolder callbackHolder = new CallbackHolder(dialog);
            final CallbackHolder callbackHolder2 = new CallbackHolder(lifecycle);
            lifecycle.addObserver(new DefaultLifecycleObserver() {
                private void removeObserver(Lifecycle source) {
                    source.removeObserver(this);
                }

                @Override // androidx.lifecycle.DefaultLifecycleObserver
                public void onDestroy(LifecycleOwner owner) {
                    Log.d("AdsUtil", "onDestroy: " + callbackHolder.get() + " " + callbackHolder2.get());
                    // Closes the dialog first and then unregisters the observer, so the observer
                    // runs once for this destroy event.
                    Optional.ofNullable((Dialog) callbackHolder.get()).ifPresent(AdsUtil::safeDismissDialog);
                    callbackHolder.release();
                    Optional.ofNullable((Lifecycle) callbackHolder2.get()).ifPresent(listener -> {
                        removeObserver(listener);
                    });
                    callbackHolder2.release();
                }
            });
        }
    }

    public static void safeDismissDialog(Dialog dialog) {
        try {
            // Only a dialog that is still showing is dismissed, and any exception thrown by
            // dismiss is logged rather than passed to the caller.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("AdsUtil", "safeDismissDialog: ", e);
        }
    }
}
