/*
 * Copies the arguments into a new list and returns a read-only view of it. requireNonNull makes
 * any null element throw NullPointerException before the list is returned.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ImmutableLists {
   public static List unmodifiableListOf(Object... elements) {
      ArrayList list = new ArrayList(elements.length);
      int length = elements.length;

      for(int index = 0; index < length; ++index) {
         Object e = elements[index];
         list.add(Objects.requireNonNull(e));
      }

      return Collections.unmodifiableList(list);
   }
}
