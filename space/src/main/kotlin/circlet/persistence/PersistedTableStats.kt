package circlet.persistence

/**
 * Counters of a persisted table: those of its two lists, its read requests and the rows they returned, inserted and removed rows, and the retries
 * after a block was not found.
 */
class PersistedTableStats(
    val persistedList: SortedListPersistenceStats,
    val inversePersistedList: SortedListPersistenceStats
) {
    /**
     * All counters start at zero. toString prints the table's own counters first, then both lists'
     * counters.
     */
    var retries: Int = 0
    var readRequests: Int = 0
    var inserts: Int = 0
    var removes: Int = 0
    var elementsReturned: Int = 0

    override fun toString(): String =
        "retries=$retries, readRequests=$readRequests, inserts=$inserts, removes=$removes, elementsReturned=$elementsReturned, list={$persistedList}, inverseList={$inversePersistedList}"
}
