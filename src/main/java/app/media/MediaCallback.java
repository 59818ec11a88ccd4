/*
 * Bridges a media session controller to a MusicChangeListener and a set of state flows. The
 * constructor seeds the flows from the controller's current metadata and playback state. Session
 * callbacks then refresh title, artist, cover and duration through publishState and notify the
 * listener. Leaving the playing state schedules onStop on a main-looper handler after a delay. Any
 * later playback state cancels that pending stop.
 */
package app.media;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MediaCallback extends MediaController.Callback {
    private final MediaController controller;
    private final Handler handler;
    private final MusicChangeListener listener;
    private MediaMetadata metadata;
    /**
     * Created with mask 31, so all five flows start at their defaults.
     */
    private final MediaStateFlows state;

    public MediaCallback(MediaController mediaController, MusicChangeListener musicChangeListener) {
        // Only the listener is required; a null controller is accepted and leaves the flows at
        // their defaults.
        Intrinsics.checkNotNullParameter(musicChangeListener, "musicChange");
        this.controller = mediaController;
        this.listener = musicChangeListener;
        this.state = new MediaStateFlows(null, null, null, null, null, 31, null);
        this.handler = new Handler(Looper.getMainLooper());
        MediaMetadata mediaMetadata = mediaController != null ? mediaController.getMetadata() : null;
        PlaybackState playbackState = mediaController != null ? mediaController.getPlaybackState() : null;
        // If either metadata or playback state is missing, nothing is seeded and the listener is
        // not called.
        if (mediaMetadata == null || playbackState == null) {
            return;
        }
        this.metadata = mediaMetadata;
        this.state.getPlaybackState().setValue(playbackState);
        // The flows are filled either way, but onMusicChanged fires only if the session is already
        // playing.
        publishState(this.state.getPlaybackState().getValue().getState() == 3);
    }

    private static final void stopPlayback(MediaCallback mediaCallback) {
        mediaCallback.listener.onStop();
    }

    /**
     * Refreshes all four track flows from this.metadata, then calls onMusicChanged when z is true.
     * Missing text becomes an empty string, and the cover falls back from album art to general
     * art.
     */
    private final void publishState(boolean z) {
        CharSequence text;
        MutableStateFlow<String> title = this.state.getTitle();
        MediaMetadata mediaMetadata = this.metadata;
        CharSequence charSequence = "";
        if (mediaMetadata == null || (text = mediaMetadata.getText("android.media.metadata.TITLE")) == null) {
            text = "";
        }
        title.setValue(text.toString());
        MutableStateFlow<String> artist = this.state.getArtist();
        MediaMetadata mediaMetadata2 = this.metadata;
        if (mediaMetadata2 != null) {
            CharSequence text2 = mediaMetadata2.getText("android.media.metadata.ARTIST");
            if (text2 != null) {
                charSequence = text2;
            }
        }
        artist.setValue(charSequence.toString());
        MutableStateFlow<Bitmap> cover = this.state.getCover();
        MediaMetadata mediaMetadata3 = this.metadata;
        Bitmap bitmap = mediaMetadata3 != null ? mediaMetadata3.getBitmap("android.media.metadata.ALBUM_ART") : null;
        // The cover stays null if neither bitmap is present.
        cover.setValue(bitmap == null ? this.metadata != null ? this.metadata.getBitmap("android.media.metadata.ART") : null : bitmap);
        MutableStateFlow<Long> duration = this.state.getDuration();
        MediaMetadata mediaMetadata4 = this.metadata;
        // With no metadata the duration becomes 1000. If metadata exists but has no duration key,
        // MediaMetadata.getLong yields 0.
        duration.setValue(mediaMetadata4 != null ? Long.valueOf(mediaMetadata4.getLong("android.media.metadata.DURATION")) : 1000L);
        if (z) {
            this.listener.onMusicChanged();
        }
    }

    public final MediaController getController() {
        return this.controller;
    }

    public final MediaStateFlows getMediaState() {
        return this.state;
    }

    @Override // android.media.session.MediaController.Callback
    public void onMetadataChanged(MediaMetadata mediaMetadata) {
        super.onMetadataChanged(mediaMetadata);
        Log.d("MediaCallback", "onPlaybackStateChanged " + mediaMetadata);
        // Null metadata keeps the previous values and sends no notification.
        if (mediaMetadata == null) {
            return;
        }
        this.metadata = mediaMetadata;
        // Every metadata change notifies, whether or not playback is running.
        publishState(true);
    }

    @Override // android.media.session.MediaController.Callback
    public void onPlaybackStateChanged(PlaybackState playbackState) {
        super.onPlaybackStateChanged(playbackState);
        Log.d("MediaCallback", "onPlaybackStateChanged " + playbackState);
        if (playbackState == null) {
            // A null state reports a stop at once, without the delay, and leaves the flows
            // unchanged.
            this.listener.onStop();
            return;
        }
        this.state.getPlaybackState().setValue(playbackState);
        if (playbackState.getState() == 3) {
            // The handler belongs to this object, so clearing all its messages drops only a
            // pending stop task, letting a resume cancel it.
            this.handler.removeCallbacksAndMessages(null);
            publishState(true);
        } else {
            this.handler.removeCallbacksAndMessages(null);
            // Each non-playing update restarts the timer, so onStop fires three seconds after the
            // last one. For example, a pause at 0 s and buffering at 2 s give onStop at 5 s.
            final MediaCallback callback = this;
            // Report a stop only if playback does not resume within three seconds.
            this.handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    MediaCallback.stopPlayback(callback);
                }
            }, 3000L);
        }
    }

    @Override // android.media.session.MediaController.Callback
    public void onSessionDestroyed() {
        super.onSessionDestroyed();
        // Session teardown is reported as a music change, not as a stop.
        this.listener.onMusicChanged();
    }
}
