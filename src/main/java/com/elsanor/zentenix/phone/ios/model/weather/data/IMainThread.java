package com.elsanor.zentenix.phone.ios.model.weather.data;

import java.util.concurrent.Executor;

/**
 * Executes tasks in the Main thread.
 */
public interface IMainThread extends Executor {
}
