package runtime.reactive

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
        fun <K, V : Any> mutable(): ObservableMutableMap<K, V> = ObservableMutableMap.create(emptyMap())
    }
}

/**
 * The map, read live: the computation runs again on each change of it.
 */
fun <K, V : Any> XTrackable.live(map: ObservableMap<K, V>): Map<K, V> {
    map.state.live
    return map
}
