/*
 * Builds resolve services that differ only in their strategy, and holds helpers that wrap resolved
 * records and failed refs as OptionalRecord results. A coroutine-context marker records whether
 * full resolution was requested.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaMetrics
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.catch

/**
 * Both this file's helpers and the batching service log through this logger.
 */
internal val log: KLogger = KLoggers.logger(ResolveRefsService::class)

fun defaultResolver(
    lifetime: Lifetime,
    client: KCircletClient,
    cache: ArenasCache,
    metrics: ArenaMetrics?,
    config: ClientArenaConfig,
): ResolveRefsService = ResolveRefsServiceImpl(lifetime, metrics, DefaultResolveStrategy(lifetime, client, cache, config))

fun fullResolver(
    lifetime: Lifetime,
    client: KCircletClient,
    cache: ArenasCache,
    metrics: ArenaMetrics?,
    config: ClientArenaConfig,
): ResolveRefsService = ResolveRefsServiceImpl(lifetime, metrics, FullResolveStrategy(lifetime, client, cache, config))

internal fun ResolvedRecord.optValue(): OptionalRecord<out ResolvedRecord> =
    OptionalRecord.Value(record.arenaId, record.id, this)

/**
 * Looks up the failure reason by the ref's selector. If the server gave no reason for this ref,
 * the reason falls back to NoServerResponse("resolve"). A tombstone builder that throws is caught
 * by log.catch, which logs a message naming the selector.
 */
internal inline fun Ref<*>.failed(allFailedReasons: Map<*, ArenasFailureReason>, tombstone: (ArenasFailureReason?) -> ResolvedRecord?): OptionalRecord<out ResolvedRecord> {
    val reason = allFailedReasons[selector()]
    return OptionalRecord.Failed(
        arenaId, id,
        log.catch({ "failed to build tombstone for ref ${selector()}" }) { tombstone(reason) },
        reason ?: ClientFailureReason.NoServerResponse("resolve")
    )
}

/**
 * Runs [f] with [FullResolveContextElement] added to the coroutine context.
 **/
suspend fun <T> withFullResolve(f: suspend () -> T) = withContext(FullResolveContextElement()) { f() }

/**
 * True only while running inside a context that carries FullResolveContextElement, such as the
 * block passed to withFullResolve.
 */
val CoroutineContext.fullResolve get() = this[FullResolveContextElement] != null
