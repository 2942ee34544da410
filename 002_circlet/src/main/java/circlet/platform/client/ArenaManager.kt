package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.ArenaRestore
import circlet.platform.client.arenas.Resolver
import circlet.platform.client.arenas.addRecordsAndFireEvents
import circlet.platform.client.arenas.filterToResolve
import circlet.platform.client.circlet.platform.client.arenas.ArenasService
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaConfig
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import circlet.platform.client.circlet.platform.client.arenas.defaultResolver
import circlet.platform.client.circlet.platform.client.arenas.fullResolve
import circlet.platform.client.circlet.platform.client.arenas.fullResolver
import circlet.platform.client.circlet.platform.client.arenas.tombstoneRecord
import circlet.platform.client.circlet.platform.client.arenas.graph.ArenasGraphData
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.action
import circlet.platform.metrics.size
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.priratia.isShutdownInProgress
import runtime.ui

class ArenaManager(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val registry: ExtendableSerializationRegistry,
    arenaRestore: ArenaRestore,
    telemetry: Telemetry?
) : RefPropertyProvider by RefPropertyProviderImpl(client), ClientArenaManager {

    val config = ClientArenaConfig(client)
    internal val metrics: ArenaMetrics? = telemetry?.let { ArenaMetrics(lifetime, it) }
    private val arenaService = ArenasService(lifetime, client, metrics)
    private val arenaCache = ArenasCache(lifetime, client, this, registry, arenaRestore, arenaService, metrics, config)

    init {
        // Reports the cache size once, 5 seconds after start, to measure how many arenas were
        // restored; this is skipped when telemetry is null.
        launch(lifetime, ui) {
            delay(5000)
            metrics?.report {
                size(arenaCache.size)
                action("arena_cache_on_start")
            }
        }
    }

    private val defaultResolver = defaultResolver(lifetime, client, arenaCache, metrics, config)
    internal val fullResolver = fullResolver(lifetime, client, arenaCache, metrics, config)

    override val arenasRegistry: ClientArenaRegistry
        get() = registry.arenasRegistry

    /**
     * Resolves refs into the cache. When [coroutineContext.fullResolve] is true, the refs are resolved fully.
     */
    override suspend fun <T : ARecord> resolveRefsOrFetch(refs: List<Ref<T>>, acceptUnresolved: Boolean, trace: String) {
        // The fullResolve flag is read from the caller's coroutine context, so the same call
        // resolves differently depending on where it is launched.
        if (coroutineContext.fullResolve) {
            resolveRefsFully(refs, acceptUnresolved)
        } else {
            resolveRefs(refs, acceptUnresolved, trace)
        }
    }

    private suspend fun resolveRefs(refs: List<Ref<ARecord>>, acceptUnresolved: Boolean, trace: String) {
        // Built lazily and capped at the first 10 selectors, so the message string is only
        // assembled when logging a failure and stays bounded for large batches.
        val message = { "[resolveRefs][$trace] failed to resolve ${refs.count()} refs: ${refs.take(10).joinToString(",") { it.selector() }}" }
        try {
            if (refs.isNotEmpty()) {
                // A fresh Resolver is made for each batch, so resolved records from one call never
                // leak into another.
                val resolver = createResolver()
                resolver.resolve(refs, acceptUnresolved, trace)
                resolver.resolved.addRecordsAndFireEvents()
            }
        } catch (th: Throwable) {
            // Cancellation and interruption are rethrown so the caller's coroutine or thread
            // stops; every other failure is only logged, so a failed batch leaves the cache as it
            // was and the caller carries on.
            if (th is InterruptedException || th is CancellationException) {
                throw th
            }
            // During shutdown, failures are expected side effects of teardown, so they are logged
            // as warnings rather than errors.
            if (isShutdownInProgress()) {
                log.warn(th) { message() }
            } else {
                log.error(th) { message() }
            }
        }
    }

    private suspend fun resolveRefsFully(refs: List<Ref<ARecord>>, acceptUnresolved: Boolean) {
        val message = { "[resolveRefsFully] failed to resolve ${refs.count()} refs: ${refs.take(10).joinToString(",") { it.selector() }}" }
        try {
            // Only refs the cache still needs are sent to the full resolver; when everything is
            // already cached, no request is made.
            val toResolve = arenaCache.filterToResolve(refs)
            if (toResolve.isNotEmpty()) {
                fullResolver.resolve(toResolve, acceptUnresolved)
            }
        } catch (th: Throwable) {
            if (th is InterruptedException || th is CancellationException) {
                throw th
            }
            if (isShutdownInProgress()) {
                log.warn(th) { message() }
            } else {
                log.error(th) { message() }
            }
        }
    }

    internal suspend fun reload(refs: Collection<Ref<ARecord>>) {
        val message = { "[reload] failed to resolve ${refs.count()} refs: ${refs.take(10).joinToString(",") { it.selector() }}" }
        try {
            val resolver = createResolver()
            resolver.resolveRecordsFromServer(refs)
            // Records are added as CHANGES_ON_SERVER rather than the default kind, because a
            // reload re-fetches records that may already be cached.
            resolver.resolved.addRecordsAndFireEvents(UpdateKind.CHANGES_ON_SERVER)
        } catch (th: Throwable) {
            if (th is InterruptedException || th is CancellationException) {
                throw th
            }
            if (isShutdownInProgress()) {
                log.warn(th) { message() }
            } else {
                log.error(th) { message() }
            }
        }
    }

    internal fun createResolver(selectors: Collection<String>? = null): Resolver {
        return Resolver(arenaCache, defaultResolver, selectors)
    }

    // returns Failed if arena isn't in cache yet
    override fun <T : ARecord> optResolveRef(ref: Ref<T>, trace: String?): OptionalRecord<T> {
        // Synchronous lookup that never fetches: a missing arena yields a failed result and an
        // info log with a stack trace, so the calling site can be found.
        val arena = arenaCache[ref.arenaId]
        if (arena == null) {
            log.info(Throwable()) {
                "${trace ?: ""}:optResolveRef for $ref called when its corresponding arena isn't in cache yet." +
                    " The possible cause is that $ref is an extension reference or was created manually." +
                    " Try to avoid synchronous resolve-like calls for extension references or manually created references."
            }
            return OptionalRecord.failed(ref, ClientFailureReason.ArenaNotFoundInCache(ref.arenaId))
        }
        return arena.lookupOptionalRef(ref)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : ARecord> optResolveRefOrFetch(ref: Ref<T>, acceptUnresolved: Boolean, trace: String?): OptionalRecord<T> {
        val trace = (trace ?: "") + ":optResolveRefOrFetch($acceptUnresolved)"
        // The cast assumes every arena returned by the cache is a BaseClientArena; any other arena
        // type throws ClassCastException here.
        val arena = arenaCache.lookupArena(ref.arenaId, trace = trace) as BaseClientArena
        val toResolve = arena.filterRefsForResolve(listOf(ref))

        // Nothing left to fetch, so the answer comes straight from the cached arena without a
        // server round trip.
        if (toResolve.isEmpty()) {
            return optResolveRef(ref)
        }

        return try {
            val resolved = ApiTracker.withResolveStats("Ref resolve", ref.selector()) {
                if (coroutineContext.fullResolve) {
                    fullResolver.resolve(toResolve, acceptUnresolved)
                } else {
                    val resolver = createResolver()
                    resolver.resolveRecordsFromServer(toResolve, acceptUnresolved)
                    resolver.resolved.addRecordsAndFireEvents()
                    resolver.resolved.values.flatten()
                }
            }.first
            // The resolved list is expected to contain this ref's selector; if it does not, the !!
            // throws and control goes to the catch block below.
            resolved.firstOrNull { it.selector == ref.selector() }!!
                .map(ArenaManagerOptResolveRefOrFetchClosure4 as (ARecord) -> T)

        } catch (th: Throwable) {
            if (th is InterruptedException || th is CancellationException) {
                throw th
            }

            log.error(th, "[optResolveRefOrFetch] failed to resolve $ref: ${th.message}")
            val reason = ClientFailureReason.Exception(th.message)
            // A caller that accepts unresolved refs gets a failure with no record, and the cache
            // is left unchanged.
            if (acceptUnresolved) {
                return OptionalRecord.failed(ref, reason, null)
            } else {
                // Otherwise a tombstone record is stored in the arena and listeners are notified,
                // so later lookups see a placeholder instead of triggering another fetch; the
                // failure result carries that tombstone.
                val t = tombstoneRecord(client, arenaCache, ref, null)
                arenaCache.getValue(ref.arenaId).addResolvedRecordsAndNotify(listOf(t))
                return OptionalRecord.failed(ref, reason, t.record as T)
            }
        }
    }


    /**
     * Uses getValue, which throws if the arena is not already cached; it never loads it.
     */
    internal fun lookupArenaUnsafe(arenaId: String): BaseClientArena {
        return arenaCache.getValue(arenaId)
    }

    override suspend fun lookupArena(arenaId: String, loadFully: Boolean, trace: String): ClientArena = arenaCache.lookupArena(arenaId, loadFully, trace)

    override suspend fun ensureArenaConnected(arenaId: String) {
        arenaCache.ensureArenaConnected(arenaId)
    }

    override fun devToolsSnapshot() = arenaCache.all.map { it.snapshot() }
    override fun devToolsArenaGraph(): ArenasGraphData = arenaCache.graph.dump()
}
