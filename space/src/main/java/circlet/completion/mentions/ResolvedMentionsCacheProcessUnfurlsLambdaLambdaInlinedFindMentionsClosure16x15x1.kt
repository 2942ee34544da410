/*
 * Finds one resolver's mentions inside a single block of text, optionally after waiting for the
 * resolver to be ready. Each match comes back as a resolver, range and data triple, with the range
 * placed against the whole text rather than the block.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import kotlinx.coroutines.CoroutineScope
import runtime.reactive.awaitTrue
import runtime.utils.plus

import kotlin.ranges.IntRange

class ResolvedMentionsCacheProcessUnfurlsLambdaLambdaInlinedFindMentionsClosure16x15x1(
        private val awaitResolversReady: Boolean,
        private val resolver: MentionsResolver,
        private val cache: ResolvedMentionsCache,
        private val context: MentionsContext,
        private val text: String,
        private val blockRange: IntRange
) : suspend (CoroutineScope) -> List<Triple<MentionsResolver, IntRange, String>> {
    override suspend fun invoke(scope: CoroutineScope): List<Triple<MentionsResolver, IntRange, String>> {
        // The wait is tied to cache.lifetime.
        if (awaitResolversReady) {
            // block resolving until all resolvers providing mentions becomes ready
            resolver.ready.awaitTrue(cache.lifetime)
        }

        // mention ranges are shifted from block-local to absolute offsets
        return resolver.findAll(context, text).map {
            // Each findAll result carries the mention string first and its range within text
            // second.
            val tail = it.second
            val data = it.first
            // The resolver goes first in the triple so a comparator can order matches by resolver
            // kind.
            Triple(
                    resolver,
                    (tail + blockRange.first),
                    data
            )
        }
    }
}
