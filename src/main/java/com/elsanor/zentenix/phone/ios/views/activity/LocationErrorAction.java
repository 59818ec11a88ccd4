package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.jvm.internal.Intrinsics;

import android.widget.Toast;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Location failures end here. The Throwable is not shown; only a short "Error" toast appears.
 */
final class LocationErrorAction implements Consumer {
    final WeatherActivity activity;

    LocationErrorAction(WeatherActivity weatherActivity) {
        this.activity = weatherActivity;
    }

    public final void showError(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void accept(Object obj) {
        showError((Throwable) obj);
    }
}
