/*
 * Abstract Room database that LockScreenDatabase_Impl extends with the schema and open helper; its
 * Companion has no members, and the constructor taking a DefaultConstructorMarker only calls the
 * private one.
 */
package com.norravo.common.viewlib.wallpaper.database;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.room.RoomDatabase;

public abstract class LockScreenDatabase extends RoomDatabase {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
