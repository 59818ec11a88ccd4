/*
 * Returns the given element as an unmodifiable one-element list via ImmutableLists.
 */
package app.ads3;

import app.util.ImmutableLists;

import java.util.List;

public abstract class SingletonListFactory {
    public static List wrap(Object element) {
        return ImmutableLists.unmodifiableListOf(new Object[]{element});
    }
}
