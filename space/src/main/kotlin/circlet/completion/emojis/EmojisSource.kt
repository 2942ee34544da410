package circlet.completion.emojis

import circlet.batchSource.BatchSourceProviderBase
import circlet.gotoEverything.GotoItem
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.offset
import runtime.reactive.Property

/**
 * The emojis the service finds for the typed text (searched through [cache], which learns that they exist), the
 * member's frequently used ones ([frequentlyUsed], most used first) ranked above the others; with nothing typed,
 * the frequently used emojis.
 */
class EmojisSource(
    lifetime: Lifetime,
    client: KCircletClient,
    val cache: EmojisCache,
    val frequentlyUsed: Property<List<String>>
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, client) {

    override val ignorable: Boolean
        get() = true

    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        val frequent = frequentlyUsed.value
        // With nothing typed, the frequently used list itself is paged by offset, most used first.
        if (query.matcher.isEmpty()) {
            val items = frequent.drop(query.offset).take(query.batchSize)
                .mapIndexed { index, emoji -> gotoItem(emoji, frequentWeight(frequent.size - query.offset - index), null) }
            return BatchSourceResponse(items, query.offset + items.size, items.size)
        }

        // The numeric offset is sent as the page token of the search.
        val found = cache.proxySearch(BatchInfo(query.offset.toString(), query.batchSize), query.matcher.text).data
        val items = found.map { match ->
            val rank = frequent.indexOf(match.emoji)
            // A frequently used match keeps its frequency rank whatever the text matched. Any
            // other match weighs at least 1, even when the matcher scores it 0.
            val weight = if (rank >= 0) frequentWeight(frequent.size - rank) else maxOf(query.matcher.matchResult(match.emoji), 1)
            gotoItem(match.emoji, weight, null)
        }
        // Every found emoji is kept, so the next offset moves on by the server's page size.
        return BatchSourceResponse(items, query.offset + found.size, found.size)
    }

    /**
     * Frequently used emojis weigh more than any match, the more used the more.
     */
    private fun frequentWeight(fromLeastUsed: Int): Int = (1 shl 20) + fromLeastUsed
}
