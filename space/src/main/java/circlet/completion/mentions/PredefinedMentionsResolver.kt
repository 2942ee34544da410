/*
 * Resolves predefined mentions, written as "@" followed by a key, against the mentions listed by a
 * channel contact. The list comes only from a MentionChannelContext, so a null context or any
 * other context type resolves nothing. The lookup is synchronous, which is why ready starts as
 * true. findAll returns the matched texts with their ranges, findAllMentions turns matches into
 * MentionData, and resolve and tryResolve map single mention strings through doResolve.
 */
package circlet.completion.mentions

import circlet.common.PredefinedMention
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.completion.MentionChannelContext
import circlet.platform.api.KOption
import circlet.platform.client.KCircletClient
import runtime.matchers.rangesWithTextsOf
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.text.toRange

class PredefinedMentionsResolver(val client: KCircletClient) : MentionsResolver {
    override val ready: Property<Boolean> = mutableProperty(true)

    /**
     * The elvis return gives false for a null context, and a non-channel context yields a null
     * list, which also gives false.
     */
    override fun support(context: MentionsContext?): Boolean { return !predefined(context ?: return false).isNullOrEmpty() }

    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        // Each key gets an '@' prefix before searching, so the key "here" matches "@here" in the
        // text.
        return predefined(context ?: return emptyList())
            ?.map { "@" + it.key }
            ?.let { text.rangesWithTextsOf(it) }
            ?.map { Pair(it.first, it.second.toRange()) }
            ?.toList()
            ?: emptyList()
    }

    fun findAllMentions(context: MentionsContext?, text: String): List<MentionData> {
        return predefined(context ?: return emptyList())
            ?.map { "@" + it.key }
            ?.let { text.rangesWithTextsOf(it) }
            ?.mapNotNull {
                // Removes the '@' so the provider receives the bare key, used as both of its
                // arguments.
                val trimmedTag = it.first.substring(1)
                PredefinedMentionsProvider.instance.data(trimmedTag, trimmedTag)
            }
            ?.toList()
            ?: emptyList()

    }

    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?> =
        mentions.associateWith { mention -> doResolve(context, mention) }

    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?> =
        KOption.value(doResolve(context, mention))

    private fun doResolve(context: MentionsContext?, mention: String) =
        if (context == null) null
        else mention.takeIf { it[0] == '@' }?.substring(1)?.let { tag ->
            predefined(context)?.firstOrNull { it.key == tag }?.let {
                PredefinedMentionsProvider.instance.data(it.key, it.key)
            }
        }

    private fun predefined(mentionsContext: MentionsContext): List<PredefinedMention>? =
        (mentionsContext as? MentionChannelContext)?.contact?.contactInfo?.value?.predefinedMentions(client.arena)
}
