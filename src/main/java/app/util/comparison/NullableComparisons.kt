/*
 * Compares nullable values with null ordered first, and builds a natural-order comparator.
 */
package app.util.comparison

import java.util.Comparator

internal fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
  if (a === b) return 0
  if (a == null) return -1
  if (b == null) return 1
  return a.compareTo(b)
}

fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
  return Comparator { a, b -> a.compareTo(b) }
}
