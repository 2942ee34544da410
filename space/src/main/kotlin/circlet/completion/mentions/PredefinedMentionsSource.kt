package circlet.completion.mentions

import circlet.batchSource.BatchSourceProviderBase
import circlet.common.PredefinedMention
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.offset

/**
 * What a completion item of a channel's predefined [mention] (`@here`, `@channel`) stands for.
 */
class PredefinedMentionDetails(val mention: PredefinedMention) : GotoItemDetails

/**
 * The completion item of a predefined [mention]: keyed and shown by its key, with what it does below.
 */
fun gotoItem(mention: PredefinedMention, weight: Int): GotoItem =
    GotoItem(
        key = mention.key,
        weight = weight,
        name = mention.key,
        details = PredefinedMentionDetails(mention),
        secondaryText = listOf(mention.description).filter { it.isNotEmpty() }
    )

/**
 * The predefined mentions of a channel ([mentions]) that match the typed text, best matches first.
 */
class PredefinedMentionsSource(
    lifetime: Lifetime,
    client: KCircletClient,
    val mentions: List<PredefinedMention>
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, client) {

    override val ignorable: Boolean
        get() = true

    override val local: Boolean = true

    // With nothing typed every mention weighs 1; otherwise only the ones that match are kept.
    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        val items = mentions.mapNotNull { mention ->
            val weight = if (query.matcher.isEmpty()) 1 else query.matcher.matchResult(mention.key)
            if (weight > 0) gotoItem(mention, weight) else null
        }.sortedWith(gotoItemDefaultComparator)
            .drop(query.offset).take(query.batchSize)

        // The next offset counts only the items returned, so a short page means the list ran out.
        return BatchSourceResponse(items, query.offset + items.size, items.size)
    }
}
