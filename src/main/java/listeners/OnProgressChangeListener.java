package listeners;

import android.view.View;

/**
 * Hears a progress bar being dragged: onProgressUpdated as the position follows the finger,
 * onProgressChanged once the bar has taken the new position.
 */
public interface OnProgressChangeListener {
    void onProgressUpdated(View view, long progress);

    void onProgressChanged(View view, long progress);
}
