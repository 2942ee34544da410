/*
 * Resolves refs with one server call that can also return records from arenas nobody asked for. It
 * then deserializes those records: records from requested arenas must succeed, while records from
 * other arenas may fail. `resolve` runs first and records which arenas were skipped in an
 * `FRResponseMeta`. `resume` then takes the batched requests together with their responses. It
 * checks every requested ref and every ref nested in the returned records, and runs a fallback
 * resolve for refs that are still missing. Refs that stay missing get tombstones. Only after that
 * does it add the records to their arenas and resume each caller.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.selector
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.impl.refService
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.addRecordsAndFireEvents
import circlet.platform.client.arenas.etag
import circlet.platform.client.arenas.filterToResolve
import circlet.platform.client.deserializeInBackground
import circlet.platform.client.tryDeserializeInBackground
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonObject

internal class FullResolveStrategy(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val cache: ArenasCache,
    val config: ClientArenaConfig
) : ResolveStrategy {
    /**
     * Builds one response per call. The server is sent every ref, plus the arenas that the config
     * says to skip given the arenas currently in the cache.
     */
    override suspend fun resolve(refs: List<Ref<*>>): ResolveRefsResponse {
        val skipped = config.skippedArenasInFullResolve(cache.all)

        val svc = client.api.refService()
        val requests = refs.map { ResolveRefRequest(it, true) }
        val responses = svc.resolveRecords(requests, skipped)

        val required = mutableListOf<Pair<JsonObject, Etag>>()
        val maybe = mutableListOf<Pair<JsonObject, Etag>>()

        val requestedArenas = refs.map { it.arenaId }.toSet()

        // records of requested arenas must deserialize, records of other arenas may fail
        for (resp in responses) {
            if (resp.records.isNotEmpty()) {
                // A response that carries records must name a real arena etag, because that etag
                // is attached to each record. Otherwise `require` throws
                // `IllegalArgumentException`.
                require(resp.arenaEtag != ArenaEtag.empty)
                val etag = etag(resp.arenaEtag.currentEtag)
                val pairs = resp.records.map { it to etag }
                if (resp.arenaEtag.arenaId in requestedArenas) {
                    required += pairs
                } else {
                    maybe += pairs
                }
            }
        }

        val requiredRes = deserializeInBackground(lifetime, client.arena, required, client.registry)
        val maybeRes = tryDeserializeInBackground(lifetime, client.arena, maybe, client.registry)
        val resolved = (requiredRes.records + maybeRes.records)
        // Meta is null when the config skipped nothing, so `resume` then classifies no nested ref
        // as `Skipped`.
        val meta = skipped?.let { FRResponseMeta(it.toSet()) }
        // Failures from all responses are flattened here, so `ensureAllResolved` can look up each
        // failed ref's reason by selector.
        val failed = responses.flatMap { it.failed ?: emptyList() }
        return ResolveRefsResponse(resolved, meta, failed)
    }

    override suspend fun resume(
        requests: List<ResolveRefsRequest>,
        responses: List<ResolveRefsResponse>
    ) {
        val resolvedMap = ensureAllResolved(requests, responses)
        // Groups resolved entries by arena id, and keys each group by the arena instance that the
        // cache looks up for that id.
        val records = resolvedMap.entries
            .groupBy({ it.key.arenaId }, { it.value })
            .mapKeys { (arenaId, _) ->
                cache.lookupArena(arenaId, false, "full_resolve") as BaseClientArena
            }

        // Records are added and events fired before any continuation resumes, so callers wake up
        // after their records are in the arenas.
        records.addRecordsAndFireEvents()

        for (req in requests) {
            val entryList = req.refs.mapNotNull { resolvedMap[it] }
            // Each caller receives entries in the order of its own refs. Any ref missing from the
            // map is dropped rather than reported.
            req.continuation.resume(entryList)
        }
    }

    private suspend fun ensureAllResolved(
        requests: List<ResolveRefsRequest>,
        responses: List<ResolveRefsResponse>
    ): Map<Ref<*>, OptionalRecord<ResolvedRecord>> {

        // Keys records by record id and arena id, so they can be matched against the incoming
        // `Ref`s.
        val resolved = responses.flatMap { it.records }.associateBy { Ref<circlet.platform.api.ARecord>(it.record.id, it.record.arenaId) }

        // Server failure reasons are keyed by selector. If two failures share a selector, the
        // later one wins.
        val failedReasons = responses
            .mapNotNull { it.failed }
            .flatten()
            .associateBy({ it.selector() }, { it.reason })

        val unresolved = mutableMapOf<Ref<*>, UnresolvedStatus>()
        for (req in requests) {
            // For example, a requested ref that the server reported as failed becomes
            // `FailedOptional` when the request accepts unresolved refs, and `FailedRequired`
            // otherwise. A ref the server did not report at all becomes `Unresolved`.
            val status =
                if (req.acceptUnresolved) UnresolvedStatus.FailedOptional else UnresolvedStatus.FailedRequired
            for (ref in req.refs) {
                if (ref !in resolved) {
                    unresolved[ref] =
                        if (failedReasons.containsKey(ref.selector())) status else UnresolvedStatus.Unresolved
                }
            }
        }

        for (resp in responses) {
            val meta = resp.meta as? FRResponseMeta
            val skipped = meta?.skippedArenas

            // Nested refs come from the resolved records. If one of them is also a requested ref,
            // this pass overwrites the status set above.
            for (ref in resp.records.mapNotNull { it.refs }.flatten()) {
                if (ref !in resolved) {
                    unresolved[ref] =
                        when {
                            failedReasons.containsKey(ref.selector()) -> UnresolvedStatus.FailedRequired
                            skipped?.contains(ref.arenaId) == true -> UnresolvedStatus.Skipped
                            else -> UnresolvedStatus.Unresolved
                        }
                }
            }
        }

        // Only `Skipped` and `Unresolved` refs need resolving. The cache narrows that set to
        // `filtered`.
        val filtered = cache.filterToResolve(unresolved.filterValues { it.needResolve }.keys)

        if (filtered.isNotEmpty()) {
            logFallback(filtered, unresolved)
            // The fallback block runs with `FullResolveContextElement` removed from the coroutine
            // context, so the code inside it does not see that element.
            withContext(
                coroutineContext.minusKey(FullResolveContextElement.Key),
                FullResolveStrategyEnsureAllResolvedClosure4(this, filtered)
            )
        }

        return buildMap {
            val tombstones = mutableListOf<ResolvedRecord>()
            putAll(resolved.mapValues { it.value.optValue() })

            // Failed refs and refs the fallback did not bring into the cache reach this point; a
            // FailedOptional ref gets a failed entry without a tombstone, while FailedRequired,
            // Skipped and Unresolved refs left over after the fallback get a tombstone.
            for ((ref, status) in unresolved.filter {
                // Example: an `Unresolved` ref whose arena now has the record in the cache is
                // dropped here. A `FailedRequired` ref is always kept.
                !it.value.needResolve ||
                    cache[it.key.arenaId]?.lookupRef(it.key as Ref<circlet.platform.api.ARecord>, false) == null
            }) {
                // The server's failure reason, if any, is passed to the lambda, which builds a
                // tombstone only for statuses that call for one.
                put(ref, ref.failed(failedReasons[ref.selector()]) { serverReason ->
                    if (status.generateTombstone) {
                        tombstoneRecord(client, cache, ref, serverReason).also { tombstones.add(it) }
                    } else null
                })
            }

            // Refs held by the new tombstones get their own tombstones, so a failed record never
            // points to a ref that is absent both from the map and from the cache.
            if (tombstones.isNotEmpty()) {
                for (tombstone in tombstones) {
                    val refs = tombstone.refs ?: continue
                    generateNestedTombstones(this, refs, ClientFailureReason.NestedRefInTombstone(tombstone.record.selector))
                }
            }
        }
    }

    private fun logFallback(filtered: List<Ref<*>>, unresolved: Map<Ref<*>, UnresolvedStatus>) {
        // Splits the fallback refs into skipped and unresolved, then logs each group as arena ids
        // with their ref counts.
        val (skippedRefs, unresolvedRefs) = filtered.partition { unresolved[it] == UnresolvedStatus.Skipped }
        val toLog = { list: List<Ref<*>> ->
            list.groupBy({ it.arenaId }, { it.id }).map { (arenaId, ids) ->
                "$arenaId(${ids.size})}"
            }
        }
        log.info {
            "Resolve fallback:\n" +
                    "\tskipped - ${toLog(skippedRefs)}\n" +
                    "\tunresolved - ${toLog(unresolvedRefs)}"
        }
    }

    private fun List<circlet.platform.api.services.ResolveRefsResponse>.withTestConfig()
            : List<circlet.platform.api.services.ResolveRefsResponse> {
        val customize = config.testOnlyCustomizeJsonResponse
        if (customize != null) {
            return map { resp ->
                resp.copy(records = resp.records.map {
                    customize(it)
                })
            }
        }
        return this
    }

    /**
     * Each ref is written into the map before recursing into its tombstone's refs. A cycle
     * therefore stops: if A refers to B and B refers to A, A is already present when B is visited.
     */
    private fun generateNestedTombstones(
        resolved: MutableMap<Ref<*>, OptionalRecord<ResolvedRecord>>,
        refs: Set<Ref<*>>,
        reason: ClientFailureReason.NestedRefInTombstone
    ) {
        refs.filter { ref ->
            ref !in resolved && cache[ref.arenaId]?.lookupRef(ref as Ref<circlet.platform.api.ARecord>, false) == null
        }.forEach { ref ->
            val tombstone = tombstoneRecord(client, cache, ref, null)
            resolved[ref] = OptionalRecord.Failed(ref, tombstone, reason)
            tombstone.refs?.let { generateNestedTombstones(resolved, it, reason) }
        }
    }

    /**
     * `needResolve` selects refs for the fallback, and `generateTombstone` decides whether a
     * failed entry gets a tombstone. Only `FailedOptional` gets neither.
     */
    private enum class UnresolvedStatus(val needResolve: Boolean, val generateTombstone: Boolean) {
        FailedOptional(false, false),
        FailedRequired(false, true),
        Skipped(true, true),
        Unresolved(true, true)
    }

    /**
     * Carries the arenas that `resolve` skipped through to `ensureAllResolved`, where nested refs
     * in those arenas are marked `Skipped`.
     */
    private data class FRResponseMeta(
        val skippedArenas: Set<String>? = null
    ) : ResolveRefsResponseMeta
}
