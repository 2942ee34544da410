/*
 * Keeps a cache of mentions found in an editable text up to date and turns text into
 * mention-decorated output. Each text change is paired with its excluded markdown ranges, filtered
 * for blank text and throttled. The blocks outside those ranges are split into lines and passed to
 * resolve, which collects predefined mentions and resolveMentionsV2 results and stores them in the
 * completed cache. Every cache signal bumps state.
 */
package circlet.completion

import circlet.client.api.EntityMention
import circlet.client.api.M2
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.TextWithExcludedBlocks
import circlet.completion.mentions.CompletedMentionsCache
import circlet.completion.mentions.PredefinedMentionsResolver
import circlet.completion.mentions.getExcludedMarkdownBlocksForMentions
import circlet.platform.api.UserTiming
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.filter
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.throttle
import runtime.routing.Location
import runtime.ui

class MentionInputVm(
    private val lifetime: Lifetime,
    val context: MentionsContext?,
    val text: Property<String>,
    val completed: CompletedMentionsCache,
    val m2: M2,
    val predefinedMentionsResolver: PredefinedMentionsResolver,
    delayMs: Long = 300,
    autoResolve: Boolean = true,
) {
    val keys: Set<String>
        get() = completed.keys()

    /**
     * Counter raised on each cache signal; only its change matters, as a cue for observers to
     * redraw.
     */
    val state = mutableProperty(0)

    /**
     * Trimmed lines already resolved, so an edit sends only new or changed lines; clear empties it
     * so every line is sent again.
     */
    private val resolvedLines = mutableSetOf<String>()

    internal val textToResolve: Property<Pair<String, List<IntRange>>> by lazy {
        lifetime.map(text) {
            it to getExcludedMarkdownBlocksForMentions(it)
        }
    }

    val nonDecorableBlocks: Property<List<IntRange>> by lazy {
        lifetime.map(textToResolve) {
            it.second
        }
    }

    init {
        completed.signal.forEach(lifetime) {
            state.value += 1
        }

        if (autoResolve) {
            textToResolve
                .filter { it.first.isNotBlank() }
                .throttle(ui, delayMs)
                .forEach(lifetime) {
                    // Resolve only the text outside the excluded markdown blocks, line by line
                    launch(lifetime, ui) {
                        // Reads the latest value at launch time rather than the throttled
                        // emission.
                        val (text, excludedBlocks) = textToResolve.value
                        TextWithExcludedBlocks(text, excludedBlocks).resolve { blockText ->
                            resolve(blockText.split('\n'))
                        }
                    }
                }
        }
    }

    fun get(clientView: String): MentionData? =
        completed.get(clientView)

    fun decorateWithMentions(txt: String = text.value): Pair<String, List<EntityMention>> {
        val mark = UserTiming.start("MentionInputCache.decorateWithMentions($txt)")
        try {
            return completed.decorateWithMentions(txt)
        } finally {
            UserTiming.end(mark)
        }
    }

    suspend fun resolve(lines: List<String>) {
        // Trimming means lines that differ only in surrounding whitespace count as already
        // resolved.
        val linesToResolve = lines.map { it.trim() }.filterNot { resolvedLines.contains(it) }
        if (linesToResolve.all { it.isBlank() }) {
            return
        }

        val predefinedMentions = linesToResolve.flatMap {
            predefinedMentionsResolver.findAllMentions(context, it)
        }
        // The result lists match linesToResolve by index, which the zip below relies on.
        val resolved: List<List<EntityMention>> = m2.resolveMentionsV2(linesToResolve)!!
        val resolvedMentions = resolved.zip(linesToResolve).flatMap { (mentions, line) ->
            mentions.map { mentionRange ->
                val mention = line.substring(mentionRange.toRange())
                MentionData(
                    mention,
                    mention,
                    Location(mentionRange.link, isIde = true)
                )
            }
        }

        // Marked only after the request returns, so if it throws, these lines are tried again on
        // the next change.
        resolvedLines.addAll(linesToResolve)

        completed.put(predefinedMentions + resolvedMentions, force = false)
    }

    fun clear() {
        resolvedLines.clear()
    }
}
