package circlet.completion.mentions

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.ChannelIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.fullname
import circlet.client.api.impl.m2
import circlet.client.api.isActive
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.ProfileMatchResult
import circlet.gotoEverything.providers.gotoProfile.getProfileMatchResult
import circlet.gotoEverything.providers.gotoProfile.profileBadge
import circlet.gotoEverything.providers.gotoProfile.profileGotoItemWeight
import circlet.m2.contacts.type.profileContactKey
import circlet.m2.ui.ChatIcon
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.intOffset
import runtime.matchers.PatternMatcher
import runtime.reactive.Property

/**
 * The members subscribed to the channel of [chatContext] that match the typed text, as the server lists them
 * page by page (the channel is named by the contact's key).
 */
class M2ChannelSubscribersServerSource(
    lifetime: Lifetime,
    client: KCircletClient,
    val chatContext: ChatContactRecord,
    private val preferredLanguage: String?,
    private val me: Property<TD_MemberProfile>,
    private val userBadgeCache: UserStatusBadgeCache
) : BatchSourceProviderBase<GotoItem, String>(lifetime, client) {

    override val ignorable: Boolean
        get() = false

    override val local: Boolean
        get() = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // The page token is the numeric offset as a string, and the channel is named by its
        // contact's key.
        val batch = client.api.m2().subscribers2(
            BatchInfo(query.intOffset.toString(), query.batchSize),
            query.matcher.text,
            ChannelIdentifier.ContactKey(chatContext.key)
        )
        // The server has already matched the text; the profiles are weighed here only to order them.
        val items = batch?.data.orEmpty().mapNotNull { ref ->
            ref.resolveOrNull()?.let { profile ->
                val match = getProfileMatchResult(profile, query.matcher, noneMatchesEmptyPattern = false, preferredLanguage = preferredLanguage)
                // The match may be null, and then the item gets a score of 0 and no username to
                // insert.
                memberMentionItem(profile, match, query.matcher, preferredLanguage, me.value.id, userBadgeCache)
            }
        }
        // The count is the number of profiles that resolved, which may be fewer than the server
        // sent. The next token and total are the server's, or null when no batch came back.
        return BatchSourceResponse(items, batch?.next, items.size, batch?.totalCount)
    }
}

/**
 * The mention item of a channel's member [profile], whose match of the typed text ([matcher]) is [match]: shown
 * by its full name, with `@username` as the text to insert when the username matched best, and weighed as the
 * go-to profile sources weigh it ([recent] authors above the others; the user's own profile comes first when "me"
 * is typed).
 */
internal fun memberMentionItem(
    profile: TD_MemberProfile,
    match: ProfileMatchResult?,
    matcher: PatternMatcher,
    preferredLanguage: String?,
    meId: String,
    userBadgeCache: UserStatusBadgeCache,
    recent: Boolean = false
): GotoItem {
    // Starring never raises a mention's weight. The own profile is favoured only when the text is
    // exactly `me`, in any case.
    val weight = profileGotoItemWeight(
        score = match?.weight ?: 0,
        starred = false,
        starredTeamMember = false,
        forEmptyPattern = matcher.isEmpty(),
        isActive = profile.isActive(),
        thisIsMe = matcher.text.equals("me", ignoreCase = true) && profile.id == meId,
        recent = recent
    )
    // Keyed by the profile's contact key, which is also how the same member found by another
    // source would be keyed.
    return GotoItem(
        key = profileContactKey(profile),
        weight = weight,
        name = profile.fullname(preferredLanguage),
        details = GotoProfile(profile, false),
        icon = ChatIcon.Member(profile),
        statusBadge = profileBadge(profile, userBadgeCache),
        actionText = "@${profile.username}".takeIf { match?.maxMatchedUsername == true }
    )
}
