package circlet.persistence

/**
 * Counters of a sorted list's persistence: reloads of its meta, block reads from the cache and from persistence,
 * writes and deletes, and the greatest size the block cache reached.
 */
class SortedListPersistenceStats {
    var reloads: Int = 0
    var cacheHits: Int = 0
    var persistenceReads: Int = 0
    var persistenceUpdates: Int = 0
    /**
     * A peak, not a running count: the largest cache size reached.
     */
    var cacheMaxSize: Int = 0

    override fun toString(): String =
        "reloads=$reloads, cacheHits=$cacheHits, persistenceReads=$persistenceReads, persistenceUpdates=$persistenceUpdates, cacheMaxSize=$cacheMaxSize"
}
