/*
 * Callbacks a media source uses to report track changes and stops.
 */
package app.media;

public interface MusicChangeListener {
    public void onMusicChanged();

    public void onStop();
}
