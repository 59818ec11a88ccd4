/*
 * A property element that is also a no-argument Kotlin function, with get.
 */
package app.ads.model;

import kotlin.jvm.functions.Function0;

public interface ValueSupplier extends PropertyElement, Function0 {
    Object get();
}
