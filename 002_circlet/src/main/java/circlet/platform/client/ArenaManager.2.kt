package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.isTemporary
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLoggers
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.distinctUntilChanged
import runtime.reactive.filter
import runtime.reactive.mutableProperty
import runtime.reactive.skip

internal val log = KLoggers.logger { "ArenaManager" }

public const val ARENA_CONNECT_CHUNK_THRESHOLD = 100
public const val ARENA_REFS_CHUNK_THRESHOLD = 100

public const val ARENA_PARALLEL_RESOLVE = 2

public fun <T : ARecord> Ref<out T>.property(): Property<T> {
    val resolver = this.resolver ?: noResolverError()
    // The resolver must also implement RefPropertyProvider, otherwise this cast throws.
    return (resolver as RefPropertyProvider).property(resolve(this))
}

public suspend fun <T : ARecord> Ref<out T>.propertyFetch(): Property<T> {
    val resolver = this.resolver ?: noResolverError()
    return (resolver as RefPropertyProvider).property(resolveOrFetch(this))
}

public fun <T : ARecord> Ref<out T>.noResolverError(): Nothing =
    error("Impossible to resolve Ref<${this.selector()}> because RefResolver doesn't exist")

// Every ClientArenaManager in the client is expected to be an ArenaManager
private fun ClientArenaManager.lookupArenaUnsafe(arenaId: String): BaseClientArena = (this as ArenaManager).lookupArenaUnsafe(arenaId)

public fun <T : ARecord> T.property(client: KCircletClient): Property<T> {
    // A temporary record cannot be tracked, since the ref is rebuilt from its id and arena id and
    // looked up through the arena.
    if ((this as ARecord).isTemporary) error("can't create property from temporary record $this")
    val arena = client.arena.lookupArenaUnsafe(this.arenaId)
    val ref = Ref<T>(this.id, this.arenaId, client.arena as RefResolver)
    return object : Property<T> {
        override val value: T get() = resolve(ref)

        // Drops the first emission, which is the current value that forEach pushes on
        // subscription, leaving only later updates.
        override val changes: Source<T> = this.skip(1)

        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            arena.updates.filter { it.id == this@property.id }.forEach(lifetime) { sink(it as T) }
            // The subscription is made before the current value is pushed, so an update arriving
            // in between is not lost; a terminated lifetime gets no initial value.
            if (lifetime.isTerminated) return
            sink(value)
        }
    }
}

public fun <T : ARecord> Ref<T?>.nullableProperty(client: KCircletClient): Property<T?> {
    val arena = client.arena.lookupArenaUnsafe(this.arenaId)
    return nullableProperty(arena as ClientArena)
}

public fun <T : ARecord> Ref<T?>.nullableProperty(arena: ClientArena): Property<T?> {
    return object : Property<T?> {
        override val value: T? get() = resolveOrNull(this@nullableProperty)

        override val changes: Source<T?> = this.skip(1)

        override fun forEach(lifetime: Lifetime, sink: (T?) -> Unit) {
            // Unlike the non-null property, repeated equal updates for the same id are collapsed
            // before reaching the sink.
            arena.updates.filter { it.id == this@nullableProperty.id }.distinctUntilChanged { it }.forEach(lifetime) { sink(it as T) }
            if (lifetime.isTerminated) return
            sink(value)
        }
    }
}

public suspend fun <T : ARecord> Ref<T?>.nullablePropertyFetch(client: KCircletClient): Property<T?> {
    // Fetches the record first so the property's initial value is already in the arena; a missing
    // record leaves the value null instead of failing.
    resolveOrFetchOrNull(this)
    return nullableProperty(client.arena.lookupArenaUnsafe(this.arenaId) as ClientArena)
}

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

public fun <T : ARecord> ClientArena.recordsLive(lifetime: Lifetime, withArchived: Boolean = false): Property<List<T>> {
    // Seeded with a snapshot so readers see the current list before any batch arrives; each batch
    // then rebuilds the whole filtered list.
    val ret = mutableProperty<List<T>>(records<T>(withArchived).toList())
    batchedUpdatedRecords.forEach(lifetime) {
        ret.value = records<T>(withArchived).toList()
    }

    return ret
}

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
    // Records are keyed by id; if two share an id, the later one in the sequence wins.
    val map = ObservableMutableMap.create(records.associateBy { it.id })

    map.batchPutArenaUpdates(lifetime, batchUpdates, comparator)

    return map
}

public inline fun <reified T : ARecord> ObservableMutableMap<String, T>.batchPutArenaUpdates(
    lifetime: Lifetime,
    batchUpdates: Source<BatchArenaUpdate>,
    comparator: Comparator<T>?
) {
    // Every batch is applied inside one bulk operation, so observers of the map see a batch as a
    // single change.
    batchUpdates.forEach(lifetime) { update ->
        bulk(ArenaManagerBatchPutArenaUpdatesClosure1x1(update, comparator))
    }
}
