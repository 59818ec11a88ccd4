/*
 * isActive always returns false and noOp returns at once; neither one reads or keeps state.
 */
package app.util;

public class NoOpFeature {

  public static boolean isActive() {
    return false;
  }

  public static void noOp() {
        return;
    }
}
