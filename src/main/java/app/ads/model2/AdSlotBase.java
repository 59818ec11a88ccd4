/*
 * Holds a fixed priority and sequence; each subclass decides how apply changes a given
 * AdComponent.
 */
package app.ads.model2;

import app.ads.component.AdComponent;

public abstract class AdSlotBase {
    public final int priority;
    public final int sequence;

    public AdSlotBase(int priority, int sequence) {
        this.priority = priority;
        this.sequence = sequence;
    }

    public abstract void apply(AdComponent component);
}
