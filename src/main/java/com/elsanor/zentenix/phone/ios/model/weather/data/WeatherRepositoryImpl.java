/*
 * Runs forecast loads on the network executor through LoadWeather.loadWeather and reports each
 * outcome to java.util.Observable observers on the main-thread executor. On success the callback's
 * value is passed on unchanged; on failure the value is a DataEvent typed EVENT_LOAD_WIDGET_FAIL,
 * so observers must check the argument's type. getWeather reads the cached copy from preferences
 * rather than the last value sent to observers.
 */
package com.elsanor.zentenix.phone.ios.model.weather.data;

import android.content.Context;

import com.elsanor.zentenix.phone.ios.model.weather.LoadWeather;
import com.elsanor.zentenix.phone.ios.model.weather.LoadingCallback;
import com.elsanor.zentenix.phone.ios.model.weather.WeatherUtilities;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemCity;
import com.elsanor.zentenix.phone.ios.model.weather.model.ItemWeather;

import java.util.Observable;
import java.util.Observer;

public class WeatherRepositoryImpl extends Observable implements WeatherRepository {

    private Context mContext;
    private IExecutor mExecutor;

    public WeatherRepositoryImpl(Context context, IExecutor executor) {
        mContext = context;
        mExecutor = executor;
    }

    private void notifyObserver(final Object value) {
        // Observers are always called on the main-thread executor, whichever thread the loading
        // callback arrives on.
        mExecutor.getMainThread().execute(() -> {
            // Observable skips notification while its changed flag is clear, so setChanged must
            // come right before notifyObservers.
            setChanged();
            notifyObservers(value);
        });
    }

    @Override
    public ItemWeather getWeather() {
        return WeatherUtilities.getDataWeather(mContext);
    }

    @Override
    public void loadWeather(ItemCity city) {
        // Returns at once; each call queues a separate task on the network pool, so several loads
        // can run together.
        mExecutor.getNetworkIO().execute(() -> {
            LoadWeather.loadWeather(mContext, city, new LoadingCallback() {
                @Override
                public void onLoadFail() {
                    notifyObserver(DataEvent.Builder.create().setType(WeatherEvent.EVENT_LOAD_WIDGET_FAIL));
                }

                @Override
                public void onLoadSuccess(Object value) {
                    notifyObserver(value);
                }
            });
        });
    }

    @Override
    public void registerWeatherObserver(Observer observer) {
        addObserver(observer);
    }

    @Override
    public void unRegisterWeatherObserver(Observer observer) {
        deleteObserver(observer);
    }
}
