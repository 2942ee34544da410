/*
 * Collects resolve requests that suspended callers fire onto a shared signal and handles them in
 * batches gathered over 10 ms on the ui dispatcher. For each batch it removes duplicate refs and
 * resolves them through the strategy in chunks, at most two chunks at a time. It then passes the
 * whole batch and all chunk responses to the strategy, which resumes the callers. If any chunk
 * fails, every request in the batch is resumed with that exception.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.arenaResolveDetails
import circlet.platform.metrics.chunks
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import libraries.async.mapAsync
import libraries.coroutines.extra.Lifetime
import runtime.async.launchForEachBatchWithCatch
import runtime.reactive.SignalImpl
import runtime.ui

private const val BATCH_MS = 10L
private const val REQUEST_CHUNK = 100

internal class ResolveRefsServiceImpl(
    lifetime: Lifetime,
    private val metrics: ArenaMetrics?,
    strategy: ResolveStrategy
) : ResolveRefsService {
    private val signal = SignalImpl<ResolveRefsRequest>()
    init {
        signal.launchForEachBatchWithCatch(lifetime, BATCH_MS, ui) {
            log.trace { "batched ${it.size} resolve ref queries, first=${it.firstOrNull()?.refs?.firstOrNull()?.selector()}" }
            // dedup refs and skip "__TS__" ones
            val allRefs = it.flatMap { it.refs }.distinct().filter { it.id != "__TS__" }
            val resolvedRecords: List<ResolveRefsResponse>
            // Counted inside the chunk lambda and used only for the metrics report below.
            var chunks = 0

            try {
                resolvedRecords = ResolveRefsRequests(allRefs, REQUEST_CHUNK)
                    // resolve chunks in parallel with limited concurrency
                    .mapAsync(maxParallel = 2) { chunk ->
                        chunks++
                        strategy.resolve(chunk).also {
                            // Each chunk's response is checked against the refs it was asked for,
                            // so a throw here fails the whole batch through the catch below.
                            it.checkRequested(chunk)
                        }
                    }
            } catch (t: Throwable) {
                // report the failure and fail all pending requests
                return@launchForEachBatchWithCatch failContinuations(it, allRefs, t)
            }
            // Detailed metrics are reported only for large batches: 250 distinct refs are
            // reported, while 100 or fewer are not.
            if (allRefs.size > REQUEST_CHUNK) {
                metrics?.report { arenaResolveDetails(allRefs, "resolveRefsSignal"); this.chunks(chunks) }
            }
            strategy.resume(it, resolvedRecords)
        }
    }

    /**
     * Returns Nothing because it always ends by rethrowing, after every waiting caller has been
     * resumed with the same error, so the batch loop's catch still sees it.
     */
    private fun failContinuations(requests: List<ResolveRefsRequest>, refs: Collection<Ref<*>>, t: Throwable): Nothing {
        metrics?.reportError(t) { arenaResolveDetails(refs, "resolveRefsSignal") }
        requests.forEach { it.continuation.resumeWithException(t) }
        throw t
    }

    /**
     * Suspends until a later batch that contains this request resumes the continuation with
     * results or with an error.
     */
    override suspend fun resolve(refs: List<Ref<out ARecord>>, acceptUnresolved: Boolean): List<OptionalRecord<out ResolvedRecord>> =
        suspendCancellableCoroutine { cont ->
            signal.fire(ResolveRefsRequest(refs, cont, acceptUnresolved))
        }
}
