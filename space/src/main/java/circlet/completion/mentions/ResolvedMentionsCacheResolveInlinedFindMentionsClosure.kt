/*
 * Collects one resolver's mentions in a text as resolver and string pairs, optionally after
 * waiting for the resolver to be ready. Each match's range is dropped, so only the found string is
 * kept.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import kotlinx.coroutines.CoroutineScope
import runtime.reactive.awaitTrue

class ResolvedMentionsCacheResolveInlinedFindMentionsClosure(
    private val awaitResolversReady: Boolean,
    private val resolver: MentionsResolver,
    private val cache: ResolvedMentionsCache,
    private val context: MentionsContext,
    private val text: String
) : suspend (CoroutineScope) -> List<Pair<MentionsResolver, String>> {
    override suspend fun invoke(scope: CoroutineScope): List<Pair<MentionsResolver, String>> {
            if (awaitResolversReady) {
                // block resolving until all resolvers providing mentions becomes ready
                resolver.ready.awaitTrue(cache.lifetime)
            }

        return resolver.findAll(context, text).map {
            // The resolver travels with each string so later steps know which resolver found it.
            resolver to it.first
        }
    }
}
