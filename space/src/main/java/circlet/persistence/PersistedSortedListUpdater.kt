/*
 * Buffers row inserts and removals against the blocks of a sorted list, then works out and stores
 * a new block layout. Each row is sent to a block by key lookup, and a null block id collects rows
 * that match no existing block. The first persistence step computes the layout once and caches it.
 * Buffers that did not change are dropped, emptied blocks are removed, changed blocks are rebuilt,
 * and oversized or small blocks are split or merged. Callers must run updateBlocks, then
 * updateBlockMeta, then deleteUnusedBlocks, because each later step errors unless the one before
 * it has run.
 */
package circlet.persistence

import libraries.io.random.Random

class PersistedSortedListUpdater<T, K>(
    val list: PersistedSortedList<T>,
    private val maxBlockSize: Int,
    val listBlocks: List<PersistedSortedListBlock<T>>,
    val keyFunction: (T) -> K
) {
    /**
     * Set by updateBlockMeta; deleteUnusedBlocks requires it so that blocks are never deleted
     * while the stored meta still points at them.
     */
    private var metaUpdated: Boolean = false
    private var blocksWritten: Boolean = false
    private var result: ListUpdateResult? = null
    /**
     * One buffer per touched block id, so each block is read from storage at most once.
     */
    private val blockIdToUpdatedRows: MutableMap<String?, BlockForUpdate<T, K>> = mutableMapOf()

    class BlockForUpdate<T, K>(
        private val blockId: String?,
        private val keyFunction: (T) -> K,
        rows: List<T>
    ) {
        // Rows are keyed by keyFunction, so a later row with the same key replaces an earlier one.
        private val _rows: MutableMap<K, T> = rows.associateByTo(mutableMapOf()) { keyFunction(it) }

        val rows: Map<K, T> get() = _rows

        var updated: Boolean = false
            private set

        fun add(row: T) {
            val key = keyFunction(row)
            val old = _rows[key]
            _rows[key] = row
            // A block counts as changed only if the stored value differs by equals, so
            // re-inserting an identical row changes nothing.
            updated = updated || old != row
        }

        fun remove(row: T) {
            // Removal matches rows by key, not by full row equality.
            val removed = _rows.remove(keyFunction(row)) != null
            updated = updated || removed
        }
    }

    suspend fun blockForUpdate(blockId: String?): BlockForUpdate<T, K> {
        return blockIdToUpdatedRows.getOrPut(blockId) {
            // A null id has nothing to read, so that buffer starts empty.
            val block = if (blockId != null) list.readBlock(blockId) else null
            BlockForUpdate(blockId, keyFunction, block?.rows ?: emptyList())
        }
    }

    private fun validateNoDuplicatingRows(rows: List<T>) {
        val distinctRows = rows.toSet()
        if (distinctRows.size != rows.size) {
            val duplicates = rows.groupBy { it }.filter { it.value.size > 1 }
            error("Validation failed. Duplicated ids found: ${duplicates.keys}")
        }
    }

    suspend fun insert(row: T) {
        val block = list.blockByKey(listBlocks, row)
        blockForUpdate(block?.id).add(row)
    }

    suspend fun remove(row: T) {
        val block = list.blockByKey(listBlocks, row)
        blockForUpdate(block?.id).remove(row)
    }


    suspend fun updateBlocks() {
        val result = getOrCalculateResult()
        result.listBlocks.forEach { block ->
            if (result.addedBlockIds.contains(block.id) && block.rows != null) {
                list.listPersistence.writeBlock(block)
            }
        }

        blocksWritten = true
    }

    suspend fun updateBlockMeta() {
        if (!blocksWritten) error("Blocks must be written first")

        list.listPersistence.writeBlocksMeta(getOrCalculateResult().listBlocks)

        metaUpdated = true
    }

    suspend fun deleteUnusedBlocks() {
        if (!metaUpdated) error("Block meta should be updated before deleting unused blocks")

        val result = getOrCalculateResult()

        result.deletedBlockIds.forEach {
            list.listPersistence.deleteBlock(it)
        }
    }

    private inner class ListUpdateResult(
        val addedBlockIds: Set<String>,
        val deletedBlockIds: Set<String>,
        val listBlocks: List<PersistedSortedListBlock<T>>
    )

    private fun newBlock(elements: Collection<T>): PersistedSortedListBlock<T> {
        val sorted = elements.sortedWith(list.comparator)
        validateNoDuplicatingRows(sorted)
        /**
         * The new block's max is the last row after sorting, and it gets a random 16-character id,
         * so any rebuilt block counts as added and its old id as deleted.
         */
        return PersistedSortedListBlock(sorted.last(), Random.nextString(16), sorted.size, sorted)
    }

    private suspend fun getOrCalculateResult(): ListUpdateResult {
        result?.let { return it }

        // Buffers whose updated flag is false are discarded, so their blocks are handled as
        // unchanged below.
        blockIdToUpdatedRows.entries.removeAll { !it.value.updated }

        val blocks = listBlocks.toMutableList()

        blockIdToUpdatedRows[null]?.let {
            // Rows that matched no existing block become one new block appended at the end.
            blocks.add(newBlock(it.rows.values.toList()))
        }


        val i = blocks.listIterator()
        while (i.hasNext()) {
            val current = i.next()
            // The following block is peeked before the cursor changes, so it can be used in the
            // merge check.
            val next = blocks.getOrNull(i.nextIndex())

            val updated = blockIdToUpdatedRows[current.id]
            if (updated != null && updated.rows.isEmpty()) {
                i.remove()
                continue
            } else if (updated != null) {
                i.set(newBlock(updated.rows.values))
                // Stepping back makes the rebuilt block get visited again for the split and merge
                // checks, so a changed block that now holds 10 rows with maxBlockSize 4 is split
                // on the next pass.
                i.previous()
                continue
            }

            if (current.size > maxBlockSize) {
                // split

                val currentLoaded = if (current.rows != null) {
                    current
                } else {
                    list.readBlock(current.id)
                }

                // With size 9, middleIndex is 4, which gives halves of 4 and 5 rows.
                val middleIndex = current.size / 2

                // The split happens only if the middle row does not compare equal to max;
                // otherwise the block stays oversized.
                if (list.comparator.compare(
                        currentLoaded.max,
                        currentLoaded.rows!![middleIndex]
                    ) != 0 // ensure we can split by middleIndex
                ) {
                    val rows = currentLoaded.rows
                    i.set(newBlock(rows.subList(0, middleIndex)))
                    i.add(newBlock(rows.subList(middleIndex, rows.size)))
                    // This rewinds the cursor to just before the first half, so both halves are
                    // checked again and can split further.
                    if (i.previousIndex() > 0) {
                        i.previous()
                        i.previous()
                    }
                    continue
                } else {
                    continue
                }
            } else if (next != null) {
                val currentSize = current.size
                val nextUpdated = blockIdToUpdatedRows[next.id]
                // If the next block has changed, its buffered row count is used instead of its
                // stored size.
                val nextSize = nextUpdated?.rows?.size ?: next.size

                if (currentSize + nextSize <= maxBlockSize) {
                    // merge

                    val currentLoaded = if (current.rows != null) {
                        current
                    } else {
                        list.readBlock(current.id)
                    }

                    val nextRows = nextUpdated?.rows?.values
                        ?: (if (next.rows != null) {
                            next
                        } else {
                            list.readBlock(next.id)
                        }).rows!!

                    // The combined rows are re-sorted into one block, and the next block is
                    // consumed. The merged block is not visited again in this pass.
                    i.set(newBlock(currentLoaded.rows!! + nextRows))

                    i.next()
                    i.remove()
                    continue
                }
            }
        }


        val currentBlockIds = listBlocks.mapTo(LinkedHashSet()) { it.id }
        val nextBlockIds = blocks.mapTo(LinkedHashSet()) { it.id }
        // Comparing old and new ids gives the blocks to write and to delete, and LinkedHashSet
        // keeps them in list order.
        val newBlockIds = nextBlockIds.filterTo(LinkedHashSet()) { !currentBlockIds.contains(it) }
        val removedBlockIds = currentBlockIds.filterTo(LinkedHashSet()) { !nextBlockIds.contains(it) }
        result = ListUpdateResult(newBlockIds, removedBlockIds, blocks)
        return result!!
    }
}
