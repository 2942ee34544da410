/*
 * Resolves the strings gathered for one resolver through the cache and drops every entry that came
 * back null, yielding that resolver's mention data.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver

internal class ResolvedMentionsCacheResolveClosure5(
    private val cache: ResolvedMentionsCache,
    private val context: MentionsContext
) : suspend (Map.Entry<MentionsResolver, List<String>>) -> List<MentionData> {
    override suspend fun invoke(entry: Map.Entry<MentionsResolver, List<String>>): List<MentionData> {
        val resolver = entry.key
        val clientViews = entry.value
        return cache.resolve(context, resolver, clientViews).filterNotNull()
    }
}
