package circlet.batchSource

import circlet.platform.metrics.MetricId
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.duration
import circlet.platform.metrics.name
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceBase
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.ChannelItem
import runtime.batchSource.SortableItem
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.mutableProperty

/**
 * A batch source that reads its items from [provider], the items matching [matcher]: the first
 * load asks for [firstBatchSize] items (or as many as a reload asks), each next one for [batchSize],
 * from the position the previous answer gave, until an answer gives no position or no items.
 * Items that [filter] rejects are dropped. An ignorable provider that does not answer within
 * [hangingStateTimeout] ms makes the source hang until its items come.
 */
class BatchSourceOverProvider<TItem : SortableItem, TCursor>(
    provider: BatchSourceProvider<out TItem, TCursor>,
    private val matcher: PatternMatcher,
    lifetime: Lifetime,
    firstBatchSize: Int = 30,
    private val batchSize: Int = 30,
    private val telemetry: Telemetry? = null,
    /** Whether the items are looked for in a context (e.g. a channel) rather than everywhere. */
    val inContext: Boolean = false,
    hangingStateTimeout: Int = 2000,
    private val filter: ((TItem) -> Boolean)? = null
) : BatchSourceBase<TItem>(lifetime, hangingStateTimeout) {

    /**
     * Unchecked: widens the out-projected provider to the plain type this property exposes.
     */
    @Suppress("UNCHECKED_CAST")
    val provider: BatchSourceProvider<TItem, TCursor> = provider as BatchSourceProvider<TItem, TCursor>

    private val loading: MutableProperty<Boolean> = mutableProperty(false)

    private val loadingMetric: MetricId? = telemetry?.alloc(lifetime, "Batch source over provider loading")

    override val loadingItems: Property<Boolean>
        get() = loading

    override val updated: Source<Unit>
        get() = provider.updated

    override val local: Boolean
        get() = provider.local

    override val ignorable: Boolean
        get() = provider.ignorable

    init {
        // The first read asks for firstBatchSize items; later ones ask for batchSize.
        launchReadChannelImpl(firstBatchSize)
    }

    override fun launchReadChannel(lifetime: Lifetime, channel: ChannelWrapper<TItem>, ask: Int) {
        launch(lifetime, Ui) {
            // No position asks from the start.
            var position: TCursor? = null
            var size = ask
            while (!lifetime.isTerminated) {
                loading.value = true
                val metrics = telemetry
                val start = metrics?.timeService?.now()
                val response = try {
                    provider.load(lifetime, BatchQuery(matcher, position, size))
                }
                finally {
                    // Cleared in finally, so a load that throws or is cancelled still ends the
                    // loading state.
                    loading.value = false
                }
                // A duration is tracked only when there is telemetry and a start time.
                if (metrics != null && start != null) trackLoadingDuration(start, metrics.timeService.now())

                // Filtering happens after the load, so a batch may send fewer items than it asked
                // for.
                val items = filter?.let { response.items.filter(it) } ?: response.items
                items.forEachIndexed { index, item ->
                    val left = items.size - index - 1
                    channel.send(ChannelItem(item, left, left == 0))
                }
                // The stop test uses the response's count, not the filtered items, so a batch that
                // the filter empties does not stop the reads.
                if (response.position == null || response.count == 0) break
                position = response.position
                size = batchSize
            }
            // Closed once the loop ends, whether by the stop test or by the lifetime ending.
            channel.close()
        }
    }

    private fun trackLoadingDuration(startMs: Long, finishMs: Long) {
        val metric = loadingMetric ?: return
        telemetry?.update(metric) {
            // Anonymous provider classes have no simple name, so the class's own name is used.
            name(provider::class.simpleName ?: "BatchSourceOverProvider")
            duration(finishMs - startMs)
        }
    }

    override fun toString(): String = "BatchSourceOverProvider(${provider::class.simpleName}, '${matcher.text}')"
}
