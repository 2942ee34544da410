package circlet.completion.mentions

import circlet.client.api.EntityMention
import circlet.common.mentions.MentionData
import runtime.reactive.Signal
import runtime.stringUtils.withoutIntersections

/**
 * The mentions a text input has completed or resolved, by their client view (the text as typed), turning that text
 * into the text the service stores.
 */
class CompletedMentionsCache {
    /**
     * A linked map keeps client views in the order first stored. Replacing a mention keeps its
     * place.
     */
    private val mentions = LinkedHashMap<String, MentionData>()

    /**
     * Fires when a mention is added or replaced.
     */
    val signal: Signal<Unit> = Signal.create()

    /**
     * A copy, so later puts do not change a set already handed out.
     */
    fun keys(): Set<String> = mentions.keys.toSet()

    fun get(clientView: String): MentionData? = mentions[clientView]

    /**
     * Stores [data] by client view; without [force] a client view already stored keeps its mention.
     */
    fun put(data: List<MentionData>, force: Boolean) {
        var changed = false
        for (mention in data) {
            if (!force && mentions.containsKey(mention.clientView)) continue
            // The previous mention is compared by equality, so storing an equal mention again does
            // not count as a change.
            if (mentions.put(mention.clientView, mention) != mention) changed = true
        }
        // Fires at most once per call, however many mentions changed.
        if (changed) signal.fire(Unit)
    }

    /**
     * The text with each stored client view in it written as its server view.
     */
    fun decorate(text: String): String = decorateWithMentions(text).first

    /**
     * The text with each stored client view in it written as its server view, and the links of the mentions that
     * are stored as they are typed (their ranges in the returned text). Of overlapping client views the one starting
     * first, then the longest, is taken.
     */
    fun decorateWithMentions(text: String): Pair<String, List<EntityMention>> {
        // Each client view is searched ignoring case unless its mention is case sensitive.
        // Overlaps between different client views are resolved afterwards.
        val found = mentions.values.flatMap { mention ->
            occurrences(text, mention.clientView, !mention.caseSensitive).map { it to mention }
        }.withoutIntersections { it.first }

        val entityMentions = mutableListOf<EntityMention>()
        val decorated = buildString {
            var next = 0
            for ((range, mention) in found) {
                append(text, next, range.first)
                // A mention whose server view differs is rewritten. One stored as typed stays as
                // it is and, when it has a URL, is reported as a link instead.
                if (mention.serverView != mention.clientView) {
                    append(mention.serverView)
                } else {
                    if (mention.location.url.isNotEmpty()) {
                        // The start is the length built so far, a position in the decorated text,
                        // since earlier rewrites may have changed lengths. A match over 3..6 gives
                        // length 4.
                        entityMentions += EntityMention(length, range.last - range.first + 1, mention.location.href)
                    }
                    append(text, range.first, range.last + 1)
                }
                next = range.last + 1
            }
            // The text after the last mention, or the whole text when nothing matched.
            append(text, next, text.length)
        }
        return decorated to entityMentions
    }

    private fun occurrences(text: String, clientView: String, ignoreCase: Boolean): List<IntRange> {
        // An empty client view would be found at every index without advancing, looping forever.
        if (clientView.isEmpty()) return emptyList()
        val result = mutableListOf<IntRange>()
        var index = text.indexOf(clientView, 0, ignoreCase)
        while (index >= 0) {
            result += index until index + clientView.length
            // The search resumes after the match, so occurrences of one client view never overlap:
            // `aa` in `aaa` is found at 0..1 only.
            index = text.indexOf(clientView, index + clientView.length, ignoreCase)
        }
        return result
    }
}
