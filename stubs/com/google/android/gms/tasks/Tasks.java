// Stand-in for the Google Play services Task API (com.google.android.gms.tasks), which no registry here serves.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Factory for tasks that are already complete. */
public final class Tasks {
    private Tasks() {}

    @NonNull
    public static <TResult> Task<TResult> forResult(@Nullable TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
