/*
 * Four orientation values; the type carries no fields or methods.
 */
package ads.template.style;

public enum Orientation {
    ALL,
    PORTRAIT,
    LANDSCAPE,
    NONE
}
