package circlet.persistence

import libraries.coroutines.extra.delay
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonElement
import runtime.persistence.Persistence

/**
 * [persistence] persistence to use for writing records of this table, [PersistedTable] opens additional
 * [Persistence.substorage] named after [name] and uses it
 *
 * [comparator] any comparator that can compare records by the order of their access (order in which records are scrolled while reading)
 * [idFunction] identifier extractor function
 */
public class PersistedTable<T>(
    persistence: Persistence,
    private val maxBlockSize: Int,
    comparator: Comparator<T>,
    serialize: JsonArrayBuilderContext.(T) -> Unit,
    deserialize: Iterator<JsonElement>.() -> T,
    private val idFunction: (T) -> String,
    name: String = ""
) {
    /**
     * stores SortedList[T]
     */
    public val tablePersistence: Persistence = persistence.substorage("id_$name")

    /**
     * Ordering by id first makes rows with the same id adjacent. This lets blockById binary-search
     * block metadata by the id of each block's max row.
     */
    private val inverseComparator: Comparator<T> = compareBy(idFunction).then(comparator)

    /**
     * Table is stored using two lists: [persistedList]  and [inversePersistedList]
     * Lists iterate their elements in different orders.
     * [persistedList] iterates the elements in the order of [comparator]
     * [inversePersistedList] iterates the elements ordered by their [idFunction] first and by [comparator] next
     */

    private val persistedList: PersistedSortedList<T> =
        PersistedSortedList(
            comparator,
            SortedListPersistence(
                tablePersistence,
                "i0",
                comparator,
                serialize,
                deserialize
            )
        )

    /**
     * This list uses its own sub-key, "i1", inside the same substorage as the position-ordered
     * list, which uses "i0".
     */
    private val inversePersistedList: PersistedSortedList<T> =
        PersistedSortedList(
            inverseComparator,
            SortedListPersistence(
                tablePersistence,
                "i1",
                inverseComparator,
                serialize,
                deserialize
            )
        )

    public val stats: PersistedTableStats = PersistedTableStats(
        persistedList = persistedList.persistenceStats,
        inversePersistedList = inversePersistedList.persistenceStats
    )

    private val log: KLogger =
        KLoggers.logger("BlockPersistenceIndex/$name")

    /**
     * Only BlockNotFoundException is retried, after reloading metadata for both lists. Any other
     * exception propagates at once. A null result means every attempt failed, e.g. with times = 3,
     * three misses in a row.
     */
    private suspend fun <R> retry(times: Int = 3, fn: suspend () -> R): R? {
        var attempt = times
        while (attempt > 0) {
            attempt--
            try {
                return fn()
            } catch (_: BlockNotFoundException) {
                // reload block metadata and try again after a short pause
                persistedList.listPersistence.reload()
                inversePersistedList.listPersistence.reload()
                delay(16)
            }
            // This counts only failed attempts, because a successful call returns before reaching
            // it.
            stats.retries++
        }
        return null
    }

    /**
     * Steps run in a fixed order: new blocks are written first, then block metadata, then unused
     * blocks are deleted. A failure before updateBlockMeta leaves the old metadata pointing at old
     * blocks. The extension's prepare, commit and cleanup are placed between these same steps.
     */
    private suspend fun update(extension: PersistedTableExtension? = null, updater: suspend PersistedTableUpdater.() -> Unit) {
        // The whole update is rebuilt from freshly read block metadata on each attempt. After
        // three BlockNotFoundException failures retry returns null, and the update then fails with
        // an IllegalStateException.
        retry {
            val listBlocks = persistedList.listPersistence.blockMeta()
            val inverseListBlocks = inversePersistedList.listPersistence.blockMeta()
            val updaters = PersistedTableUpdater(listBlocks, inverseListBlocks)
            updaters.updater()
            updaters.listUpdater.updateBlocks()
            updaters.inverseListUpdater.updateBlocks()
            extension?.prepare()
            updaters.listUpdater.updateBlockMeta()
            updaters.inverseListUpdater.updateBlockMeta()
            extension?.commit()
            updaters.listUpdater.deleteUnusedBlocks()
            updaters.inverseListUpdater.deleteUnusedBlocks()
            extension?.cleanup()
            updaters
        } ?: error("Update was not applied after retries")
    }

    /**
     * inserts [elements] to the table
     * optionally performs [extension] when all the blocks are updated but changes are not commited yet
     * after commit [extension] is permitted to read its own uncommited updates
     */
    public suspend fun insert(elements: List<T>, extension: PersistedTableExtension? = null): Unit = update(extension) {
        for (element in elements) insert(element)
    }

    /**
     * removes elements with [ids] from the table
     * optionally performs [extension] when all the blocks are updated but changes are not commited yet
     * after commit [extension] is permitted to read its own uncommited updates
     */
    public suspend fun remove(ids: List<String>, extension: PersistedTableExtension? = null): Unit = update(extension) {
        for (id in ids) remove(id)
    }

    public suspend fun max(): T? = persistedList.max()
    public suspend fun min(): T? = persistedList.min()

    private suspend fun readRequest(read: suspend () -> List<T>?): List<T> {
        stats.readRequests++
        return retry {
            // A null from the read is treated as no rows, and so is exhausting all retries.
            // Callers therefore cannot tell a failed read from an empty result.
            read() ?: emptyList()
        } ?: emptyList()
    }

    /**
     * Finds the only candidate block through the inverse list's metadata. If no block can hold the
     * id, the result is null with no block read.
     */
    public suspend fun get(id: String): T? {
        return readRequest {
            listOfNotNull(
                inversePersistedList.readBlock(blockById(id) ?: return@readRequest emptyList()).rows
                    ?.firstOrNull { idFunction(it) == id }
            )
        }.firstOrNull()
    }

    public suspend fun greaterThan(key: T, batchSize: Int): List<T> {
        return readRequest {
            persistedList.greaterThan(key, batchSize)
        }
    }

    public suspend fun takeLast(batchSize: Int): List<T> {
        return readRequest {
            // A null key here means no bound, so this reads the last batchSize rows in comparator
            // order.
            persistedList.lessThan(null, batchSize = batchSize)
        }
    }

    public suspend fun takeFirst(batchSize: Int): List<T> {
        return readRequest {
            // A null key here means no bound, so this reads the first batchSize rows.
            persistedList.greaterThan(null, batchSize = batchSize)
        }
    }

    public suspend fun lessThan(key: T, batchSize: Int): List<T> {
        return readRequest {
            persistedList.lessThan(key, batchSize)
        }
    }

    public suspend fun greaterThanOrEqual(key: T, batchSize: Int): List<T> {
        return readRequest {
            persistedList.greaterThanOrEqual(key, batchSize)
        }
    }

    public suspend fun lessThanOrEqual(key: T, batchSize: Int): List<T> {
        return readRequest {
            persistedList.lessThanOrEqual(key, batchSize)
        }
    }

    public suspend fun print(): String = "{ blocks: ${persistedList.listPersistence.blockMeta()}, inverseBlocks: ${inversePersistedList.listPersistence.blockMeta()} }"

    /**
     * Finds the id of the [inversePersistedList] block that may contain the row with [id]
     */
    private suspend fun blockById(id: String): String? =
        inversePersistedList.listPersistence.blockMeta().binarySearchAndGetBy(id, naturalOrder()) { idFunction(it.max) }?.id

    internal inner class PersistedTableUpdater(public val listBlocks: List<PersistedSortedListBlock<T>>, public val inverseListBlocks: List<PersistedSortedListBlock<T>>) {
        public val listUpdater: PersistedSortedListUpdater<T, String> =
            PersistedSortedListUpdater(
                persistedList,
                maxBlockSize,
                listBlocks,
                idFunction
            )
        public val inverseListUpdater: PersistedSortedListUpdater<T, String> =
            PersistedSortedListUpdater(
                inversePersistedList,
                maxBlockSize,
                inverseListBlocks,
                idFunction
            )

        public suspend fun insert(key: T) {
            stats.inserts++

            // 1. insert element in position order
            // 2. insert element in inverse order
            listUpdater.insert(key)
            // Every row goes into both lists, so the two lists must stay in step within one
            // update.
            inverseListUpdater.insert(key)
        }

        public suspend fun remove(id: String) {
            stats.removes++

            // 1. find element in its block
            // 2. remove element in inverse order
            // 3. remove element in position order

            val block = blockById(id)
            // Removing an unknown id is a no-op. The row read here from the inverse list is then
            // used to remove the matching row from both lists.
            val inverseElement = inverseListUpdater.blockForUpdate(block).rows.get(id) ?: return

            // Both lists hold the same rows, so one row found by id is enough to locate it in the
            // position-ordered list too.
            inverseListUpdater.remove(inverseElement)
            listUpdater.remove(inverseElement)
        }

        /**
         * This searches the updater's working block list rather than persisted metadata, so ids
         * inserted or removed earlier in the same update are seen.
         */
        private fun blockById(id: String): String? =
            inverseListUpdater.listBlocks.binarySearchAndGetBy(id, naturalOrder()) { item -> idFunction(item.max) }?.id
    }
}
