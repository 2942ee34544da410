/*
 * Answers ordered range queries over a sorted sequence stored in blocks, where each block's
 * metadata carries an id and the block's max element. Each query fetches the block metadata and
 * binary-searches the block maxima for a start block. readSequence then loads blocks one at a time
 * through listPersistence and walks their rows forward or backward until batchSize items are
 * collected. Blocks and the rows inside them must be ordered by the same comparator that the
 * searches use.
 */
package circlet.persistence

import kotlin.Comparator
import libraries.priratia.KLoggers
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.get

class PersistedSortedList<T>(
    val comparator: Comparator<T>,
    val listPersistence: SortedListPersistence<T>
) {
    val persistenceStats = listPersistence.stats

    suspend fun readBlock(blockId: String): PersistedSortedListBlock<T> = listPersistence.readBlock(blockId)

    private suspend fun readSequence(blocks: List<PersistedSortedListBlock<T>>, startBlockIndex: Int, key: T?, batchSize: Int, includingKey: Boolean = false, reverse: Boolean = false): List<T> {
        // A negative start index means the key lies above every block max, so an ascending walk
        // has nothing to return and a descending walk begins at the last block.
        var blockIndex = if (startBlockIndex >= 0) startBlockIndex else if (!reverse) return emptyList() else blocks.lastIndex
        val rowDelta = if (reverse) -1 else 1
        // A null key puts no bound on the walk, so every row from the start block onward is
        // collected.
        var read = key == null
        val result = mutableListOf<T>()
        while (result.size < batchSize && blockIndex in 0 until blocks.size) {
            val blockId = blocks[blockIndex].id
            val block = listPersistence.readBlock(blockId).rows!!
            var rowIndex = if (reverse) block.lastIndex else 0
            while (result.size < batchSize && rowIndex in block.indices) {
                // once a row passes the key bound, every following row in the walk direction is collected
                read = read          ||
                        (reverse && !includingKey && key != null && comparator.compare(block[rowIndex], key) < 0)   ||
                        (reverse && includingKey  && key != null && comparator.compare(block[rowIndex], key) <= 0)   ||
                        (!reverse && !includingKey && key != null && comparator.compare(block[rowIndex], key) > 0)   ||
                        (!reverse && includingKey  && key != null && comparator.compare(block[rowIndex], key) >= 0)
                // For example, an ascending walk with key 5 and includingKey false over rows [3,
                // 5, 7] skips 3 and 5 and collects 7.
                if (read) result.add(block[rowIndex])
                rowIndex += rowDelta
            }
            blockIndex += rowDelta
        }
        // A descending walk collects rows largest-first, so reversing the result returns them in
        // ascending order.
        if (reverse) result.reverse()
        return result
    }

    /**
     * max comes straight from the last block's metadata without loading rows, while min must read
     * the first block's rows.
     */
    suspend fun max(): T? = listPersistence.blockMeta().lastOrNull()?.max

    suspend fun min(): T? = listPersistence.blockMeta().firstOrNull()?.id?.let { listPersistence.readBlock(it).rows?.firstOrNull() }

    suspend fun greaterThan(key: T?, batchSize: Int): List<T> {
        val blocks = listPersistence.blockMeta()
        val blockIndex = indexOfBlockByKey(blocks, key)
        return readSequence(blocks, blockIndex, key, batchSize, includingKey = false, reverse = false)
    }

    suspend fun lessThan(key: T?, batchSize: Int): List<T> {
        val blocks = listPersistence.blockMeta()
        val blockIndex = indexOfBlockByKey(blocks, key)
        return readSequence(blocks, blockIndex, key, batchSize, includingKey = false, reverse = true)
    }

    suspend fun greaterThanOrEqual(key: T?, batchSize: Int): List<T> {
        val blocks = listPersistence.blockMeta()
        val blockIndex = indexOfBlockByKey(blocks, key)
        return readSequence(blocks, blockIndex, key, batchSize, includingKey = true, reverse = false)
    }

    suspend fun lessThanOrEqual(key: T?, batchSize: Int): List<T> {
        val blocks = listPersistence.blockMeta()
        val blockIndex = indexOfBlockByKey(blocks, key)
        return readSequence(blocks, blockIndex, key, batchSize, includingKey = true, reverse = true)
    }

    /**
     * Returns the first block whose max is not below the key, or null when the key exceeds every
     * max.
     */
    fun blockByKey(blocks: List<PersistedSortedListBlock<T>>, key: T): PersistedSortedListBlock<T>? = blocks.binarySearchAndGetBy(key, comparator) { it.max }

    fun blockRangeByKey(blocks: List<PersistedSortedListBlock<T>>, fromKey: T, toKey: T): List<PersistedSortedListBlock<T>> {
        if (blocks.isEmpty()) return emptyList()
        val leftIndex = blocks.binarySearchBy(fromKey, comparator) { it.max }
        // A negative left index means fromKey is greater than every block max, so no block can
        // hold the range.
        if (leftIndex < 0) return emptyList()
        // If toKey is above every max, the range runs to the last block; otherwise the block that
        // would hold toKey is included. For maxes [10, 20, 30] with 15..25, the range covers the
        // blocks at indices 1 and 2.
        val rightIndex = blocks.binarySearchBy(toKey, comparator) { it.max }.let { if (it >= 0) it else blocks.lastIndex }
        return blocks.subList(leftIndex, rightIndex + 1)
    }

    private fun indexOfBlockByKey(blocks: List<PersistedSortedListBlock<T>>, key: T?) =
        if (key == null) blocks.lastIndex
        else blocks.binarySearchBy(key, comparator) { it.max }

}

private val persistedSortedListLog = KLoggers.logger { "PersistedSortedList" }

private fun JsonObject.getNotNull(key: String): JsonElement =
    get(key) ?: error("Property '$key' is expected to be non-nullable")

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

internal fun <T, K : Any?> List<T>.binarySearchBy(
    key: K,
    comparator: Comparator<K>,
    keyFunction: (it: T) -> K?
): Int {
    // For maxes [10, 20, 30], key 25 gives -3 and an insertion point of 2, so the result is 2. Key
    // 35 has an insertion point of 3, which equals size, so -4 is returned.
    var idx = binarySearch { comparator.compare(keyFunction(it), key) }
    if (idx < 0) {
        // not found: use the insertion point, unless it lies past the end of the list
        val insertionPoint = -idx - 1
        idx = if (insertionPoint == size) idx else insertionPoint
    }
    return idx
}
