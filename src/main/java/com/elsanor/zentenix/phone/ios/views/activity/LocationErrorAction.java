package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.widget.Toast;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Location failures end here. The Throwable is not shown; only a short "Error" toast appears, and
 * the loading dialog (not cancelable) is closed, as WeatherActivity.checkAndLoadWeather expects.
 */
final class LocationErrorAction implements Consumer {
    final WeatherActivity activity;

    LocationErrorAction(WeatherActivity weatherActivity) {
        this.activity = weatherActivity;
    }

    public final void showError(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
        Dialog loadingDialog = activity.getLoadingDialog();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void accept(Object obj) {
        showError((Throwable) obj);
    }
}
