package com.elsanor.zentenix.phone.ios.views.activity;

import O5.s_2;

import android.widget.Toast;

import p5.c_2;

/**
 * Location failures end here. The Throwable is not shown; only a short "Error" toast appears.
 */
final class LocationErrorAction implements c_2 {
    final WeatherActivity activity;

    LocationErrorAction(WeatherActivity weatherActivity) {
        this.activity = weatherActivity;
    }

    public final void showError(Throwable it) {
        s_2.h(it, "it");
        Toast.makeText(activity, "Error", 0).show();
    }

    @Override
    public void accept(Object obj) {
        showError((Throwable) obj);
    }
}
