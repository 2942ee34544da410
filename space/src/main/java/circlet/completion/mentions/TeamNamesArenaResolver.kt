/*
 * Keeps a name trie of non-archived teams in step with the team arena, so that text can be scanned
 * for team mentions and each mention resolved. The init block launches work that first subscribes
 * to arena updates, then loads the whole arena and fills the trie, and passes the ready flag to
 * launchAndReportReady. findAll and doResolve give nothing while ready is false, and every lookup
 * is refused for a MentionChannelContext.
 */
package circlet.completion.mentions

import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.common.mentions.launchAndReportReady
import circlet.completion.MentionChannelContext
import circlet.permissions.PermissionsVm
import circlet.platform.api.ARecord
import circlet.platform.api.KOption
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.yield
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

class TeamNamesArenaResolver(
    val lifetime: Lifetime,
    val client: KCircletClient,
    permissionsVm: PermissionsVm
) : MentionsResolver {

    override val ready: MutableProperty<Boolean> = mutableProperty(false)

    private val trie = MentionTrie.Team()

    init {
        launchAndReportReady(ready, lifetime, "TeamNamesArenaResolver") {
            val arena = client.arena.lookupArena(TeamArena.prefix, true, "TeamMentionsResolver")
            // The subscription starts before the bulk load below, so changes made while loading
            // still reach the trie, and a team may be put both here and by the load.
            arena.updates.forEachWithPrevious(lifetime) { prev: ARecord?, next: ARecord? ->
                val prevTeam = prev as? TD_Team
                val nextTeam = next as? TD_Team
                // The trie is keyed by name, so a rename removes the old entry and adds the new
                // one; a deletion only removes it. A change of archived state re-adds the entry too.
                if (prevTeam?.name != nextTeam?.name || prevTeam?.archived != nextTeam?.archived) {
                    prevTeam?.let { trie.remove(it) }
                    nextTeam?.let { trie.put(it) }
                }
                // This runs after the block above, so a team that just became archived is removed
                // again even though that block put it back.
                if (nextTeam?.archived == true) {
                    trie.remove(nextTeam)
                }
            }

            arena.ensureFullyLoaded()
            UserTiming.event("build TeamMentionTrie") {
                arena.allRecords<TD_Team>().forEachIndexed { index, t ->
                    val team = t as TD_Team
                    if (team.archived) return@forEachIndexed
                    trie.put(team)
                    // let other coroutines run while a large trie is being built
                    if (index > 0 && index % 10 == 0) yield()
                }
            }
        }
    }

    /**
     * Every context is supported, null included, except a MentionChannelContext.
     */
    override fun support(context: MentionsContext?): Boolean = context !is MentionChannelContext

    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        if (!ready.value || !support(context)) return emptyList()
        return trie.findAll(text)
    }

    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?> {
        if (!support(context)) return emptyMap()
        return mentions.associateWith { doResolve(it) }
    }

    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?> {
        // An unsupported context gives a present option holding null, not an empty option.
        if (!support(context)) return KOption.value(null)
        return KOption.value(doResolve(mention))
    }

    private fun doResolve(mention: String): MentionData? =
        if (mention.startsWith('@') && ready.value) trie.resolve(mention.substring(1)) else null
}
