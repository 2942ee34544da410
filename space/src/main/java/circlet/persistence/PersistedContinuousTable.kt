/*
 * Wraps a PersistedTable with a PersistedContinuityModel that records which key ranges the table
 * holds without gaps. The model uses the table's own tablePersistence. Insert and remove build a
 * continuity updater and pass it to the table's insert or remove together with the data change.
 * Bounded queries return null when the key lies outside every recorded range. Otherwise they cut
 * the table's results down to the containing range, so callers only see elements from a stretch
 * known to be complete.
 */
package circlet.persistence

import libraries.priratia.KLoggers
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonElement
import runtime.persistence.Persistence

internal val log = KLoggers.logger("PersistedContinuousTable")

class PersistedContinuousTable<T>(
    persistence: Persistence,
    private val maxBlockSize: Int,
    private val comparator: Comparator<T>,
    serialize: JsonArrayBuilderContext.(T) -> Unit,
    deserialize: (Iterator<JsonElement>) -> T,
    private val nextUp: (T) -> T,
    private val nextDown: (T) -> T,
    private val idFunction: (T) -> String,
    name: String = ""
) {
    private val persistedTable = PersistedTable(
        persistence,
        maxBlockSize,
        comparator,
        serialize,
        deserialize,
        idFunction,
        name
    )

    private val continuityModel = PersistedContinuityModel(
        persistedTable.tablePersistence,
        serialize,
        deserialize,
        comparator,
        nextUp,
        nextDown
    )

    val stats get() = persistedTable.stats

    suspend fun get(id: String): T? = persistedTable.get(id)

    suspend fun print(): String = persistedTable.print()

    suspend fun insert(elements: List<T>) {
        if (elements.isEmpty()) {
            return
        }
        // Sorting makes the first and last elements the batch's minimum and maximum, so a batch
        // [5, 2, 9] marks 2..9 as continuous.
        val sortedEls = elements.sortedWith(comparator)
        val continuityUpdater = continuityModel.updater {
            it.union(sortedEls.first(), sortedEls.last())
        }
        persistedTable.insert(sortedEls, continuityUpdater)
    }

    suspend fun remove(ids: List<String>) {
        if (ids.isEmpty()) {
            return
        }
        // Ids with no stored item are skipped when building the excluded ranges.
        val items = ids.mapNotNull { persistedTable.get(it) }
        val excludedRangeUnion = RangeUnionAdapter(comparator, nextUp, nextDown)
        // Each removed item widens to the gap up to its nearest stored neighbours
        for (i in items) {
            // With integer keys where nextUp adds 1, stored 3, 7 and 10, removing 7 gives lower
            // bound 4 and upper bound 9, so 4..9 is excluded. When there is no neighbour, the
            // bound is the item itself.
            val lowerElement = persistedTable.lessThan(i, 1).firstOrNull()
            val lowerBound = lowerElement?.let(nextUp) ?: i
            val upperElement = persistedTable.greaterThan(i, 1).firstOrNull()
            val upperBound = upperElement?.let(nextDown) ?: i
            excludedRangeUnion.union(lowerBound, upperBound)
        }
        val updater = continuityModel.updater { rangeUnion ->
            for ((first, last) in excludedRangeUnion.getRanges()) {
                rangeUnion.exclude(first, last)
            }
        }
        persistedTable.remove(ids, updater)
    }

    // Expects an ascending list. It keeps the leading run inside the range, or the trailing run
    // when lastOrFirst is true, which suits queries below a key whose nearest elements come last.
    private fun List<T>.takeContinuous(containingRange: Pair<T, T>, lastOrFirst: Boolean = false): List<T> = when {
        isEmpty() -> emptyList()
        else -> {
            val pred: (T) -> Boolean = {
                comparator.compare(containingRange.first, it) <= 0 && comparator.compare(it, containingRange.second) <= 0
            }
            when {
                !lastOrFirst -> takeWhile(pred)
                else -> takeLastWhile(pred)
            }
        }
    }

    suspend fun max(): T? = persistedTable.max()

    suspend fun min(): T? = persistedTable.min()

    suspend fun lessThan(key: T, batchSize: Int): List<T>? {
        // Strictly-below queries need the key just below the given one to be covered, because the
        // key itself may be absent. For key 10 with integer steps, 9 must lie in a range.
        val containingRange = continuityModel.containingRange(nextDown(key))
            ?: return null
        return persistedTable.lessThan(key, batchSize).takeContinuous(containingRange, lastOrFirst = true)
    }

    suspend fun lessThanOrEqual(key: T, batchSize: Int): List<T>? {
        val containingRange = continuityModel.containingRange(key)
            ?: return null
        return persistedTable.lessThanOrEqual(key, batchSize).takeContinuous(containingRange, lastOrFirst = true)
    }

    suspend fun greaterThan(key: T, batchSize: Int): List<T>? {
        val containingRange = continuityModel.containingRange(nextUp(key))
            ?: return null
        return persistedTable.greaterThan(key, batchSize).takeContinuous(containingRange,)
    }

    suspend fun greaterThanOrEqual(key: T, batchSize: Int): List<T>? {
        val containingRange = continuityModel.containingRange(key)
            ?: return null
        return persistedTable.greaterThanOrEqual(key, batchSize).takeContinuous(containingRange,)
    }

    // Skips the continuity check, so the result may span gaps.
    suspend fun greaterThanOrEqualNotContinuous(key: T, batchSize: Int): List<T> =
        persistedTable.greaterThanOrEqual(key, batchSize)

    suspend fun ranges(): List<Pair<T, T>> = continuityModel.ranges()

    // Returns null when the table is empty, and an empty list when the last stored element lies in
    // no recorded range.
    suspend fun takeLast(batchSize: Int): List<T>? {
        val lastBatch = persistedTable.takeLast(batchSize)
                .takeIf { it.isNotEmpty() } ?: return null
        val containingRange = continuityModel.containingRange(lastBatch.last())
            ?: return emptyList()

        return lastBatch.takeContinuous(containingRange, lastOrFirst = true)
    }

    suspend fun takeFirst(batchSize: Int): List<T>? {
        val firstBatch = persistedTable.takeFirst(batchSize)
                .takeIf { it.isNotEmpty() } ?: return null
        val containingRange = continuityModel.containingRange(firstBatch.first())
            ?: return emptyList()

        return firstBatch.takeContinuous(containingRange, lastOrFirst = false)
    }

}
