// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry here serves.
package com.google.android.ump;

import androidx.annotation.NonNull;

/** An error of the consent SDK: a code and a message. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, @NonNull String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    /** The error codes. */
    public @interface ErrorCode {
        int INTERNAL_ERROR = 1;
    }
}
