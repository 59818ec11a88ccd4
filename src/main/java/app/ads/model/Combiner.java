/*
 * Merges two values through combine and creates child scopes that are themselves two-argument
 * functions.
 */
package app.ads.model;

import kotlin.jvm.functions.Function2;

public interface Combiner extends PropertyElement, Function2 {
    Object combine(Object obj, Object obj2);

    CombinerScope createChild();

    public interface CombinerScope extends AdEventSource, Function2 {
    }
}
