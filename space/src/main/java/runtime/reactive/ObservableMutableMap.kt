package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * The initial entries are copied into a LinkedHashMap, so later changes to the passed map are not
 * seen and iteration keeps insertion order.
 */
class ObservableMutableMap<K, V : Any> private constructor(
    initial: Map<K, V> = mapOf(),
    private val store: MutableMap<K, V> = LinkedHashMap<K, V>().apply { putAll(initial) },
) : ObservableMap<K, V>, Map<K, V> by store {
    // Flattens each batch into single changes, so a putAll batch reaches these sinks one change at
    // a time.
    override val change = object : Source<ObservableMap.Change<K, V>> {
        override fun forEach(lifetime: Lifetime, sink: (ObservableMap.Change<K, V>) -> Unit) {
            batchChange.forEach(lifetime) { for (e in it) sink(e) }
        }
    }

    private val _batchChange = PausableBatchSignal<ObservableMap.Change<K, V>>()
    override val batchChange: Source<Iterable<ObservableMap.Change<K, V>>> = _batchChange

    // Counter of structure changes that observers can watch; put() bumps it only when not inside
    // bulk().
    override val state = mutableProperty(0)

    // Groups several structure changes (insert/delete/clear) into one batch.
    // The action may put/remove/clear / putAll — the operation with multiple changes.
    // ObservableMutableMap.change signal pauses during the operation and one state.value = state.value + 1 mutations will be triggered in the end
    fun bulk(action: ObservableMutableMap<K, V>.() -> Unit) {
        // Pause changes until the bulk action completed, then observed state will be incremented only once
        _batchChange.paused = true
        try {
            action()
        } finally {
            // Read before the pause is lifted, while the batch collected during the action still
            // counts as pending.
            val hasPending = _batchChange.hasPending
            // Unpause changes so observers will react on the whole operation by the state increment
            _batchChange.paused = false
            // And trigger observable state increment in case if there is any length/structure changes
            if (hasPending) {
                state.value = state.value + 1
            }
        }
    }

    // Like native put() but will not fire any reactive events. So adding / changing map under bulk() will also not fire it
    internal fun putSilent(key: K, value: V): V? = store.put(key, value)

    operator fun set(key: K, value: V) { put(key, value) }

    fun put(key: K, value: V): V? {
        val prev = store.put(key, value)
        // Compared with equals, so putting an equal value fires nothing; a new key always fires
        // because prev is null and value never is.
        if (prev != value) {
            _batchChange.fire(listOf(ObservableMap.Change(key, prev, value)))
            if (!_batchChange.paused) {
                state.value = state.value + 1
            }
        }
        return prev
    }

    fun remove(key: K): V? {
        val prev = store.remove(key)

        // V is non-null, so a null prev means the key was absent and nothing is fired.
        if (prev != null) {
            // One of arguments are null so put() must not be used
            _batchChange.fire(listOf(ObservableMap.Change(key, prev, null)))
            if (!_batchChange.paused) {
                state.value = state.value + 1
            }
        }

        return prev
    }

    fun putAll(from: Map<out K, V>) {
        // Unchanged entries are dropped and the rest go out as one batch.
        val changes: List<ObservableMap.Change<K, V>> = from.mapNotNull { (key, value) ->
            val prev = store.put(key, value)
            if (prev != value) {
                ObservableMap.Change(key, prev, value)
            } else null
        }

        _batchChange.fire(changes)
    }

    fun clear() {
        // remove() must be called separately for each key so change.forEach handler will be called for each change
        val keys = store.keys.toList()
        for (i in keys) {
            remove(i)
        }
    }

    override fun get(key: K): V? = store[key]

    companion object {
        fun <K, V : Any> create(initial: Map<K, V>) = ObservableMutableMap(initial)
    }
}
