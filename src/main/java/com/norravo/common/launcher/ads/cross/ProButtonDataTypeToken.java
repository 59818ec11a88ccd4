package com.norravo.common.launcher.ads.cross;

import com.google.gson.reflect.TypeToken;

/**
 * Only Object is captured, so Gson falls back to its default maps, lists and primitives.
 */
public final class ProButtonDataTypeToken extends TypeToken<Object> {
    // Subclassed so Gson can capture the generic type at runtime.
    ProButtonDataTypeToken() {}
}
