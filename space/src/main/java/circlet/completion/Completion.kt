/*
 * Describes a mention completion: an optional trigger character, word cleaning, conversion of
 * server text, and item sources that two default methods merge into filtered lists. Both builders
 * ask for the sources once, wrap each provider in BatchSourceOverProvider with the current pattern
 * matcher, and combine them with batchSourceAggregator capped at limit, which defaults to 20.
 * listStateItems takes a mutable filter and also treats spaces as word separators in its matcher.
 * items reads a read-only filter with a plain matcher.
 */
package circlet.completion

import circlet.batchSource.BatchSourceOverProvider
import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.XFilteredListStateOnBatchSourceAggregator
import runtime.batchSource.XListElementsOnBatchSourceAggregator
import runtime.batchSource.batchSourceAggregator
import runtime.batchSource.xFilteredListStateOnBatchSourceAggregator
import runtime.batchSource.xListElementsOnBatchSourceAggregator
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property

interface Completion : MentionDataProvider {
    val trigger: Char?
    fun showPopup(word: String, offset: Int? = null): Boolean
    fun clean(word: String): String
    fun editable(serverText: String): UnwrappedMessage
    /**
     * Returns null by default, so implementations that don't parse mentions need not override it.
     */
    fun parse(serverText: String): List<MentionData>? = null
    fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, *>>
    fun onCompleted(item: GotoItem) {}

    fun listStateItems(
        lifetime: Lifetime,
        channel: M2ChannelVm?,
        filter: MutableProperty<String>,
        limit: Int = 20
    ): XFilteredListStateOnBatchSourceAggregator<GotoItem> {
        // Sources are fetched once per call, so every matcher rebuild reuses the same providers;
        // each wrapper is bound to the outer lifetime, while the aggregator gets the inner lt.
        val sources = sources(lifetime, channel)
        return xFilteredListStateOnBatchSourceAggregator(
            lifetime,
            filter,
            createPatternMatcher = { patternMatcher(it).withAdditionalSeparators(*arrayOf(' ').toCharArray()) }
        ) { lt, matcher ->
            batchSourceAggregator(
                lifetime = lt,
                limit,
                sources.map { BatchSourceOverProvider(it, matcher, lifetime) }
            )
        }
    }

    fun items(
        lifetime: Lifetime,
        channel: M2ChannelVm?,
        filter: Property<String>,
        limit: Int = 20
    ): XListElementsOnBatchSourceAggregator<GotoItem> {
        val sources = sources(lifetime, channel)
        return xListElementsOnBatchSourceAggregator(
            lifetime,
            filter,
            createPatternMatcher = { patternMatcher(it) },
            { lt, matcher ->
                batchSourceAggregator(
                    lifetime = lt,
                    limit,
                    sources.map { BatchSourceOverProvider(it, matcher, lifetime) }
                )
            }
        )
    }
}
