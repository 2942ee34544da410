/*
 * Looks up the stars arena for one starred-item kind and any extra arenas concurrently on the UI
 * dispatcher, then sets a readiness property that callers must wait on before reading starred ids.
 * Each lookup goes through the top-level ensureArena, which can also fully load an arena and
 * forward batch updates and reconnects to a callback. The loading duration is reported to
 * telemetry only when both timestamps are available.
 */
package circlet.batchSource

import circlet.client.api.StarRecord
import circlet.client.api.starArenaId
import circlet.common.star.StarredItemKind
import circlet.platform.api.UserTiming
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.arenaFull
import circlet.platform.metrics.duration
import circlet.platform.metrics.name
import kotlinx.coroutines.awaitAll
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.UpdateKind
import runtime.reactive.filter
import runtime.reactive.whenTrue

class BatchSourceStarsLoader(
    internal val starredKind: StarredItemKind,
    private val lifetime: Lifetime,
    private val client: KCircletClient,
    private val telemetry: Telemetry?,
    private val additionalArenasToLoad: List<String> = emptyList()
) {
    /**
     * Null when there is no telemetry, and trackLoadingDuration then records nothing.
     */
    private val dataLoadingMetric = telemetry?.alloc(lifetime, "Batch source stars loader initializing")

    /**
     *  This value changes once in object's lifetime and notifies others the moment when all arenas lookup
     *  was completed.
     */
    private val arenasLookupCompleted = mutableProperty(false)

    /**
     * Assigned inside the init coroutine, so reading it through getStars before lookup finishes
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var starsArena: ClientArena

    init {
        lifetime.launch(Ui) {
            val startTime = telemetry?.timeService?.now()
            UserTiming.event("${this@BatchSourceStarsLoader::class.simpleName}.ready") {
                // Every lookup is started before any is awaited, so they run concurrently; if one
                // throws, awaitAll rethrows and readiness is never set.
                listOf(
                    lifetime.async(Ui) { starsArena = ensureArena(starArenaId(starredKind)) }
                ).plus(
                    additionalArenasToLoad.map {
                        lifetime.async(Ui) { ensureArena(it) }
                    }
                ).awaitAll()
            }
            val readyTime = telemetry?.timeService?.now()

            if (startTime != null && readyTime != null) {
                telemetry?.trackLoadingDuration(startTime, readyTime)
            }
            // Set only after every lookup returns, including the additional arenas whose results
            // are discarded.
            arenasLookupCompleted.value = true
        }
    }

    /**
     * Never loads fully or subscribes, so no update callback is attached.
     */
    private suspend fun ensureArena(id: String, trace: String = "BatchSourceStarsLoader"): ClientArena =
        ensureArena(id, client, lifetime, false, false, trace, null)

    fun getStars(): ClientArena = starsArena

    /**
     *  Ids of the starred records in the current stars arena.
     *  Should be used only after [getReady] becomes true.
     */
    fun getStarred(): Set<String> {
        return getStars().records<StarRecord>().filter { it.starred }.map { it.id }.toSet()
    }

    /**
     * Notifies when all arenas with user stars have been looked up and it's safe to use lookup methods.
     */
    fun getReady(): Property<Boolean> = arenasLookupCompleted

    private fun Telemetry.trackLoadingDuration(startMs: Long, finishMs: Long) {
        dataLoadingMetric?.let {
            update(it) {
                name(BatchSourceStarsLoader::class.simpleName ?: "BatchSourceStarsLoader")
                // The duration is the difference of two now() readings, for example 1450 minus
                // 1200 gives 250.
                duration(finishMs - startMs)
                arenaFull(false)
            }
        }
    }
}

/**
 * Keeps only updates from server changes or optimistic edits.
 */
fun filterUpdate(update: BatchArenaUpdate): Boolean {
    return update.kind == UpdateKind.CHANGES_ON_SERVER || update.kind == UpdateKind.OPTIMISTIC
}

suspend fun ensureArena(
    arenaId: String,
    client: KCircletClient,
    lifetime: Lifetime,
    loadFully: Boolean,
    subscribeToUpdates: Boolean,
    trace: String,
    fireUpdated: (() -> Unit)?
): ClientArena {
    val ws = client.arena
    val arena = ws.lookupArena(arenaId, loadFully, trace)
    if (loadFully) {
        arena.ensureFullyLoaded()
    }
    // Subscription needs both the flag and a callback; the callback then runs on each kept batch
    // update and when connected is true, until the lifetime ends.
    if (subscribeToUpdates && fireUpdated != null) {
        arena.batchUpdates.filter(::filterUpdate).forEach(lifetime) {
            fireUpdated()
        }
        arena.connected.whenTrue(lifetime) {
            fireUpdated()
        }
    }
    return arena
}
