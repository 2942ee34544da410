/*
 * Collection helpers: two pre-order tree walks (an eager recursive list and a lazy stack-based
 * sequence), a lazy mapped list view, map joins, null filtering, partitioning, and in-place
 * removal of map entries. Each function stands alone with no shared state.
 */
package libraries.collections

fun <T> generateSequenceFlatMap(seed: T, map: (T) -> Iterable<T>): List<T> {
  val ret = mutableListOf<T>()
  generateSequenceFlatMap(seed, map, ret)
  return ret
}

/**
 * Adds the node before its children, giving pre-order; recursion depth equals tree depth, and a
 * cyclic map never ends.
 */
fun <T> generateSequenceFlatMap(seed: T, map: (T) -> Iterable<T>, consumer: MutableList<T>) {
  consumer.add(seed)
  for (it in map(seed)) {
    generateSequenceFlatMap(it, map, consumer)
  }
}

inline fun <T> dfs(root: T, crossinline nested: (T) -> Iterable<T>): Sequence<T> = sequence {
  val stack = mutableListOf(root)
  while (stack.isNotEmpty()) {
    val current = stack.removeAt(stack.lastIndex)
    yield(current)
    // Children are pushed reversed so the first child is popped next, matching the recursive
    // order: children [a, b] push b then a, so a is yielded first.
    stack.addAll(nested(current).reversed())
  }
}

/**
 * Nothing is cached; each get reruns transform, and the view follows later changes to the list.
 */
fun <T, R> List<T>.asMapped(transform: (T) -> R): List<R> {
  val list = this
  return object : AbstractList<R>() {
    override val size get() = list.size
    override fun get(index: Int) = transform(list[index])
  }
}

/**
 * associateBy keeps the last element for a duplicate key.
 */
fun <T, K, R> Map<T, K>.joinWith(other: Iterable<R>, matchFieldSelector: (R) -> K): Map<T, R> =
  joinWith(other.associateBy(matchFieldSelector))

/**
 * getValue throws NoSuchElementException when a value has no key in other.
 */
fun <T, K, R> Map<T, K>.joinWith(other: Map<K, R>): Map<T, R> =
  mapValues { other.getValue(it.value) }

@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.filterOutNullValues(): Map<K, V> = filterValues { it != null } as Map<K, V>

inline fun <T, R : Any> Iterable<T>.partitionNotNull(mapper: (T) -> R?): Pair<List<R>, List<T>> {
  val first = mutableListOf<R>()
  val second = mutableListOf<T>()
  for (it in this) {
    val result = mapper(it)
    if (result != null) {
      first += result
    } else {
      second += it
    }
  }
  return first to second
}

inline fun <T, R> Iterable<T>.partitionMap(
  mapper: (T) -> R,
  predicate: (T) -> Boolean
): Pair<List<R>, List<R>> {
  val first = mutableListOf<R>()
  val second = mutableListOf<R>()
  for (element in this) {
    val result = mapper(element)
    if (predicate(element)) first.add(result) else second.add(result)
  }
  return Pair(first, second)
}

fun <K, V> MutableMap<K, V>.removeWhere(predicate: (Map.Entry<K, V>) -> Boolean): List<Map.Entry<K, V>> {
  // Read-only copy of the entry, taken before the backing entry is removed from the map
  class RemovedEntry(entry: Map.Entry<K, V>) : Map.Entry<K, V> {
    override val key = entry.key
    override val value = entry.value
  }

  val removed = mutableListOf<Map.Entry<K, V>>()
  val iterator = entries.iterator()
  while (iterator.hasNext()) {
    val entry = iterator.next()
    if (predicate(entry)) {
      val result = RemovedEntry(entry)
      iterator.remove()
      removed += result
    }
  }
  return removed
}
