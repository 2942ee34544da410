/*
 * Serves emoji names from an EmojisCache as paged, ranked completion items. Any change to the
 * cache state fires updated, so consumers reload. Each load filters the cached names, scores them
 * against the query, sorts them and then slices out one page.
 */
package circlet.completion.emojis

import circlet.batchSource.BatchSourceProviderBase
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.offset
import runtime.reactive.fire

class CachedEmojisSource(lifetime: Lifetime, client: KCircletClient, val cache: EmojisCache) : BatchSourceProviderBase<GotoItem, Int>(lifetime, client) {
    override val ignorable: Boolean
        get() = true

    override var hangingAtStart: Boolean = false
        private set

    override val local: Boolean = true

    /**
     * Subscription lives as long as the provider's lifetime.
     */
    init {
        cache.state.forEach(lifetime) {
            updated.fire()
        }
    }

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        // The widened matcher is only used for the emptiness check below.
        val matcher = query.matcher
                .withAdditionalSeparators(*charArrayOf(':'))

        val source = cache.existingEmojis.asSequence()
                .filter { !it.contains("::") }
                .mapNotNull {
                    when {
                        // With an empty query every emoji gets weight 1.
                        matcher.isEmpty() -> gotoItem(it, 1, null)
                        else -> {
                            val weight = query.matcher.matchResult(it)
                            // Null or non-positive scores drop the emoji.
                            if (weight == null || weight <= 0)
                                return@mapNotNull null

                            gotoItem(it, weight, null)
                        }
                    }
                }.sortedWith(gotoItemDefaultComparator)
                .drop(query.offset).take(query.batchSize).toList()

        // The next offset advances by the count returned, for example offset 20 plus 7 items gives
        // 27.
        return BatchSourceResponse(source, query.offset + source.size, source.size)
    }
}
