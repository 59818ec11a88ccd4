/*
 * A declaration that is also a classifier and has a string label.
 */
package app.ads.model;

public interface LabeledAd extends Declaration, Classifier {
    String getLabel();
}
