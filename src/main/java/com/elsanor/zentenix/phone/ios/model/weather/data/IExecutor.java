/*
 * Exposes executors chosen by kind of work: local I/O, the main thread, network calls and other
 * background work.
 */
package com.elsanor.zentenix.phone.ios.model.weather.data;

import java.util.concurrent.Executor;

public interface IExecutor {
    Executor getLocalIO();

    Executor getMainThread();

    Executor getNetworkIO();

    Executor getWorkThread();
}
