// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry here serves.
package com.google.android.ump;

import androidx.annotation.NonNull;

/** What a consent information update is asked with. */
public class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder() {}

        @NonNull
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        @NonNull
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
