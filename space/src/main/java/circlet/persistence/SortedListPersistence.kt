/*
 * Stores a sorted list as JSON in a substorage under prefix. The list is split into blocks of
 * rows, plus a meta entry that lists each block's max key, id and size. Callers get the meta
 * through blockMeta, which caches it, and fetch blocks by id through readBlock, which keeps parsed
 * blocks in a map. writeBlock and writeBlocksMeta persist data and refresh both caches, and reload
 * drops the caches so the next reads go back to storage. If a block or the meta cannot be parsed,
 * the root persistence is cleared rather than repaired.
 */
package circlet.persistence

import libraries.priratia.KLoggers
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.util.concurrent.CancellationException
import kotlin.math.max
import libraries.priratia.isShutdownInProgress
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.intValue
import runtime.json.jsonTreeParser
import runtime.json.map
import runtime.json.stringValue
import runtime.persistence.Persistence

private val sortedListPersistenceLog = KLoggers.logger("SortedListPersistence")

/**
 * Gives parseBlock and parseBlockMeta a single cursor over an array's items, which deserialize
 * then consumes.
 */
operator fun JsonArray.iterator(): Iterator<JsonElement> = elements().iterator()

private const val BLOCKS_META = "meta"

class SortedListPersistence<T>(
    private val rootPersistence: Persistence,
    private val prefix: String,
    private val comparator: Comparator<T>,
    private val serialize: (context: JsonArrayBuilderContext, item: T) -> Unit,
    private val deserialize: (data: Iterator<JsonElement>) -> T,
) {
    private val persistence = rootPersistence.substorage(prefix)
    /**
     * Null means the meta has not been read since construction or since the last reload.
     */
    private var blockMetaCache: List<PersistedSortedListBlock<T>>? = null
    /**
     * Holds parsed or written blocks keyed by block id. Entries are removed on delete, and the map
     * is cleared on reload or when a block fails to parse.
     */
    private val cache: MutableMap<String, PersistedSortedListBlock<T>> = mutableMapOf()
    val stats: SortedListPersistenceStats = SortedListPersistenceStats()

    /**
     * Hits storage only on the first call or after reload; later calls return the same list.
     */
    suspend fun blockMeta(): List<PersistedSortedListBlock<T>> {
        val cached = blockMetaCache
        if (cached != null) {
            return cached
        }
        val blockMeta = readBlockMeta()
        blockMetaCache = blockMeta
        return blockMeta
    }

    fun reload() {
        stats.reloads++
        cache.clear()
        blockMetaCache = null
    }

    /**
     * Requires each block's max to be no greater than the next block's max, so blocks must be
     * ordered by max key; equal maxes pass. Example: maxes 3, 7, 5 give one bad pair, reported as
     * [7 > 5].
     */
    private fun validateNoIntersectingRanges(blockMeta: List<PersistedSortedListBlock<T>>) {
        val pairs = blockMeta.zipWithNext()
        val badBlocks = pairs.filter { (x, y) -> comparator.compare(x.max, y.max) > 0 }

        if (badBlocks.any()) {
            val badBlocksInfo = badBlocks.joinToString { (x, y) -> "[${x.max} > ${y.max}]" }

            error("Validation failed. Some blocks have intersecting key ranges: $badBlocksInfo")
        }
    }

    /**
     * Writes a flat array with three fields per block: the serialized max (as many items as
     * serialize pushes), then the id, then the size. Rows are not written, and parseBlockMeta
     * reads the fields back in this order.
     */
    private fun jsonifyBlockMeta(data: List<PersistedSortedListBlock<T>>): JsonElement {
        val mapper = JsonNodeFactory(false)
        val root = mapper.arrayNode()
        val context = JsonArrayBuilderContext(root, mapper, jsonTreeParser)
        data.forEach {
            serialize(context, it.max)
            context.push(it.id)
            context.push(it.size)
        }
        return JsonArrayWrapper(root)
    }

    /**
     * Empty blocks are refused because parseBlock takes the last row as the max, which would fail
     * on an empty list. Each row becomes its own nested array, so deserialize later gets a
     * separate iterator per row.
     */
    private fun jsonifyBlock(data: PersistedSortedListBlock<T>): JsonElement {
        if (data.rows.isNullOrEmpty()) {
            error("Serialization of empty blocks is prohibited ${data.id}")
        }

        val mapper = JsonNodeFactory(false)
        val root = mapper.arrayNode()
        val context = JsonArrayBuilderContext(root, mapper, jsonTreeParser)

        data.rows?.forEach {
            val subCtx = JsonArrayBuilderContext(context.factory.arrayNode(), context.factory, context.mapper)
            serialize(subCtx, it)
            context.node.add(subCtx.node)
        }

        return JsonArrayWrapper(root)
    }

    /**
     * The max is taken as the last row, so rows are expected to be stored in sorted order; size is
     * the row count.
     */
    private fun parseBlock(blockId: String, element: JsonElement): PersistedSortedListBlock<T> {
        val data = element.asArray().map { deserialize(it.asArray().iterator()) }

        return PersistedSortedListBlock(data.last(), blockId, data.size, data)
    }

    suspend fun readBlocks(blocksIds: List<String>): List<PersistedSortedListBlock<T>> {
        return blocksIds.map { readBlock(it) }
    }

    /**
     * Missing JSON throws BlockNotFoundException. Parse failures are logged, as warnings during
     * shutdown and otherwise as errors, then wipe storage and throw. Interruption and cancellation
     * are rethrown unchanged.
     */
    suspend fun readBlock(blockId: String): PersistedSortedListBlock<T> {
        val cached = cache[blockId]
        if (cached != null) {
            stats.cacheHits++
            return cached
        }

        val json = persistence.getJson(blockId) ?: run {
            cache.remove(blockId)
            throw BlockNotFoundException(blockId)
        }

        stats.persistenceReads++
        val block = try {
            parseBlock(blockId, json)
        } catch (t: Throwable) {
            if (t is InterruptedException || t is CancellationException) {
                throw t
            }

            if (isShutdownInProgress()) {
                sortedListPersistenceLog.warn(t)
            } else {
                sortedListPersistenceLog.error(t)
            }
            null
        }

        // An unparseable block invalidates the whole storage
        return block ?: run {
            rootPersistence.clear()
            cache.clear()
            throw BlockNotFoundException(blockId)
        }
    }

    /**
     * Validation runs before anything is written, so an out-of-order list throws and leaves both
     * the stored meta and the cache unchanged.
     */
    suspend fun writeBlocksMeta(blockMeta: List<PersistedSortedListBlock<T>>) {
        stats.persistenceUpdates++
        validateNoIntersectingRanges(blockMeta)
        val json = jsonifyBlockMeta(blockMeta)
        persistence.putJson("meta", json)
        blockMetaCache = blockMeta
    }

    /**
     * Removes only the block entry; the meta keeps listing the block until writeBlocksMeta is
     * called with a list that omits it.
     */
    suspend fun deleteBlock(blockId: String) {
        stats.persistenceUpdates++
        persistence.delete(blockId)
        cache.remove(blockId)
    }

    /**
     * jsonifyBlock throws on null or empty rows before storage or the cache is touched.
     */
    suspend fun writeBlock(block: PersistedSortedListBlock<T>) {
        stats.persistenceUpdates++
        val blockId = block.id
        val json = jsonifyBlock(block)
        persistence.putJson(blockId, json)
        cache[block.id] = block
        // Tracks the largest number of cached blocks seen so far.
        stats.cacheMaxSize = max(cache.size, stats.cacheMaxSize)
    }

    /**
     * Always reads storage and does not set blockMetaCache. Absent or unparseable meta clears the
     * root persistence and yields an empty list, just like a fresh storage.
     */
    suspend fun readBlockMeta(): List<PersistedSortedListBlock<T>> {
        val json = persistence.getJson("meta")
        if (json != null) {
            val meta = try {
                val meta = parseBlockMeta(json)
                validateNoIntersectingRanges(meta)
                meta
            } catch (th: Throwable) {
                if (th is InterruptedException || th is CancellationException) {
                    throw th
                }
                if (isShutdownInProgress()) {
                    sortedListPersistenceLog.warn(th)
                } else {
                    sortedListPersistenceLog.error(th)
                }
                null
            }

            if (meta == null) {
                // Corrupted meta: start over with an empty storage
                rootPersistence.clear()
                return emptyList()
            }

            return meta
        } else {
            rootPersistence.clear()
            return emptyList()
        }
    }

    /**
     * deserialize takes as many items as the key needs from the shared iterator, leaving it at the
     * id. Rows are null because the meta holds no row data.
     */
    private fun parseBlockMeta(element: JsonElement): List<PersistedSortedListBlock<T>> {
        val data = element.asArray().iterator()
        return buildList {
            // Each entry is laid out as: serialized max key, block id, block size
            while (data.hasNext()) {
                add(
                    PersistedSortedListBlock(
                        deserialize(data),
                        data.next().asValue().stringValue(),
                        data.next().asValue().intValue(),
                        null
                    )
                )
            }
        }
    }
}
