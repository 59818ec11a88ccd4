/*
 * Wraps one element in a read-only list through ImmutableLists, so a null element throws
 * NullPointerException.
 */
package app.util;

import java.util.List;

public abstract class SingleLists {
   public static List singletonList(Object element) {
      return ImmutableLists.unmodifiableListOf(new Object[]{element});
   }
}
