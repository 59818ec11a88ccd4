/*
 * Supplies a log message on demand; DebugLog reads it only when logging is on.
 */
package ads;

public interface LogMessage {
    Object getMessage();
}
