// Stand-in for Firebase core (com.google.firebase), which no registry here serves.
package com.google.firebase;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The identifiers a Firebase app is set up with. */
public final class FirebaseOptions {
    private final String applicationId;
    private final String apiKey;
    private final String projectId;
    private final String gcmSenderId;
    private final String storageBucket;

    private FirebaseOptions(Builder b) {
        this.applicationId = b.applicationId;
        this.apiKey = b.apiKey;
        this.projectId = b.projectId;
        this.gcmSenderId = b.gcmSenderId;
        this.storageBucket = b.storageBucket;
    }

    /** The options that the google-services resources of the app hold, or null when it has none. */
    @Nullable
    static FirebaseOptions fromResource(@NonNull Context context) {
        String appId = string(context, "google_app_id");
        if (appId == null || appId.isEmpty()) return null;
        return new Builder()
                .setApplicationId(appId)
                .setApiKey(string(context, "google_api_key"))
                .setProjectId(string(context, "project_id"))
                .setGcmSenderId(string(context, "gcm_defaultSenderId"))
                .setStorageBucket(string(context, "google_storage_bucket"))
                .build();
    }

    private static String string(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : res.getString(id);
    }

    @Override
    public String toString() {
        return "FirebaseOptions{applicationId=" + applicationId + ", projectId=" + projectId + "}";
    }

    public static final class Builder {
        private String applicationId;
        private String apiKey;
        private String projectId;
        private String gcmSenderId;
        private String storageBucket;

        public Builder() {}

        @NonNull
        public Builder setApplicationId(@NonNull String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        @NonNull
        public Builder setApiKey(@Nullable String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        @NonNull
        public Builder setProjectId(@Nullable String projectId) {
            this.projectId = projectId;
            return this;
        }

        @NonNull
        public Builder setGcmSenderId(@Nullable String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        @NonNull
        public Builder setStorageBucket(@Nullable String storageBucket) {
            this.storageBucket = storageBucket;
            return this;
        }

        /** Like the SDK, an empty application id is refused. */
        @NonNull
        public FirebaseOptions build() {
            if (applicationId == null || applicationId.trim().isEmpty()) {
                throw new IllegalStateException("ApplicationId must be set.");
            }
            return new FirebaseOptions(this);
        }
    }
}
