// Stand-in for the Google Play services Task API (com.google.android.gms.tasks), which no registry here serves.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Makes a {@link Task} and completes it; listeners are posted to the main looper, as the SDK does. */
public class TaskCompletionSource<TResult> {
    private final StandInTask<TResult> task = new StandInTask<>();

    @NonNull
    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(@Nullable TResult result) {
        if (!trySetResult(result)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(@Nullable TResult result) {
        return task.complete(result, null);
    }

    public void setException(@NonNull Exception e) {
        if (!trySetException(e)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetException(@NonNull Exception e) {
        return task.complete(null, e);
    }

    private static final class StandInTask<T> extends Task<T> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<Runnable> waiting = new ArrayList<>();
        private boolean complete;
        private T result;
        private Exception exception;

        synchronized boolean complete(T value, Exception e) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = e;
            for (Runnable r : waiting) main.post(r);
            waiting.clear();
            return true;
        }

        private synchronized void whenComplete(Runnable r) {
            if (complete) main.post(r);
            else waiting.add(r);
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized T getResult() {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @NonNull
        @Override
        public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> listener) {
            whenComplete(() -> listener.onComplete(this));
            return this;
        }
    }
}
