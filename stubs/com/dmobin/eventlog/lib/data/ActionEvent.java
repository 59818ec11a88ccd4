// Stand-in for the maker's event-log library (com.dmobin.eventlog), which no registry here serves.
package com.dmobin.eventlog.lib.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A user action: its name, the screen it happened on and its type ("view", "click", ...). */
public final class ActionEvent extends Event {
    private String screen;
    private String type;
    private String action;

    ActionEvent() {}

    @NonNull
    public ActionEvent screen(@Nullable String screen) {
        this.screen = screen;
        return this;
    }

    @NonNull
    public ActionEvent type(@Nullable String type) {
        this.type = type;
        return this;
    }

    @NonNull
    public ActionEvent action(@Nullable String action) {
        this.action = action;
        return this;
    }

    @NonNull
    @Override
    String name() {
        return action == null ? "" : action;
    }

    @NonNull
    @Override
    Bundle params() {
        Bundle b = new Bundle();
        put(b, "screen", screen);
        put(b, "type", type);
        return b;
    }
}
