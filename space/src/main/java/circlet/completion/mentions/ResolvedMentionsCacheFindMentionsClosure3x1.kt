/*
 * Runs one resolver's mention search over a text as a suspendable step that takes a coroutine
 * scope. If asked, it first waits for that resolver to report ready, then turns each match into a
 * caller-chosen result through f.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import kotlinx.coroutines.CoroutineScope
import runtime.reactive.awaitTrue

class ResolvedMentionsCacheFindMentionsClosure3x1<R>(
    private val awaitResolversReady: Boolean,
    private val resolver: MentionsResolver,
    private val cache: ResolvedMentionsCache,
    private val context: MentionsContext,
    private val text: String,
    private val f : (MentionsResolver, String, IntRange) -> R
) : suspend (CoroutineScope) -> List<R> {
    override suspend fun invoke(scope: CoroutineScope): List<R> {
        if (awaitResolversReady) {
            // block resolving until all resolvers providing mentions becomes ready
            resolver.ready.awaitTrue(cache.lifetime)
        }

        return resolver.findAll(context, text).map {
            // f receives the resolver with each match's string and range, so every result still
            // knows which resolver found it.
            f(resolver, it.first, it.second)
        }
    }
}
