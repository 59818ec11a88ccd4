/*
 * Supplies the four executors that the weather repository posts work to: the main-thread executor
 * passed in, two fixed pools for general and network work, and a single thread for local I/O. Each
 * instance creates its own pools when it is constructed.
 */
package com.elsanor.zentenix.phone.ios.model.weather.data;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorImpl implements IExecutor {
    private static ExecutorImpl sInstance;
    /**
     * Sizes both fixed pools, so at most three network tasks and three work tasks run at once per
     * instance.
     */
    private static final int MAX_THREAD_POOL = 3;
    private Executor mLocalIO;
    private Executor mNetWorkIO;
    private Executor mWorkThread;
    private Executor mMainThread;

    /**
     * @param mainThread {@link IMainThread}
     */
    public ExecutorImpl(IMainThread mainThread) {
        mMainThread = mainThread;
        mWorkThread = Executors.newFixedThreadPool(MAX_THREAD_POOL);
        mLocalIO = Executors.newSingleThreadExecutor();
        mNetWorkIO = Executors.newFixedThreadPool(MAX_THREAD_POOL);
    }

    @Override
    public Executor getLocalIO() {
        return mLocalIO;
    }

    @Override
    public Executor getMainThread() {
        return mMainThread;
    }

    @Override
    public Executor getNetworkIO() {
        return mNetWorkIO;
    }

    @Override
    public Executor getWorkThread() {
        return mWorkThread;
    }
}
