/*
 * Takes a resolved ItemCity and saves it with WeatherUtilities.putLoc. It then asks the repository
 * to load weather for it, and closes the activity's loading dialog three seconds later, whatever
 * the load does. accept only casts and delegates, so a value that is not an ItemCity throws
 * ClassCastException. The no-argument Handler binds to the calling thread's Looper, so accept must
 * run on a Looper thread; WeatherActivity delivers it on the Android main thread.
 */
package com.elsanor.zentenix.phone.ios.views.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Handler;

import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities;
import com.elsanor.zentenix.phone.ios.model.weather.data.WeatherRepositoryImpl;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;

import io.reactivex.rxjava3.functions.Consumer;

final class LocationSaveAction implements Consumer {
    final WeatherActivity activity;
    final WeatherRepositoryImpl repository;

    LocationSaveAction(WeatherActivity activity, WeatherRepositoryImpl repository) {
        this.activity = activity;
        this.repository = repository;
    }

    private static final void dismissLoading(WeatherActivity activity) {
        Dialog loadingDialog = activity.getLoadingDialog();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void accept(Object obj) {
        saveAndLoad((ItemCity) obj);
    }

    public final void saveAndLoad(ItemCity itemCity) {
        Intrinsics.checkNotNullParameter(itemCity, "itemCity");
        WeatherActivity weatherActivity = activity;
        WeatherRepositoryImpl weatherRepositoryImpl = repository;
        WeatherUtilities.putLoc(weatherActivity, itemCity);
        weatherRepositoryImpl.loadWeather(itemCity);
        new Handler().postDelayed(() -> dismissLoading(weatherActivity), 3000L);
    }
}
