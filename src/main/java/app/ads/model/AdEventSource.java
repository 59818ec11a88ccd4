/*
 * Marker type joining CallableElement with Kotlin's Function, and it adds no members.
 */
package app.ads.model;

import kotlin.Function;

public interface AdEventSource extends CallableElement, Function {
}
