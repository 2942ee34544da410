package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A map whose changes can be followed.
 */
interface ObservableMap<K, V : Any> : Map<K, V> {
    /**
     * The change of one key: [oldValue] is null for an added key, [newValue] is null for a removed one.
     */
    data class Change<K, V : Any>(val key: K, val oldValue: V?, val newValue: V?)

    val change: Source<Change<K, V>>

    val batchChange: Source<Iterable<Change<K, V>>>

    /**
     * Counts the changes, for computations that read the map live.
     */
    val state: Property<Int>

    companion object {
        fun <K, V : Any> mutable(initial: Map<K, V> = emptyMap()): ObservableMutableMap<K, V> = ObservableMutableMap.create(initial)
    }
}

/**
 * The map, read live: the computation runs again on each change of it.
 */
fun <K, V : Any> XTrackable.live(map: ObservableMap<K, V>): Map<K, V> {
    // Read only to register the dependency; the map itself is returned.
    map.state.live
    return map
}

/**
 * Calls [handler] with each entry of the map now, then with each key put later, for as long as [lifetime] lasts.
 */
fun <K, V : Any> ObservableMap<K, V>.view(lifetime: Lifetime, handler: (Map.Entry<K, V>) -> Unit) {
    // Copied first, so a handler that changes the map does not break the iteration.
    entries.toList().forEach(handler)
    // Removals carry no new value and are skipped; an updated key is handed over again.
    change.forEach(lifetime) { c -> c.newValue?.let { handler(java.util.AbstractMap.SimpleImmutableEntry(c.key, it)) } }
}
