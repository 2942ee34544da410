/*
 * Finds and resolves mentions of external entities by matching words in text against prefix
 * patterns fetched from the workspace. On construction, a coroutine loads the pattern list with
 * backoff, builds a trie from it, marks the resolver ready and fires the updated signal. It then
 * rebuilds the trie on each later pattern update. Every lookup reads the current trie, takes the
 * first pattern matching a word and skips words over 50 characters. Matches become mention data,
 * markdown links or callbacks with URLs.
 */
package circlet.completion.references

import circlet.client.api.ExternalEntityPattern
import circlet.client.api.impl.externalLinkPatternsService
import circlet.common.mentions.ExternalEntityPatternsTrie
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.launchAndReportReady
import circlet.platform.api.KOption
import circlet.platform.api.Unfurl
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.nested
import runtime.async.backoff
import runtime.reactive.MutableProperty
import runtime.reactive.Signal
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.routing.Location
import runtime.stringUtils.replace
import runtime.stringUtils.wordBoundaryIndexes

class ExternalEntityLinkResolverImpl(val lifetime: Lifetime, val workspace: Workspace) : ExternalEntityLinkResolver {
    /**
     * The trie is replaced whole rather than mutated, so a lookup running during an update sees
     * either the old or the new pattern set. It starts empty, so calls made before loading find
     * nothing.
     */
    internal val trie = mutableProperty<Trie>(Trie(emptyList()))

    override val ready: MutableProperty<Boolean> = mutableProperty(false)
    override val updated: Signal<Unit> = Signal.create()
    override val caseSensitive: Boolean = true

    init {
        launchAndReportReady(ready, workspace.lifetime, "PrefixEntityLinkPatternResolver") {
            val (newPatterns, patternList) = backoff {
                val externalLinkPatternsService = workspace.client.api.externalLinkPatternsService()
                externalLinkPatternsService.getAllPatterns(lifetime.nested())
            }

            // The initial list is installed before ready is set, so anything waiting on readiness
            // already sees the patterns.
            trie.value = Trie(patternList)
            ready.value = true
            updated.fire()
            // Each later emission is a full pattern list that replaces the current trie.
            newPatterns.forEach {
                trie.value = Trie(it)
                updated.fire()
            }
        }
    }


    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        return trie.value.findAll(text, text.wordBoundaryIndexes()) { word, range, patterns ->
            val match = patterns.firstOrNull()
            // Words over 50 characters are skipped, the same limit doResolve applies, so every
            // found mention can also be resolved.
            if (word.length <= 50 && match != null) {
                word to range
            } else {
                null
            }
        }
    }

    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?> {
        return mentions.associateWith { mention -> doResolve(mention) }
    }

    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?> {
        return KOption.value(doResolve(mention))
    }

    private fun doResolve(mention: String): MentionData? {
        if (mention.length > 50) return null
        // When no pattern prefix fits the mention, getMatch returns null and so does this method.
        val (word, patterns) = trie.value.getMatch(mention) ?: return null
        val match = patterns.firstOrNull() ?: return null
        val url = match.createLink(word)
        val location = Location(url, external = true)
        val unfurl = Unfurl(url, null, word)
        return MentionData(word, word, location, unfurl)
    }

    override fun expandExternalEntityLinks(text: String): String {
        val replacements = trie.value.findAll(text, text.wordBoundaryIndexes()) { word, range, patterns ->
            val pattern = patterns.firstOrNull()
            if (pattern != null && word.length <= 50) {
                val link = pattern.createLink(word)
                range to "[$word]($link)"
            } else {
                null
            }
        }
        return replace(text, replacements)
    }

    override fun forEachLinkReplacement(text: String, onFound: (text: String, range: IntRange, url: String) -> Unit) {
        trie.value.findAll(text, text.wordBoundaryIndexes()) { word, range, patterns ->
            val pattern = patterns.firstOrNull()
            if (pattern != null && word.length <= 50) {
                val url = pattern.createLink(word)
                // Only matches whose link is non-null reach the callback.
                if (url != null) {
                    onFound(word, range, url)
                }
            }
        }
    }

    /**
     * Keys each pattern by its prefix; the matching itself comes from the base trie.
     */
    class Trie(patterns: List<ExternalEntityPattern>) : ExternalEntityPatternsTrie<ExternalEntityPattern>() {
        init {
            patterns.forEach { pattern -> putName(pattern.prefix, pattern) }
        }
    }
}
