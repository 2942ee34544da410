/*
 * Wraps a weighted batch-source provider as a WeightedBatchSource and hands all loading, paging
 * and reactive state to an inner BatchSourceOverProvider. Before that inner source is built, the
 * query matcher may be replaced by one built from the query text minus a section prefix. Only
 * section is read from the provider directly.
 */
package circlet.batchSource

import circlet.platform.metrics.Telemetry

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSource
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.Property
import runtime.reactive.Source

class WeightedBatchSourceOverProvider<TItem: SortableItem, TCursor>(
    provider: WeightedBatchSourceProvider<out TItem, TCursor>,
    private val matcher: PatternMatcher,
    lifetime: Lifetime,
    firstBatchSize: Int = 30,
    batchSize: Int = 30,
    telemetry: Telemetry? = null,
    inContext: Boolean,
    hangingStateTimeout: Int = 2000,
    filter: ((TItem) -> Boolean)? = null
) : WeightedBatchSource<TItem> {
    /**
     * Casts away the out-projection so the provider can be passed where an exact TItem type is
     * expected, and shadows the constructor parameter of the same name.
     */
    val provider = provider as WeightedBatchSourceProvider<TItem, TCursor>

    override val section: SectionModel
        get() = provider.section

    // Strips a section prefix from the query text so matching runs on the remainder
    private val weightedMatcher: PatternMatcher by lazy {
        // Prefixes are compared ignoring case and the first match wins, so prefix "#" with text
        // "#Abc" yields a matcher on "Abc". With no match the given matcher is kept.
        this.provider.section.prefixes.firstOrNull { matcher.text.startsWith(it, true) }
            ?.let { patternMatcher(matcher.text.removePrefix(it), minScore = 268435456) }
            ?: matcher
    }

    /**
     * This initializer reads weightedMatcher, so the lazy value is resolved during construction
     * from the matcher text at that moment.
     */
    private val batchSourceOverProvider = BatchSourceOverProvider(
        this.provider,
        weightedMatcher,
        lifetime,
        firstBatchSize,
        batchSize,
        telemetry,
        inContext,
        hangingStateTimeout,
        filter
    )

    override val updated: Source<Unit>
        get() = batchSourceOverProvider.updated

    override val resurrected: Source<Int>
        get() = batchSourceOverProvider.resurrected

    override val hasMore: Property<Boolean>
        get() = batchSourceOverProvider.hasMore

    override val hanging: Property<Boolean>
        get() = batchSourceOverProvider.hanging

    override val loadingItems: Property<Boolean>
        get() = batchSourceOverProvider.loadingItems

    override val local: Boolean
        get() = batchSourceOverProvider.local

    override val terminated: Boolean
        get() = batchSourceOverProvider.terminated

    override fun reset() = batchSourceOverProvider.reset()

    override fun reload(batch: Int) = batchSourceOverProvider.reload(batch)

    override suspend fun peek() = batchSourceOverProvider.peek()

    override fun pop() = batchSourceOverProvider.pop()

    /**
     * Shows the inner source's description with a Weighted prefix.
     */
    override fun toString(): String {
        return "Weighted$batchSourceOverProvider"
    }

}
