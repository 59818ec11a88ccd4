package app.media;

import O5.j_2;
import O5.s_2;

import android.media.session.PlaybackState;

import c6.K_2;
import c6.v_2;

public final class MediaStateFlows {
    private v_2 artist;
    private v_2 cover;
    private v_2 duration;
    private v_2 playbackState;
    private v_2 title;

    public MediaStateFlows(v_2 artist, v_2 title, v_2 cover, v_2 playbackState, v_2 duration) {
        s_2.h(artist, "artist");
        s_2.h(title, "title");
        s_2.h(cover, "cover");
        s_2.h(playbackState, "playbackState");
        s_2.h(duration, "duration");
        this.artist = artist;
        this.title = title;
        this.cover = cover;
        this.playbackState = playbackState;
        this.duration = duration;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public MediaStateFlows(v_2 artist, v_2 title, v_2 cover, v_2 playbackState, v_2 duration, int mask, j_2 marker) {
        // Mask 31 sets all five bits and replaces everything. Mask 5 (1 and 4) replaces only
        // artist and cover. The default playback state is state 0, position 0, speed 0.
        this((mask & 1) != 0 ? K_2.a("") : artist, (mask & 2) != 0 ? K_2.a("") : title, (mask & 4) != 0 ? K_2.a(null) : cover, (mask & 8) != 0 ? K_2.a(new PlaybackState.Builder().setState(0, 0, 0.0f).build()) : playbackState, (mask & 16) != 0 ? K_2.a(0L) : duration);
    }

    public final v_2 getArtist() {
        return this.artist;
    }

    public final v_2 getCover() {
        return this.cover;
    }

    public final v_2 getDuration() {
        return this.duration;
    }

    public final v_2 getPlaybackState() {
        return this.playbackState;
    }

    public final v_2 getTitle() {
        return this.title;
    }

    // 3 is PlaybackState.STATE_PLAYING
    public final boolean isPlaying() {
        // With the default playback state this returns false until a real state is set.
        return ((PlaybackState) this.playbackState.getValue()).getState() == 3;
    }
}
