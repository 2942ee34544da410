package runtime.reactive

/**
 * A map whose changes can be followed.
 */
interface ObservableMap<K, V : Any> : Map<K, V> {
    /**
     * The change of one key: [old] is null for an added key, [new] is null for a removed one.
     */
    data class Change<K, V : Any>(val key: K, val old: V?, val new: V?)

    val change: Source<Change<K, V>>

    val batchChange: Source<Iterable<Change<K, V>>>

    /**
     * Counts the changes, for computations that read the map live.
     */
    val state: Property<Int>
}
