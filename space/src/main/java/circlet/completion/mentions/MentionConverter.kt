/*
 * Converts mention markup in text to plain, Markdown or HTML forms, and reads mention links back.
 * The Markdown form writes the mention type and id into the link title, and processMentionLink
 * parses that title back. Link targets come from the provider registered for each mention type.
 */
package circlet.completion.mentions

import circlet.common.Mention
import circlet.common.mentions.href
import circlet.completion.getCompletionCache
import circlet.workspaces.Workspace

object MentionConverter {
    /**
     * The keys written into the Markdown link title and read back by processMentionLink.
     */
    private const val MentionTypeKey = "mtk"
    private const val MentionId = "mid"

    fun plain(text: String) = Mention.plain(text)

    /**
     * The display name prefers the second name and falls back to the first, but the link is always
     * built from the first name.
     */
    fun markdown(text: String, hostUrl: String? = null): String = Mention.replace(text) { id, type, name1, name2nullable, _ ->
        val name = name2nullable ?: name1

        val link = href(mention_providers[type]?.link(id, name1), hostUrl)
        "[@$name]($link \"$MentionTypeKey=$type,$MentionId=$id\")"
    }

    fun html(text: String, hostUrl: String? = null): String = Mention.replace(text) { id, type, name1, name2nullable, _ ->
        val name = name2nullable ?: name1

        val link = href(mention_providers[type]?.link(id, name1), hostUrl)
        "<a href=\"$link\">@$name</a>"
    }

    /**
     * The completion cache is built from serverText and decorates the selection. Each mention in
     * the result is then reduced to "@" plus its first name.
     */
    fun selected(workspace: Workspace, selectedClientText: String, serverText: String): String {
        val completion = getCompletionCache(workspace, serverText)
        val selectedServerText = completion.decorate(selectedClientText)

        return Mention.replace(selectedServerText) { _, _, name1, _, _ ->
            "@$name1"
        }
    }

    fun <T> processMentionLink(titleAttribute: String,
                               onProfileMention: ((String) -> T)? = null,
                               onTeamMention: ((String) -> T)? = null,
                               onChannelMention: (() -> T)? = null,
                               onHereMention: (() -> T)? = null): T? {
        // For example, "mtk=p,mid=42" gives {mtk=p, mid=42}, so onProfileMention("42") is called.
        // If a key repeats, its last value wins.
        val options = titleAttribute.split(",").associate { it.substringBefore("=").trim() to it.substringAfter("=").trim() }
        val mentionType = options[MentionTypeKey]
        val mentionId = options[MentionId]
        return when {
            mentionType == "p" && mentionId != null -> onProfileMention?.invoke(mentionId)
            mentionType == "t" && mentionId != null -> onTeamMention?.invoke(mentionId)
            // Type "m" needs an exact key match. Any other id falls through to null, as does a
            // missing callback.
            mentionType == "m" && mentionId == Mention.HERE.key -> onHereMention?.invoke()
            mentionType == "m" && mentionId == Mention.CHANNEL.key -> onChannelMention?.invoke()
            else -> null
        }
    }
}
