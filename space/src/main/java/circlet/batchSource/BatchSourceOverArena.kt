/*
 * Serves paged, filtered batches from a client arena that is loaded in the background when the
 * object is constructed. The constructor launches a Ui coroutine that ensures the arena, runs the
 * waitForBeforeLoad hook, records the loading time when telemetry is present, and only then sets
 * the ready flag. load suspends until ready, passes every arena record and the query matcher to
 * the subclass's loadFromArena, and slices the result by offset and batch size. Arena changes
 * reach subscribers through the updated signal.
 */
package circlet.batchSource

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.arenaFull
import circlet.platform.metrics.duration
import circlet.platform.metrics.name
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SortableItem
import runtime.batchSource.offset
import runtime.batchSource.range
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.Ui
import kotlin.sequences.Sequence

// todo: rename to BatchSourceOverLoadedArena, or at least think on ordering for this and BatchSourceOverUnloadedArena
//      it's hard to understand just from names
/**
 * Does not need a record reader to operate - just loads the whole arena and
 *  then does everything with records
 *
 *  @param A arena record type
 *  @param T sortable items
 */
@Suppress("EXPERIMENTAL_API_USAGE")
abstract class BatchSourceOverArena<T : SortableItem, A : ARecord> : BatchSourceProviderBase<T, Int> {

    private val arenaId: String
    protected val fullyLoad: Boolean
    private val telemetry: Telemetry?
    private val dataLoadingMetric: MetricId?
    private val subscribeToUpdates: Boolean

    /**
     * Set to true once, after sourceArena has been assigned, so code waiting on ready can then
     * read the lateinit arena.
     */
    private val sourceReady = mutableProperty<Boolean>(false)
    open val ready: Property<Boolean> get() = sourceReady
    override val ignorable: Boolean
        get() = false

    private lateinit var sourceArena: ClientArena

    override val local: Boolean
        get() = false

    /**
     * Uses the arena's prefix as the arena id, and subscribeToUpdates defaults to fullyLoad.
     */
    constructor(
        lifetime: Lifetime,
        client: KCircletClient,
        arena: Arena<A>,
        fullyLoad: Boolean,
        telemetry: Telemetry?,
        subscribeToUpdates: Boolean = fullyLoad
    ) : this(lifetime, client, arena.prefix, fullyLoad, telemetry, subscribeToUpdates)

    constructor(
        lifetime: Lifetime,
        client: KCircletClient,
        arenaId: String,
        fullyLoad: Boolean,
        telemetry: Telemetry?,
        subscribeToUpdates: Boolean = fullyLoad
    ) : super(lifetime, client) {
        this.arenaId = arenaId
        this.fullyLoad = fullyLoad
        this.telemetry = telemetry
        this.subscribeToUpdates = subscribeToUpdates

        // Null when telemetry is null, and then trackLoadingDuration records nothing.
        this.dataLoadingMetric = telemetry?.alloc(lifetime, "Batch source over arena initializing")

        launch(lifetime, Ui) {
            val loadingStartTimestampByTelemetry = telemetry?.timeService?.now()

            // Each arena change fires updated so that consumers can reload.
            sourceArena = ensureArena(arenaId, client, lifetime, fullyLoad, subscribeToUpdates, "BatchSourceOverArena") { updated.fire() }

            waitForBeforeLoad()
            val loadingEndTimestampByTelemetry = telemetry?.timeService?.now()
            // The duration is tracked only when telemetry and its time service supplied both
            // timestamps.
            if (loadingStartTimestampByTelemetry != null && loadingEndTimestampByTelemetry != null) {
                telemetry?.trackLoadingDuration(loadingStartTimestampByTelemetry, loadingEndTimestampByTelemetry)
            }
            sourceReady.value = true
        }
    }

    /**
     * Hook that runs after the arena is ensured and before ready is set, so its time counts toward
     * the tracked loading duration.
     */
    open suspend fun waitForBeforeLoad() {}


    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<T, Int> {
        ready.awaitTrue(loadLt)

        // loadFromArena receives this adjusted matcher, not the query's original one.
        val q = query.matcher.withMinMatch(524290)
        val allData = sourceArena.allRecords<A>()

        val filteredCurrentBatch = loadFromArena(loadLt, q, allData)

        // Requests one item more than batchSize; the extra item is dropped from the returned items
        // and from the next offset, but still counted in the size field.
        val d = filteredCurrentBatch.range(query.offset, query.batchSize + 1)

        // For example, offset 20 and batch size 10 with 11 items in range give 10 items, next
        // offset 30 and size 11, while 4 items in range give 4 items, next offset 24 and size 4.
        return BatchSourceResponse(
            d.take(query.batchSize),
            query.offset + minOf(d.size, query.batchSize),
            0,
            d.size
        )
    }

    /**
     * @param [records] all records of arena
     */
    abstract suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<A>): Sequence<T>

    public override fun toString(): String = "${this::class.simpleName}(arena=$arenaId)"

    /**
     * Writes the class name into the allocated metric, falling back to BatchSourceOverArena when
     * the class has no simple name, together with the elapsed time and the fullyLoad flag.
     */
    fun Telemetry.trackLoadingDuration(loadingStartTimestamp: Long, loadingEndTimestamp: Long) {
        dataLoadingMetric?.let {
            update(it) {
                val simpleNameString = this@BatchSourceOverArena::class.simpleName ?: "BatchSourceOverArena"
                name(simpleNameString)

                duration(loadingEndTimestamp - loadingStartTimestamp)
                arenaFull(fullyLoad)
            }
        }
    }
}
