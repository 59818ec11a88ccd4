package priority;

/**
 * What kind of card a dynamic view is; the service uses it to decide which cards a new one
 * replaces and which window layout it gets.
 */
public enum DynamicPriority {
    DEFAULT_DYNAMIC,
    DEFAULT_DYNAMIC_EXTEND,
    SYSTEM,
    CALL,
    NOTIFICATION_EXTEND,
    MUSIC_EXTEND,
    WEATHER_EXTEND
}
