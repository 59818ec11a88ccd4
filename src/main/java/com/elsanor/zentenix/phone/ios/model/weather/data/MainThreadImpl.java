package com.elsanor.zentenix.phone.ios.model.weather.data;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs each task on the main thread's looper.
 */
public class MainThreadImpl implements IMainThread {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
