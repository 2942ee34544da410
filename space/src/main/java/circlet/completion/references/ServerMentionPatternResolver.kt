/*
 * Resolves mentions by asking the server, first for the patterns that mark mentions in text and
 * then for the data behind specific mentions. At construction it fetches the pattern list with
 * retries and stores it as regexes, handing the ready property to the launch helper. findAll scans
 * text with whatever regexes are loaded at that moment. resolve suspends until ready is true, then
 * queries the server for the given mentions.
 */
package circlet.completion.references

import circlet.client.M2Ex
import circlet.client.api.findAll
import circlet.client.api.impl.m2
import circlet.client.api.toRegexps
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.common.mentions.launchAndReportReady
import circlet.platform.api.KOption
import circlet.workspaces.Workspace
import kotlin.ranges.IntRange
import runtime.async.backoff
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.routing.Location

class ServerMentionPatternResolver(
    val workspace: Workspace,
) : MentionsResolver {
    internal val tags = mutableProperty(emptyList<Regex>())
    override val ready = mutableProperty(false)
    override val caseSensitive = true

    /**
     * Runs in the workspace lifetime; backoff repeats the fetch when it fails.
     */
    init {
        launchAndReportReady(ready, workspace.lifetime, name = "ServerMentionPatternResolver") {
            backoff {
                val patterns =
                    M2Ex(workspace.client.api.m2()).resolvedMentionPatterns()
                tags.value = patterns.toRegexps()
            }
        }
    }

    /**
     * Uses the current regex list without waiting, so calls made before loading finishes see the
     * initial empty list.
     */
    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> = tags.value.findAll(text)

    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData> {
        // Blocks until the patterns are loaded, or until the workspace lifetime ends.
        ready.awaitTrue(workspace.lifetime)
        // Each returned pair becomes a MentionData with an absolute link; if a mention appears
        // twice, associate keeps the last pair.
        return M2Ex(workspace.client.api.m2()).resolveMentions(mentions).associate { (mention, unfurl) ->
            mention to MentionData(
                mention, unfurl.text,
                Location(unfurl.link, absolute = true), unfurl,
                caseSensitive
            )
        }
    }

    /**
     * Nothing is resolved synchronously: every call returns None.
     */
    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData> =
        KOption.None
}
