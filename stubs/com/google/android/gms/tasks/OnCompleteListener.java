// Stand-in for the Google Play services Task API (com.google.android.gms.tasks), which no registry here serves.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/** Called when a task completes, whether it succeeded or failed. */
public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
