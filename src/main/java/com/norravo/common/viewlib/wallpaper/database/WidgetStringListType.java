/*
 * Gson TypeToken that keeps the List<? extends String> element type when parsing JSON into a list
 * of strings.
 */
package com.norravo.common.viewlib.wallpaper.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class WidgetStringListType extends TypeToken<List<? extends String>> {
    WidgetStringListType() {
    }
}
