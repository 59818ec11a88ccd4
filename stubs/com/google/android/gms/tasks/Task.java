// Stand-in for the Google Play services Task API (com.google.android.gms.tasks), which no registry here serves.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/** The result of an asynchronous operation; listeners run on the main thread once it completes. */
public abstract class Task<TResult> {

    @NonNull
    public abstract Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener);
}
