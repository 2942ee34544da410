/*
 * Keeps a persisted union of ranges of T, loads it on first use and caches it together with the
 * storage key it came from. Each snapshot is a flat JSON array of range endpoints stored under a
 * random key, and the "version" entry points to the current snapshot. Changes go through updater,
 * which edits a copy and returns a three-step extension: prepare writes the new snapshot, commit
 * moves the "version" pointer to it, and cleanup deletes the old snapshot and replaces the cache.
 * The steps must run in that order.
 */
package circlet.persistence

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.util.concurrent.CancellationException
import libraries.io.random.Random
import libraries.priratia.isShutdownInProgress
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.jsonTreeParser
import runtime.persistence.Persistence

internal class PersistedContinuityModel<T>(
    _persistence: Persistence,
    private val serialize: (JsonArrayBuilderContext, T) -> Unit,
    private val deserialize: (Iterator<JsonElement>) -> T,
    private val comparator: Comparator<T>,
    private val nextUp: (T) -> T,
    private val nextDown: (T) -> T
) {
    val persistence = _persistence.substorage("ranges_")

    /**
     * Storage key of the snapshot currently cached, or null when none is stored or nothing has
     * been loaded yet.
     */
    private var version: String? = null
    private var _rangeUnion: RangeUnionAdapter<T>? = null
    /**
     * Reads the "version" pointer, then the snapshot under that key, and caches the result so
     * later calls skip storage until reload clears it.
     */
    private suspend fun getRangeUnion(): RangeUnionAdapter<T> {
        _rangeUnion?.let { return it }
        val (rangeUnion, version) = try {
            val version = persistence.get("version") as String?
            if (version == null) null
            else persistence.getJson(version)?.let { Pair(parseRangeUnion(it), version) }
        }
        catch (th: Throwable) {
            // Interruption and cancellation are rethrown so the caller stops; every other failure
            // is only logged.
            if (th is InterruptedException || th is CancellationException) throw th
            else {
                if (isShutdownInProgress())
                    log.warn(th)
                else
                    log.error(th)
                null
            }
        } ?: Pair(RangeUnionAdapter(comparator, nextUp, nextDown), null)
        this.version = version
        _rangeUnion = rangeUnion
        return rangeUnion
    }

    suspend fun containingRange(element: T) = getRangeUnion().containingRange(element)

    suspend fun ranges() = getRangeUnion().getRanges()

    // Stored as a flat array: first and last endpoint of each range in turn.
    fun jsonifyRangeUnion(rangeUnion: RangeUnionAdapter<T>): JsonElement {
        val factory = JsonNodeFactory(false);
        val rootNode = factory.arrayNode()!!
        val context = JsonArrayBuilderContext(rootNode, factory, jsonTreeParser)

        for ((first, last) in rangeUnion.getRanges()) {
            serialize(context, first)
            serialize(context, last)
        }

        return JsonArrayWrapper(rootNode)
    }

    /**
     * Endpoints are consumed two at a time as first and last, and each pair is unioned back into a
     * fresh adapter.
     */
    private fun parseRangeUnion(json: JsonElement) = json
        .asArray()
        .iterator()
        .let { wrapper ->
            val rangeUnion = RangeUnionAdapter(comparator, nextUp, nextDown)
            while (wrapper.hasNext()) {
                val first = deserialize(wrapper)
                val last = deserialize(wrapper)
                rangeUnion.union(first, last)
            }
            rangeUnion
        }

    /**
     * Builds the next state from a copy of the cached union, so the callback never changes the
     * cached one before commit. It returns null when the result equals the current union, which
     * leaves nothing to persist.
     */
    suspend fun updater(
        update: (ranges: RangeUnionAdapter<T>) -> Unit
    ): PersistedTableExtension? {
        val rangeUnion = getRangeUnion()
        val from = version
        val to = Random.nextString(16);

        val nextRangeUnion = RangeUnionAdapter(comparator, nextUp, nextDown)
        rangeUnion.getRanges().forEach { nextRangeUnion.union(it.first, it.second) }

        update(nextRangeUnion)

        if (nextRangeUnion == rangeUnion) {

            return null
        }
        else {
            return object : PersistedTableExtension {
                /**
                 * The new snapshot is written under a fresh key and the pointer is left alone, so
                 * readers still see the old version if commit never happens.
                 */
                override suspend fun prepare() {
                    persistence.putJson(to, jsonifyRangeUnion(nextRangeUnion))
                }
                override suspend fun commit() {
                    persistence.put("version", to)
                }
                /**
                 * The old snapshot is deleted only after commit has moved the pointer away from
                 * it, and only then does the cache switch to the new union.
                 */
                override suspend fun cleanup() {
                    if (from != null) {
                        persistence.delete(from)
                    }
                    _rangeUnion = nextRangeUnion
                    version = to
                }
            }
        }
    }

    /**
     * Drops the cache so the next access rereads the pointer and snapshot from storage.
     */
    fun reload() {
        version = null
        _rangeUnion = null
    }
}
