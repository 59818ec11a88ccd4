/*
 * Gesture listener that forwards long press, double tap and confirmed single tap to a
 * GestureCallback, and turns horizontal flings into media volume steps. A double tap sets a flag
 * that silences single-tap reports for 300 ms. The overrides that only call super keep the default
 * behaviour.
 */
package app.island.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.billing.GestureCallback;

public class VolumeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final AudioManager audioManager;
    /**
     * Set by onDoubleTap and cleared by a delayed post. While it is set, onSingleTapConfirmed
     * reports nothing.
     */
    private boolean suppressTap = false;
    private final GestureCallback callback;
    private final int maxVolume;

    public VolumeGestureListener(Context context, GestureCallback callback) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.callback = callback;
    }

    private void resetSuppressTap() {
        suppressTap = false;
    }

    @Override
    public boolean onContextClick(MotionEvent e) {
        return super.onContextClick(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (callback != null) {
            callback.onDoubleTap();
        }
        suppressTap = true; // ignore the following single tap

        // Reset after 300ms
        VolumeGestureListener self = this; // capture reference
        // new Handler() binds to the looper of the calling thread, here the thread delivering
        // touch events.
        new Handler()
                .postDelayed(() -> self.resetSuppressTap(), 300L);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down is what brings the rest of the gesture (up, second tap) to this view.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        // Without a start event there is no distance to measure, so the fling is consumed with no
        // change.
        if (e1 == null)
            return true;

        // Failures from AudioManager are swallowed, and the fling is still consumed.
        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float deltaX = e2.getX() - e1.getX();

            if (Math.abs(deltaX) > 80.0F && Math.abs(velocityX) > 80.0F) {
                // One step per 80 pixels of horizontal travel, truncated toward zero and clamped
                // to the stream's range. Example: at volume 5 of 15, deltaX 250 gives 3 steps, so
                // the volume becomes 8. With deltaX -500 the result is -6, which is clamped to -5,
                // so the volume becomes 0.
                int volumeSteps = (int) (deltaX / 80.0F);
                volumeSteps = Math.max(-currentVolume, Math.min(volumeSteps, maxVolume - currentVolume));

                // Nothing is set when clamping leaves no room, such as a rightward fling at full
                // volume.
                if (volumeSteps != 0) {
                    // FLAG_SHOW_UI shows the system volume panel along with the change.
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            currentVolume + volumeSteps,
                            AudioManager.FLAG_SHOW_UI);
                }
            }
        } catch (Exception e) {
            // Ignore exception
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (callback != null) {
            callback.onLongPress();
        }
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (!suppressTap) {
            if (callback != null) {
                callback.onSingleTap();
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }
}
