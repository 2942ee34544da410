package circlet.persistence

import libraries.priratia.KLoggers
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.get

private val log = KLoggers.logger { "PersistedSortedList" }

private fun JsonObject.getNotNull(key: String): JsonElement =
    get(key) ?: error("Property '$key' is expected to be non-nullable")

/**
 * Returns the exact match, or else the first element whose key sorts after the key; null only when
 * every key sorts before it. E.g. keys [10, 20, 30]: key 15 gives 20, key 35 gives null.
 */
fun <T, K : Any?> List<T>.binarySearchAndGetBy(
    key: K,
    comparator: Comparator<K>,
    keyFunction: (it: T) -> K?
): T? {
    val idx = binarySearchBy(key, comparator, keyFunction)
    return if (idx >= 0) {
        getOrNull(idx)
    } else {
        null
    }
}

/**
 * Returns a non-negative index for an exact match or an in-list insertion point, and stays
 * negative only when the key sorts past the last element.
 */
internal fun <T, K : Any?> List<T>.binarySearchBy(
    key: K,
    comparator: Comparator<K>,
    keyFunction: (it: T) -> K?
): Int {
    // The list must already be sorted by keyFunction under the same comparator, or the result is
    // undefined.
    var idx = binarySearch { comparator.compare(keyFunction(it), key) }
    if (idx < 0) {
        // not found: use the insertion point, unless it lies past the end of the list
        val insertionPoint = -idx - 1
        // E.g. size 3, key past the end: idx -4, insertion point 3 == size, so -4 is kept.
        idx = if (insertionPoint == size) idx else insertionPoint
    }
    return idx
}
