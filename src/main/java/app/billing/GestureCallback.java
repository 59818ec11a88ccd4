package app.billing;

/**
 * The three touch gestures a VolumeGestureListener recognises on the island.
 */
public interface GestureCallback {
    void onLongPress();

    void onDoubleTap();

    void onSingleTap();
}
