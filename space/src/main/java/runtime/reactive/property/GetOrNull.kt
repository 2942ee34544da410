/*
 * Tracks a list property's element at index, or null when the index is out of range.
 */
package runtime.reactive.property

fun <T> LifetimedProperty<List<T>>.getOrNull(index: Int): LifetimedProperty<T?> {
  return map { it.getOrNull(index) }
}
