// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry here serves.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

/** One parameter's value and where it came from. */
public interface FirebaseRemoteConfigValue {
    long asLong() throws IllegalArgumentException;

    double asDouble() throws IllegalArgumentException;

    @NonNull
    String asString();

    boolean asBoolean() throws IllegalArgumentException;

    /** {@link FirebaseRemoteConfig#VALUE_SOURCE_STATIC} or {@link FirebaseRemoteConfig#VALUE_SOURCE_DEFAULT}. */
    int getSource();
}
