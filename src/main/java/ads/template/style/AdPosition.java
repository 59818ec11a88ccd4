package ads.template.style;

/**
 * The corner of a native ad that holds the AdChoices mark.
 */
public enum AdPosition {
    LEFT,
    RIGHT
}
