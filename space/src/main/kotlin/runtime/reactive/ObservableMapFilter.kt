package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * The entries of this map that pass [predicate], followed for as long as [lifetime] lasts: an entry that changes is
 * added, updated or removed as it passes or fails, and each batch of changes of this map comes out as one batch.
 */
fun <K, V : Any> ObservableMap<K, V>.filter(lifetime: Lifetime, predicate: (Map.Entry<K, V>) -> Boolean): ObservableMap<K, V> {
    // Starts with the entries that pass now; later changes are applied on top.
    val filtered = ObservableMutableMap.create(this.filter(predicate))
    batchChange.forEach(lifetime) { changes ->
        filtered.bulk {
            for (change in changes) {
                val newValue = change.newValue
                if (newValue != null && predicate(java.util.AbstractMap.SimpleImmutableEntry(change.key, newValue))) {
                    put(change.key, newValue)
                } else {
                    // A key that was removed, or no longer passes, is removed from the filtered
                    // map too.
                    remove(change.key)
                }
            }
        }
    }
    return filtered
}
