/*
 * Holds five mutable state flows for the current track's artist, title, cover, playback state and
 * duration. The media callback writes them and other code can observe them. Getters hand out the
 * flows themselves, so callers can both read and set values. isPlaying derives a flag from the
 * playback flow's current value.
 */
package app.media;

import android.graphics.Bitmap;
import android.media.session.PlaybackState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MediaStateFlows {
    private MutableStateFlow<String> artist;
    private MutableStateFlow<Bitmap> cover;
    private MutableStateFlow<Long> duration;
    private MutableStateFlow<PlaybackState> playbackState;
    private MutableStateFlow<String> title;

    /**
     * All five flows must be non-null; checkNotNullParameter throws otherwise.
     */
    public MediaStateFlows(MutableStateFlow<String> artist, MutableStateFlow<String> title, MutableStateFlow<Bitmap> cover, MutableStateFlow<PlaybackState> playbackState, MutableStateFlow<Long> duration) {
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(cover, "cover");
        Intrinsics.checkNotNullParameter(playbackState, "playbackState");
        Intrinsics.checkNotNullParameter(duration, "duration");
        this.artist = artist;
        this.title = title;
        this.cover = cover;
        this.playbackState = playbackState;
        this.duration = duration;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public MediaStateFlows(MutableStateFlow<String> artist, MutableStateFlow<String> title, MutableStateFlow<Bitmap> cover, MutableStateFlow<PlaybackState> playbackState, MutableStateFlow<Long> duration, int mask, DefaultConstructorMarker marker) {
        // Example: mask 31 (binary 11111) sets every bit, so all five take defaults: empty artist
        // and title, null cover, a playback state with state 0 at position 0, and duration 0. Mask
        // 5 (binary 101) would default only artist and cover.
        this((mask & 1) != 0 ? StateFlowKt.MutableStateFlow("") : artist, (mask & 2) != 0 ? StateFlowKt.MutableStateFlow("") : title, (mask & 4) != 0 ? StateFlowKt.<Bitmap>MutableStateFlow(null) : cover, (mask & 8) != 0 ? StateFlowKt.MutableStateFlow(new PlaybackState.Builder().setState(0, 0, 0.0f).build()) : playbackState, (mask & 16) != 0 ? StateFlowKt.MutableStateFlow(0L) : duration);
    }

    public final MutableStateFlow<String> getArtist() {
        return this.artist;
    }

    public final MutableStateFlow<Bitmap> getCover() {
        return this.cover;
    }

    public final MutableStateFlow<Long> getDuration() {
        return this.duration;
    }

    public final MutableStateFlow<PlaybackState> getPlaybackState() {
        return this.playbackState;
    }

    public final MutableStateFlow<String> getTitle() {
        return this.title;
    }

    // 3 is PlaybackState.STATE_PLAYING
    public final boolean isPlaying() {
        // Reads the flow's current value, so the result follows the latest playback state that was
        // set.
        return this.playbackState.getValue().getState() == 3;
    }
}
