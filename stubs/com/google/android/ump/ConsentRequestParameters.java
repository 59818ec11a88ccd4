// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry here serves.
package com.google.android.ump;

import androidx.annotation.NonNull;

/** What a consent information update is asked with. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder() {}

        @NonNull
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
