// Stand-in for the maker's event-log library (com.dmobin.eventlog), which no registry here serves.
package com.dmobin.eventlog.lib.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A screen shown to the user, logged as a screen_view event. */
public final class ScreenEvent extends Event {
    private String screen;

    ScreenEvent() {}

    @NonNull
    public ScreenEvent screen(@Nullable String screen) {
        this.screen = screen;
        return this;
    }

    @NonNull
    @Override
    String name() {
        return "screen_view";
    }

    @NonNull
    @Override
    Bundle params() {
        Bundle b = new Bundle();
        put(b, "screen_name", screen);
        return b;
    }
}
