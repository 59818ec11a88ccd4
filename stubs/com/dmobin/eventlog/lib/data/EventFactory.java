// Stand-in for the maker's event-log library (com.dmobin.eventlog), which no registry here serves.
package com.dmobin.eventlog.lib.data;

import androidx.annotation.NonNull;

/** Starts the three kinds of event the app logs: ad events, user actions and screen views. */
public final class EventFactory {
    private EventFactory() {}

    /** A user action on a screen (a view, a click, a swipe). */
    @NonNull
    public static ActionEvent newActionEvent() {
        return new ActionEvent();
    }

    /** An ad event: load, show, click, paid, failure. */
    @NonNull
    public static AdEvent newEvent() {
        return new AdEvent();
    }

    /** A screen shown to the user. */
    @NonNull
    public static ScreenEvent newScreenEvent() {
        return new ScreenEvent();
    }
}
