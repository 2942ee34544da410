package circlet.completion.mentions

import circlet.client.api.EntityMention
import circlet.common.mentions.MentionData
import runtime.reactive.Signal

/**
 * The mentions completed or resolved in a message being written, by the text the user sees ([MentionData.clientView]);
 * [signal] fires when one is added or replaced. Decorating a text writes each mention's stored form
 * ([MentionData.serverView]) in place of the text the user sees.
 */
class CompletedMentionsCache {
    private val mentions = LinkedHashMap<String, MentionData>()

    val signal: Signal<Unit> = Signal.create()

    fun keys(): Set<String> = mentions.keys.toSet()

    fun get(clientView: String): MentionData? = mentions[clientView]

    /**
     * Adds [data]; a mention already known under the same client view is replaced only when [force] is set (a
     * completion the user chose wins over one resolved from the text).
     */
    fun put(data: List<MentionData>, force: Boolean) {
        var changed = false
        for (mention in data) {
            if (mention.clientView.isEmpty()) continue
            val known = mentions[mention.clientView]
            if (known == null || force && known != mention) {
                mentions[mention.clientView] = mention
                changed = true
            }
        }
        if (changed) signal.fire(Unit)
    }

    fun decorate(text: String): String = decorateWithMentions(text).first

    /**
     * [text] with each known mention in its stored form, and where those stand in the result, leading to the
     * mention's location. A longer client view wins over a shorter one starting at the same place; mentions do
     * not overlap.
     */
    fun decorateWithMentions(text: String): Pair<String, List<EntityMention>> {
        if (mentions.isEmpty() || text.isEmpty()) return text to emptyList()
        val byLength = mentions.values.sortedByDescending { it.clientView.length }
        val result = StringBuilder()
        val entities = mutableListOf<EntityMention>()
        var i = 0
        while (i < text.length) {
            val mention = byLength.firstOrNull { text.startsWith(it.clientView, i, ignoreCase = !it.caseSensitive) }
            if (mention == null) {
                result.append(text[i])
                i++
            } else {
                entities.add(EntityMention(result.length, mention.serverView.length, mention.location.url))
                result.append(mention.serverView)
                i += mention.clientView.length
            }
        }
        return result.toString() to entities
    }
}
