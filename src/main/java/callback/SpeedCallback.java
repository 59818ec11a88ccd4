package callback;

/** The wind-speed unit picked in DynamicMainActivity's bottom sheet: 0, 1 or 2. */
public interface SpeedCallback {
    void onSpeedSelected(int speed);
}
