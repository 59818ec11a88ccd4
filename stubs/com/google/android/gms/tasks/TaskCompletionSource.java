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
        if (!task.complete()) throw new IllegalStateException("Task is already complete");
    }

    public void setException(@NonNull Exception e) {
        if (!task.complete()) throw new IllegalStateException("Task is already complete");
    }

    private static final class StandInTask<T> extends Task<T> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<Runnable> waiting = new ArrayList<>();
        private boolean complete;

        synchronized boolean complete() {
            if (complete) return false;
            complete = true;
            for (Runnable r : waiting) main.post(r);
            waiting.clear();
            return true;
        }

        private synchronized void whenComplete(Runnable r) {
            if (complete) main.post(r);
            else waiting.add(r);
        }

        @NonNull
        @Override
        public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> listener) {
            whenComplete(() -> listener.onComplete(this));
            return this;
        }
    }
}
