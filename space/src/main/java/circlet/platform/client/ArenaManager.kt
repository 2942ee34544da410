/*
 * Resolves refs into records held in a per-client arena cache and exposes records as reactive
 * properties and live views. ArenaManager builds the cache, a shared full resolver and a default
 * resolver factory; the fetching paths pick one based on the fullResolve flag of the calling
 * coroutine context. In the default path, fetched records are written back into the cache with
 * update events before callers read them. Failures other than cancellation or interruption are
 * logged, as warnings during shutdown and as errors otherwise, and then dropped, except in
 * optResolveRefOrFetch. The top-level helpers read current values through the resolver and re-emit
 * them whenever the arena reports updates for the same id.
 */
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
import circlet.platform.api.RefResolver
import circlet.platform.api.isTemporary
import libraries.priratia.KLoggers
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.distinctUntilChanged
import runtime.reactive.filter
import runtime.reactive.mutableProperty
import runtime.reactive.skip

/**
 * Serves as the ClientArenaManager and hands property creation to a RefPropertyProviderImpl built
 * from the same client.
 */
class ArenaManager(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val registry: ExtendableSerializationRegistry,
    arenaRestore: ArenaRestore,
    telemetry: Telemetry?
) : RefPropertyProvider by RefPropertyProviderImpl(client), ClientArenaManager {

    val config = ClientArenaConfig(client)
    /**
     * When telemetry is null, metrics is null, and every metrics?.report call in this class is
     * skipped.
     */
    internal val metrics: ArenaMetrics? = telemetry?.let { ArenaMetrics(lifetime, it) }
    private val arenaService = ArenasService(lifetime, client, metrics)
    /**
     * Receives this before defaultResolver and fullResolver are set, because Kotlin initialises
     * properties in declaration order.
     */
    private val arenaCache = ArenasCache(lifetime, client, this, registry, arenaRestore, arenaService, metrics, config)

    init {
        // Reports the cache size once, after a 5000 ms delay, on the ui dispatcher.
        launch(lifetime, ui) {
            delay(5000)
            metrics?.report {
                size(arenaCache.size)
                action("arena_cache_on_start")
            }
        }
    }

    /**
     * Both resolvers read arenaCache, so they must stay declared after it.
     */
    private val defaultResolver = defaultResolver(lifetime, client, arenaCache, metrics, config)
    internal val fullResolver = fullResolver(lifetime, client, arenaCache, metrics, config)

    override val arenasRegistry: ClientArenaRegistry
        get() = registry.arenasRegistry

    /**
     * Resolves refs into the cache. When [coroutineContext.fullResolve] is true, the refs are resolved fully.
     */
    override suspend fun <T : ARecord> resolveRefsOrFetch(refs: List<Ref<T>>, acceptUnresolved: Boolean, trace: String) {
        // The flag comes from the caller's coroutine context, so the same call can take either
        // path depending on who invokes it.
        if (coroutineContext.fullResolve) {
            resolveRefsFully(refs, acceptUnresolved)
        } else {
            resolveRefs(refs, acceptUnresolved, trace)
        }
    }

    private suspend fun resolveRefs(refs: List<Ref<ARecord>>, acceptUnresolved: Boolean, trace: String) {
        // Built lazily and lists at most 10 selectors; for 250 failing refs it reports the count
        // 250 and only the first 10 selectors.
        val message = { "[resolveRefs][$trace] failed to resolve ${refs.count()} refs: ${refs.take(10).joinToString(",") { it.selector() }}" }
        try {
            // An empty list skips creating a resolver; otherwise each call gets a fresh Resolver.
            if (refs.isNotEmpty()) {
                val resolver = createResolver()
                resolver.resolve(refs, acceptUnresolved, trace)
                // Adding the records to the cache with events is what makes them visible to later
                // synchronous optResolveRef calls.
                resolver.resolved.addRecordsAndFireEvents()
            }
        } catch (th: Throwable) {
            // Cancellation and interruption are rethrown so coroutine cancellation still
            // propagates; any other error is only logged, and the caller gets no signal.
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

    private suspend fun resolveRefsFully(refs: List<Ref<ARecord>>, acceptUnresolved: Boolean) {
        val message = { "[resolveRefsFully] failed to resolve ${refs.count()} refs: ${refs.take(10).joinToString(",") { it.selector() }}" }
        try {
            // Only refs the cache selects for resolving are passed on, and an empty selection
            // makes no call at all.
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

    /**
     * Always asks the server, even for refs already cached, and marks the resulting events as
     * CHANGES_ON_SERVER. There is no empty-list guard here.
     */
    internal suspend fun reload(refs: Collection<Ref<ARecord>>) {
        val message = { "[reload] failed to resolve ${refs.count()} refs: ${refs.take(10).joinToString(",") { it.selector() }}" }
        try {
            val resolver = createResolver()
            resolver.resolveRecordsFromServer(refs)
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

    /**
     * A null selectors argument is passed through to Resolver unchanged.
     */
    internal fun createResolver(selectors: Collection<String>? = null): Resolver {
        return Resolver(arenaCache, defaultResolver, selectors)
    }

    // returns Failed if arena isn't in cache yet
    override fun <T : ARecord> optResolveRef(ref: Ref<T>, trace: String?): OptionalRecord<T> {
        // Reads the cache only and never fetches. A missing arena yields a failed record, and the
        // info log carries a fresh Throwable so the caller's stack trace is recorded.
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
        // For trace "x" and acceptUnresolved true this gives "x:optResolveRefOrFetch(true)"; a
        // null trace gives ":optResolveRefOrFetch(true)".
        val trace = (trace ?: "") + ":optResolveRefOrFetch($acceptUnresolved)"
        // This suspending lookup may load the arena, unlike the plain cache read in optResolveRef.
        val arena = arenaCache.lookupArena(ref.arenaId, trace = trace) as BaseClientArena
        val toResolve = arena.filterRefsForResolve(listOf(ref))

        // When the arena reports nothing to resolve, the answer is read from the cache; the trace
        // is not passed on.
        if (toResolve.isEmpty()) {
            return optResolveRef(ref)
        }

        return try {
            // Only .first of the tracker's result is used: the list of resolved records from
            // whichever branch ran.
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
            // Picks the record whose selector matches the ref. If none matches, !! throws, and the
            // catch below turns that into a failed result.
            resolved.firstOrNull { it.selector == ref.selector() }!!
                .map(ArenaManagerOptResolveRefOrFetchClosure4 as (ResolvedRecord) -> T)

        } catch (th: Throwable) {
            if (th is InterruptedException || th is CancellationException) {
                throw th
            }

            log.error(th, "[optResolveRefOrFetch] failed to resolve $ref: ${th.message}")
            val reason = ClientFailureReason.Exception(th.message)
            // With acceptUnresolved, the failure carries no record. Otherwise a tombstone is
            // stored in the arena and notified, so observers see it, and it is returned inside the
            // failure.
            if (acceptUnresolved) {
                return OptionalRecord.failed(ref, reason, null)
            } else {
                val t = tombstoneRecord(client, arenaCache, ref, null)
                arenaCache.getValue(ref.arenaId).addResolvedRecordsAndNotify(listOf(t))
                return OptionalRecord.failed(ref, reason, t.record as T)
            }
        }
    }


    /**
     * Unlike optResolveRef, this does no null check before reading the cache.
     */
    internal fun lookupArenaUnsafe(arenaId: String): BaseClientArena {
        return arenaCache.getValue(arenaId)
    }

    override suspend fun lookupArena(arenaId: String, loadFully: Boolean, trace: String): ClientArena = arenaCache.lookupArena(arenaId, loadFully, trace)

    override suspend fun ensureArenaConnected(arenaId: String) {
        arenaCache.ensureArenaConnected(arenaId)
    }

    /**
     * Snapshots every cached arena for dev tools; the graph dump comes from the cache's graph.
     */
    override fun devToolsSnapshot() = arenaCache.all.map { it.snapshot() }
    override fun devToolsArenaGraph(): ArenasGraphData = arenaCache.graph.dump()
}

/**
 * One logger is shared by the class and the top-level helpers in this file.
 */
private val log = KLoggers.logger { "ArenaManager" }

public const val ARENA_CONNECT_CHUNK_THRESHOLD = 100
public const val ARENA_REFS_CHUNK_THRESHOLD = 100

public const val ARENA_PARALLEL_RESOLVE = 2

/**
 * Resolves synchronously from the cache through the ref's own resolver and throws through
 * noResolverError when the ref has none.
 */
public fun <T : ARecord> Ref<out T>.property(): Property<T> {
    val resolver = this.resolver ?: noResolverError()
    return (resolver as RefPropertyProvider).property(resolve(this))
}

/**
 * Fetches the record before wrapping it, so the property does not start from a cache-only lookup.
 */
public suspend fun <T : ARecord> Ref<out T>.propertyFetch(): Property<T> {
    val resolver = this.resolver ?: noResolverError()
    return (resolver as RefPropertyProvider).property(resolveOrFetch(this))
}

public fun <T : ARecord> Ref<out T>.noResolverError(): Nothing =
    error("Impossible to resolve Ref<${this.selector()}> because RefResolver doesn't exist")

// Every ClientArenaManager in the client is expected to be an ArenaManager
private fun ClientArenaManager.lookupArenaUnsafe(arenaId: String): BaseClientArena = (this as ArenaManager).lookupArenaUnsafe(arenaId)

/**
 * Temporary records are rejected up front. A Ref is rebuilt from the record's id and arenaId so
 * that value can be resolved again on every read.
 */
public fun <T : ARecord> T.property(client: KCircletClient): Property<T> {
    if ((this as ARecord).isTemporary) error("can't create property from temporary record $this")
    val arena = client.arena.lookupArenaUnsafe(this.arenaId)
    val ref = Ref<T>(this.id, this.arenaId, client.arena as RefResolver)
    return object : Property<T> {
        // No copy is held: each read goes through resolve, so it reflects the current cache
        // contents.
        override val value: T get() = resolve(ref)

        // Skipping 1 drops the current value that forEach emits right after subscribing, leaving
        // only later updates.
        override val changes: Source<T> = this.skip(1)

        // Subscribes to updates for this id before emitting the current value, so an update
        // arriving in between is still delivered. An already-terminated lifetime gets no emission.
        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            arena.updates.filter { it.id == this@property.id }.forEach(lifetime) { sink(it as T) }
            if (lifetime.isTerminated) return
            sink(value)
        }
    }
}

public fun <T : ARecord> Ref<T?>.nullableProperty(client: KCircletClient): Property<T?> {
    val arena = client.arena.lookupArenaUnsafe(this.arenaId)
    return nullableProperty(arena as ClientArena)
}

/**
 * Works like T.property, but a missing record reads as null instead of failing.
 */
public fun <T : ARecord> Ref<T?>.nullableProperty(arena: ClientArena): Property<T?> {
    return object : Property<T?> {
        override val value: T? get() = resolveOrNull(this@nullableProperty)

        override val changes: Source<T?> = this.skip(1)

        override fun forEach(lifetime: Lifetime, sink: (T?) -> Unit) {
            // distinctUntilChanged on the record itself suppresses repeated equal updates, which
            // T.property does not.
            arena.updates.filter { it.id == this@nullableProperty.id }.distinctUntilChanged { it }.forEach(lifetime) { sink(it as T) }
            if (lifetime.isTerminated) return
            sink(value)
        }
    }
}

/**
 * The fetch result is discarded; it is called only so that the later value reads find the record
 * in the cache.
 */
public suspend fun <T : ARecord> Ref<T?>.nullablePropertyFetch(client: KCircletClient): Property<T?> {
    resolveOrFetchOrNull(this)
    return nullableProperty(client.arena.lookupArenaUnsafe(this.arenaId) as ClientArena)
}

/**
 * Archived records are filtered out by default. The sequence is lazy, so it is evaluated each time
 * it is iterated.
 */
public fun <T : ARecord> ClientArena.records(withArchived: Boolean = false): Sequence<T> {
    val allRecords = allRecords<T>()

    return if (withArchived)
        allRecords
    else
        allRecords.filterNot { it.archived }
}

public fun <T : ARecord> ClientArena.recordsList(withArchived: Boolean = false): List<T> {
    val allRecords = allRecordsList<T>()

    return if (withArchived)
        allRecords
    else
        allRecords.filterNot { it.archived }
}

/**
 * The initial list is computed eagerly, and every batch of updated records rebuilds the whole list
 * rather than patching it.
 */
public fun <T : ARecord> ClientArena.recordsLive(lifetime: Lifetime, withArchived: Boolean = false): Property<List<T>> {
    val ret = mutableProperty<List<T>>(records<T>(withArchived).toList())
    batchedUpdatedRecords.forEach(lifetime) {
        ret.value = records<T>(withArchived).toList()
    }

    return ret
}

/**
 * reified keeps T available for records<T>; the archived filter applies only to the initial
 * contents.
 */
public inline fun <reified T : ARecord> ClientArena.batchRecordsView(
    lifetime: Lifetime,
    comparator: Comparator<T>? = null,
    withArchived: Boolean = false
): ObservableMutableMap<String, T> {
    val all = records<T>(withArchived)
    val upds = batchUpdates
    return batchRecordsView(lifetime, all, upds, comparator)
}

public inline fun <reified T : ARecord> batchRecordsView(
    lifetime: Lifetime,
    records: Sequence<T>,
    batchUpdates: Source<BatchArenaUpdate>,
    comparator: Comparator<T>?
): ObservableMutableMap<String, T> {
    // Keys are record ids, and if ids repeat, the last record wins.
    val map = ObservableMutableMap.create(records.associateBy { it.id })

    map.batchPutArenaUpdates(lifetime, batchUpdates, comparator)

    return map
}

public inline fun <reified T : ARecord> ObservableMutableMap<String, T>.batchPutArenaUpdates(
    lifetime: Lifetime,
    batchUpdates: Source<BatchArenaUpdate>,
    comparator: Comparator<T>?
) {
    // Each batch is applied inside one bulk operation on the map, using the comparator that was
    // passed in.
    batchUpdates.forEach(lifetime) { update ->
        bulk(ArenaManagerBatchPutArenaUpdatesClosure1x1(update, comparator))
    }
}
