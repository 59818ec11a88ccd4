/*
 * Implementations put their content into the FrameLayout that is passed to showIn.
 */
package app.ads2;

import android.widget.FrameLayout;

public interface AdContainer {
    void showIn(FrameLayout container);
}
