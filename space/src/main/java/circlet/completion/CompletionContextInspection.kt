/*
 * Holds one completion match: the typed word, its start offset within the block text, the
 * following postfix, and the Completion that matched. It is itself a Completion that forwards each
 * Completion member to the wrapped instance unchanged. `completionContext` destructures it in
 * declaration order, so the order of the four constructor properties matters.
 */
package circlet.completion

import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.XFilteredListStateOnBatchSourceAggregator
import runtime.batchSource.XListElementsOnBatchSourceAggregator
import runtime.reactive.MutableProperty
import runtime.reactive.Property

data class CompletionContextInspection(
    val word: String,
    val start: Int,
    val completion: Completion,
    val postfix: String
) : Completion {
    /**
     * The offset just past the word; for example, start 7 with a three-character word gives 10.
     */
    val end: Int get() = start + word.length
    // delegates
    override fun editable(serverText: String): UnwrappedMessage = completion.editable(serverText)
    override fun parse(serverText: String): List<MentionData>? = completion.parse(serverText)
    override fun showPopup(word: String, offset: Int?): Boolean = completion.showPopup(word, offset)
    override fun clean(word: String): String = completion.clean(word)
    override fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, *>> =
        completion.sources(lifetime, channel)
    override fun onCompleted(item: GotoItem) = completion.onCompleted(item)
    override val trigger: Char? get() = completion.trigger
    override fun listStateItems(
        lifetime: Lifetime,
        channel: M2ChannelVm?,
        filter: MutableProperty<String>,
        limit: Int
    ): XFilteredListStateOnBatchSourceAggregator<GotoItem> = completion.listStateItems(lifetime, channel, filter, limit)
    override fun items(
        lifetime: Lifetime,
        channel: M2ChannelVm?,
        filter: Property<String>,
        limit: Int
    ): XListElementsOnBatchSourceAggregator<GotoItem> = completion.items(lifetime, channel, filter, limit)

    /**
     * The wrapped completion must also be a MentionDataProvider, because this cast throws a
     * ClassCastException otherwise, unlike the other members, which forward directly.
     */
    override fun data(gotoItem: GotoItem): MentionData? = (completion as MentionDataProvider).data(gotoItem)
}
