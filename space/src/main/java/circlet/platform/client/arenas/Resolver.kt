/*
 * Resolves record references through repeated server round trips. resolve drops refs rejected by
 * filterToResolve or whose selector is already in resolvingSelectors, and fetches the rest. The
 * results are stored by selector, then the refs carried by the fetched records are followed until
 * a round leaves nothing to fetch. Optional per-coroutine stats record hops, ref counts and timed
 * request sequences.
 */
package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.ResolveSequence
import circlet.platform.api.getSelector
import circlet.platform.client.ArenasCache
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ResolveRefsService
import kotlin.coroutines.coroutineContext
import runtime.getDefaultTimeService

class Resolver(private val arenas: ArenasCache, private val service: ResolveRefsService, selectors: Collection<String>? = null) {
    private val parsedRefs = LinkedHashMap<String, OptionalRecord<ResolvedRecord>>()
    /**
     * Seeded with a copy of the given selectors, so refs with those selectors are filtered out of
     * every request; it grows with each fetched record's selector.
     */
    private val resolvingSelectors = (selectors?.toMutableSet() ?: LinkedHashSet())


    /**
     * Groups every stored result by its arenaId, then replaces each key with that arena from the
     * cache.
     */
    val resolved get() = parsedRefs.entries.groupBy(
        keySelector = { it.value.arenaId },
        valueTransform = { it.value }
    ).mapKeys { arenas.getValue(it.key) }

    suspend fun resolveRecordsFromServer(refs: Collection<Ref<ARecord>>, acceptUnresolved: Boolean = false, trace: String? = null) {
        val resolveStartTime = getDefaultTimeService().now()
        val resolved = service.resolve(refs.toList(), acceptUnresolved)
        val resolvedRecords = records(resolved)

        val statsElement = coroutineContext[ResolveStatsContextElement.Key]
        statsElement?.stats?.let { stats ->
            stats.hops.value = stats.hops.value + 1
            stats.refs.value = stats.refs.value + refs.size

            stats.sequences.let { v ->
                val previous = v.value
                val l = getDefaultTimeService().now() - resolveStartTime
                v.value = previous + ResolveSequence(resolveStartTime, l, refs.map { r -> r.selector() })
            }
        }


        // A selector fetched again replaces its earlier entry.
        parsedRefs += resolved.associateBy { it.selector }
        resolvingSelectors += resolvedRecords.map { getSelector(it.record) }
        val refsAll = resolvedRecords.flatMap { it.refs ?: emptySet() }
        // Recurses on nested refs; a null trace becomes "fromServer" for the following rounds.
        resolve(refsAll, trace = trace ?: "fromServer")
    }

    suspend fun resolve(refs: Collection<Ref<ARecord>>, acceptUnresolved: Boolean = false, trace: String = "") {
        val toResolve = filterToResolve(arenas, refs, trace)
            .filterNot { it.selector() in resolvingSelectors }

        // An empty batch ends the recursion without a server call.
        if (toResolve.isEmpty()) return
        resolveRecordsFromServer(toResolve, acceptUnresolved, trace)
    }

    private fun ARecord.ref() = Ref<ARecord>(id, arenaId)
}
