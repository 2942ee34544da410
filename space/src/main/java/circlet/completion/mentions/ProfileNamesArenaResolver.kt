/*
 * Resolves @-mentions of member profiles against a trie built from the people arena. At
 * construction a coroutine subscribes to arena updates to keep the trie in step with added, edited
 * and archived profiles. It then loads the whole arena and puts every non-archived profile in. The
 * ready flag gates all lookups: findAll yields an empty list and resolution yields null while it
 * is false.
 */
package circlet.completion.mentions

import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.common.mentions.launchAndReportReady
import circlet.platform.api.KOption
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.yield
import libraries.coroutines.extra.Lifetime
import runtime.reactive.mutableProperty
import kotlin.ranges.IntRange

class ProfileNamesArenaResolver(val lifetime: Lifetime, val client: KCircletClient) : MentionsResolver {
    override val ready = mutableProperty(false)

    private val trie = MentionTrie.Profile()

    init {
        launchAndReportReady(ready, lifetime, "ProfileNamesArenaResolver") {
            val arena = client.arena.lookupArena(
                PeopleArena.prefix,
                true,
                "ProfileNamesArenaResolver"
            )
            // Either side can be null or not a profile, and the safe casts turn both cases into
            // null, so an addition carries only next and a removal only prev.
            arena.updates.forEachWithPrevious(lifetime) { prev, next ->
                val prevProfile = prev as? TD_MemberProfile?
                val nextProfile = next as? TD_MemberProfile?

                val prevMentionVariations = prevProfile?.mentionVariations()
                val nextMentionVariations = nextProfile?.mentionVariations()
                // The trie is touched only when mention variations or the archived state differ;
                // other profile edits leave it as it is.
                if (prevMentionVariations != nextMentionVariations || prevProfile?.archived != nextProfile?.archived) {
                    if (prevProfile != null) {
                        trie.remove(prevProfile)
                    }
                    if (nextProfile != null) {
                        trie.put(nextProfile)
                    }
                }

                // This runs even when the check above left the trie alone, so an archived profile
                // is removed on every update that reports it.
                if (nextProfile?.archived == true) {
                    trie.remove(nextProfile)
                }
            }
            arena.ensureFullyLoaded()
            val mark = UserTiming.start("build ProfileMentionTrie")
            try {
                // The index counts all records, archived ones included, so a yield at i = 10, 20,
                // 30 happens only when that record is put.
                arena.allRecords<TD_MemberProfile>().forEachIndexed { i, p ->
                    p as TD_MemberProfile
                    if (!p.archived) {
                        trie.put(p)
                        // let other coroutines run while the trie is being filled
                        if (i > 0 && i % 10 == 0) yield()
                    }
                }
            } finally {
                // The timing mark is closed even when filling throws or the coroutine is
                // cancelled.
                UserTiming.end(mark)
            }
        }
    }

    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        return if (ready.value) {
            trie.findAll(text)
        } else {
            emptyList()
        }
    }

    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?> {
        // Duplicate mentions collapse into one map key.
        return mentions.associateWith { doResolve(it) }
    }

    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?> {
        return KOption.value(doResolve(mention))
    }

    private fun doResolve(mention: String): MentionData? {
        // "@abc" queries the trie with "abc"; text without a leading @ gives null.
        return if (mention.startsWith('@') && ready.value) {
            trie.resolve(mention.substring(1))
        } else {
            null
        }
    }
}
