/*
 * Resolves batches of record refs against the server and hands the results to suspended callers.
 * resolve fetches records with their arenas' current etags, pairs each record with its arena's
 * etag, and deserializes them through deserializeInBackground. resume then merges every batch
 * response by selector and resumes each waiting request's continuation. Missing refs yield null
 * when the request accepts unresolved refs, or a tombstone record otherwise. Requests and
 * responses are matched only through ref selectors, not by position.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.Ref
import circlet.platform.api.selector
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.ResolvedRecords
import circlet.platform.api.services.impl.refService
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.etag
import circlet.platform.client.deserializeInBackground
import libraries.coroutines.extra.Lifetime
import runtime.json.getString
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultResolveStrategy(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val cache: ArenasCache,
    val config: ClientArenaConfig
) : ResolveStrategy {

    override suspend fun resolve(refs: List<Ref<*>>): ResolveRefsResponse {
        val response = refService(client.api)
            .resolveRecordsWithEtags(refs as List<Ref<circlet.platform.api.ARecord>>)
            .withTestConfig()
        // Maps arena id to etag; if the same arena id appears twice, associateBy keeps the last
        // entry.
        val etags = response.currentEtags.associateBy({ it.arenaId }, { it.currentEtag.etag() })
        // Throws if a record has no arenaId or its arena has no etag entry, which fails the whole
        // resolve call.
        val records = response.records.map { it to etags.getValue(it.getString("arenaId")!!) }
        val result = deserializeInBackground(lifetime, client.arena, records, client.registry)
        return ResolveRefsResponse(result.records, failed = response.failed)
    }

    override suspend fun resume(
        requests: List<ResolveRefsRequest>,
        responses: List<ResolveRefsResponse>
    ) {
        // Keyed by selector across all responses, so a record returned in several batches
        // collapses to the one from the latest response.
        val allResolvedRecords = mutableMapOf<Any?, ResolvedRecord>()
        val allFailedRefs = mutableMapOf<Any?, ArenasFailureReason>()
        for (resp in responses) {
            for (resolved in resp.records) {
                allResolvedRecords[resolved.record.selector] = resolved
            }
            // Only failures that carry a reason are recorded; a failed ref with a null reason is
            // treated like any other unresolved ref.
            resp.failed?.forEach { failedRef ->
                failedRef.reason?.let { allFailedRefs[failedRef.selector()] = it }
            }
        }
        for (query in requests) {
            try {
                // Results list resolved refs first, then unresolved ones, so refs [a, b, c] with b
                // missing come back as [a, c, b's result].
                val resolvedRecords = query.refs
                    .mapNotNull { allResolvedRecords[it.selector()] }
                val unresolvedRefs = query.refs.filter { allResolvedRecords[it.selector()] == null }
                val results = if (query.acceptUnresolved) {
                    if (unresolvedRefs.isNotEmpty()) {
                        log.debug {
                            "some refs are not found, first 3 are: ${
                                unresolvedRefs.take(
                                    3
                                )
                            }"
                        }
                    }
                    resolvedRecords.map { it.optValue() } + unresolvedRefs.map {
                        it.failed(allFailedRefs) { null }
                    }
                } else {
                    if (unresolvedRefs.isNotEmpty()) {
                        log.warn { "refService call failed to resolve some refs, first 3 are: ${unresolvedRefs.take(3)}" }
                    }
                    resolvedRecords.map { it.optValue() } + unresolvedRefs.map {
                        // unresolved refs get a tombstone record in place of the missing one
                        it.failed(allFailedRefs) { serverReason ->
                            tombstoneRecord(client, cache, it, serverReason)
                        }
                    }
                }
                query.continuation.resume(results)
            } catch (e: Throwable) {
                query.continuation.resumeWithException(e)
            }
        }
    }

    /**
     * When the test hook is set, every raw JSON record passes through it before etags are paired
     * and records deserialized.
     */
    private fun ResolvedRecords.withTestConfig(): ResolvedRecords {
        val jsonResponse = config.testOnlyCustomizeJsonResponse
        return if (jsonResponse != null) {
            copy(records = records.map(jsonResponse))
        } else {
            this
        }
    }
}
