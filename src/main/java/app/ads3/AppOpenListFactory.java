/*
 * Builds an unmodifiable one-element list holding the given ad unit id.
 */
package app.ads3;

import app.util.ImmutableLists;

import java.util.List;

public abstract class AppOpenListFactory {
    public static List create(Object defaultId) {
        return ImmutableLists.unmodifiableListOf(new Object[]{defaultId});
    }
}
