package circlet.completion.mentions

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceOverArena
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.gotoEverything.providers.gotoProfile.getProfileMatchResult
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.reactive.Property

/**
 * The members who wrote the loaded messages of channel [channelId] (its items' arena), latest author first,
 * that match the typed text. [chatContext] is the channel's contact when it is known.
 */
class M2ChannelRecentAuthorsArenaSource(
    lifetime: Lifetime,
    client: KCircletClient,
    val chatContext: ChatContactRecord?,
    val channelId: String,
    private val preferredLanguage: String?,
    private val me: Property<TD_MemberProfile>,
    private val userBadgeCache: UserStatusBadgeCache
) : BatchSourceOverArena<GotoItem, ChannelItemRecord>(lifetime, client, ChatArena.id(channelId), false, null, true) {

    override suspend fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<ChannelItemRecord>
    ): Sequence<GotoItem> {
        // Read once, so all items of one load agree on which profile is the user's own.
        val meId = me.value.id
        // Archived messages are dropped and the newest come first. distinctBy then keeps each
        // author at their latest message, and authors whose profiles do not resolve are dropped.
        val items = records
            .filterNot { it.archived }
            .sortedByDescending { it._created }
            .mapNotNull { (it.sender.details as? CUserPrincipalDetails)?.user }
            .distinctBy { it.id }
            .mapNotNull { it.resolveOrNull() }
            .mapNotNull { profile ->
                val match = getProfileMatchResult(profile, matcher, noneMatchesEmptyPattern = false, preferredLanguage = preferredLanguage)
                // With nothing typed every author is kept, even one with no match.
                if (matcher.isNotEmpty() && match == null) return@mapNotNull null
                // Recent authors are weighed above the channel's other members.
                memberMentionItem(profile, match, matcher, preferredLanguage, meId, userBadgeCache, recent = true)
            }
        // With nothing typed the authors stay latest first; otherwise the best matches come first.
        return if (matcher.isEmpty()) items else items.sortedWith(gotoItemDefaultComparator)
    }
}
