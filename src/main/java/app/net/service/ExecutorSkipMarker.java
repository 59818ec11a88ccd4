package app.net.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime marker annotation that {@link SkipMarkerImpl} prepends to an annotations array.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecutorSkipMarker {
}
