/*
 * Turns chat contact and channel records into go-to search items and ranks them.
 * searchM2ChannelSource passes the query settings to a full-text server source.
 * gotoChannelDataWeight packs class, profile, unread and pinned flags into one Int, so a plain
 * numeric comparison orders the results. The two asGotoItem overloads resolve the refs and build
 * the displayed item, with its secondary text, badge and chat navigation location. The last two
 * helpers test for a public shared channel and pull the channel and bridge refs out of search hit
 * details.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ChannelSearchDetails
import circlet.client.api.ChannelTypeShared
import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityHitDetails
import circlet.client.api.GoToChannelData
import circlet.client.api.GoToChannelsQuerySettings
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.M2
import circlet.client.api.Navigator
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.content
import circlet.client.api.contactName
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.gotoChannelScope
import circlet.gotoEverything.toSectionModel
import circlet.m2.contacts2.icon
import circlet.m2.extensions.badge
import circlet.m2.extensions.getChatDetails
import circlet.m2.extensions.getGotoIcon
import circlet.m2.extensions.getIcon
import circlet.m2.extensions.location
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.settings.SerializableChannelEntityLink
import circlet.settings.SimpleContactEntityLink
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

/**
 * The section and badge cache default to values taken from the workspace, so callers usually pass
 * only lifetime, workspace and settings.
 */
fun searchM2ChannelSource(
    lifetime: Lifetime,
    workspace: Workspace,
    settings: GoToChannelsQuerySettings,
    section: SectionModel = gotoChannelScope.toSectionModel(workspace),
    userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache,
): BatchSourceProvider<GotoItem, String> = M2ChannelFTSServerSource(lifetime, workspace, settings, section, userBadgeCache)

/**
 * True only when the typed text begins with "#".
 */
internal fun PatternMatcher.inChatContext() = text.startsWith("#")

/**
 * Builds a bit-packed weight by OR-ing flags onto the match score; higher bits dominate lower
 * ones, e.g. an archived chat gets no class bit, where an active chat gets bit 18 or 24.
 */
fun gotoChannelDataWeight(matchResult: Int, contact: ChatContactRecord, starredTeamMembers: Set<String>, forEmptyPattern: Boolean): Int {
    // Starts from the raw match score. A score of 0 with a non-empty pattern is treated below as a
    // typo match.
    var totalWeight = matchResult

    // classComponent
    val matchWithTypo = !forEmptyPattern && matchResult == 0
    // Archived chats get no bit, typo matches bit 18, public shared channels bit 24, and all
    // others bit 24 plus 8.
    totalWeight = totalWeight or when {
        // This check comes first, so an archived chat gets no class bit even when it is also a
        // typo match or a public shared channel.
        contact.chatArchived == true -> 0
        matchWithTypo -> 1 shl 18
        // nonrelated-to-you channels
        contact.isPublicSharedChannel() -> 1 shl 24
        else -> (1 shl 24) or 8
    }

    val details = contact.details
    // Profile contacts get extra bits. For example, take a non-archived, read, unpinned, unstarred
    // member profile with score 5: 5 | ((1 shl 24) or 8) | (1 shl 25) = 50331661.
    if (details is ChatContactDetails.Profile) {
        val user = details.user
        // starredTeamMembers holds user ids, not contact keys.
        val starredTeamMember = user.id in starredTeamMembers

        totalWeight = totalWeight or (if (matchWithTypo) 1 shl 18 else 1 shl 25)
        // Bit 30 is the highest bit used here, so a non-member profile outweighs any combination
        // of the other flags.
        totalWeight = totalWeight or (if (user.resolve().notAMember) 1 shl 30 else 0)
        totalWeight = totalWeight or (if (starredTeamMember) 16 else 0)
    }

    // unreadComponent
    val unreadStatus = contact.unreadStatus
    // A missing unread status counts as read.
    val isUnreadChat = unreadStatus?.unread ?: false

    totalWeight = totalWeight or when {
        // A typo match that is unread gets only 128, far below the bit 26 given to an unread chat
        // that matched properly.
        matchWithTypo && isUnreadChat -> 128
        isUnreadChat -> 1 shl 26
        else -> 0
    }

    // starredComponent
    totalWeight = totalWeight or (if (contact.pinned) 64 else 0)

    return totalWeight
}

/**
 * Builds the item for a channel hit. recent decides whether unread state and the last message text
 * are shown. Profile contacts take the caller's action texts, while any other contact gets "Open
 * chat" and no secondary action.
 */
fun GoToChannelData.asGotoItem(
    weight: Int,
    contactInfoContext: ContactInfoContext,
    badgeCache: UserStatusBadgeCache,
    recent: Boolean,
    advancedTeamDirectory: Boolean,
    profilePrimaryActionText: String?,
    profileSecondaryActionText: String?,
    section: SectionModel? = null
): GotoItem {
    val details = this

    val contact = details.ref.resolve()
    val bridgeRef = details.bridgeRef
    // The bridge or its ext may be absent. The icon then falls back to the contact details, and
    // the bridge-based secondary texts are dropped by listOfNotNull.
    val ext = bridgeRef?.resolveOrNull()?.ext
    // Unread highlighting is only set for recent items, even when the chat has unread messages.
    val hasUnread = recent && (contact.unreadStatus?.unread ?: false)

    return GotoItem(
        contact.key,
        weight,
        name = contact.details.name(contactInfoContext),
        SimpleContactEntityLink(contact),
        icon = ext?.getIcon() ?: contact.details.icon(),
        secondaryText = listOfNotNull(
            ext?.getChatDetails(contactInfoContext.me, advancedTeamDirectory),
            ext?.location(advancedTeamDirectory),
            if (recent) contact.lastMessage?.content() else null,
        ),
        starred = contact.pinned,
        unreadCount = contact.unreadStatus?.counter,
        statusBadge = ext?.badge(badgeCache, contactInfoContext.me),
        hasUnread = hasUnread,
        primaryActionText = if (contact.details is ChatContactDetails.Profile) profilePrimaryActionText else "Open chat",
        secondaryActionText = if (contact.details is ChatContactDetails.Profile) profileSecondaryActionText else null,
        location = Navigator.im.chat(contact.key),
        section = section
    )
}

/**
 * Everything-search variant. The unread count is always 0 and starred is not set. The entity link
 * needs the channel type prefix from ext, so error() throws when ext or its channel type is null.
 */
fun GoToEverythingChannelData.asGotoItem(
    weight: Int,
    context: ContactInfoContext,
    badgeCache: UserStatusBadgeCache,
    advancedTeamDirectory: Boolean,
    section: SectionModel? = null
): GotoItem {
    val channel = this.channel.resolve()
    val contact = channel.contact

    return GotoItem(
        contact.key,
        weight,
        contact.contactName(context),
        SerializableChannelEntityLink(contact.ext?.channelType()?.prefix() ?: error("Cannot obtain ext"), this),
        contact.ext?.getGotoIcon(),
        unreadCount = 0,
        statusBadge = contact.ext?.badge(badgeCache, context.me),
        primaryActionText = "Open chat",
        secondaryText = listOfNotNull(
            contact.ext?.getChatDetails(context.me, advancedTeamDirectory),
            contact.ext?.location(advancedTeamDirectory)
        ),
        location = Navigator.im.chat(contact.key),
        section = section
    )
}

/**
 * Requires both the shared-type prefix and Default details with Public access, so a Profile
 * contact never qualifies.
 */
fun ChatContactRecord.isPublicSharedChannel() = channelType == ChannelTypeShared().prefix()
        && (details as? ChatContactDetails.Default)?.access == M2.Access.Public

/**
 * Returns null for any hit details that are not ChannelSearchDetails.
 */
fun EntityHitDetails.resolveChannelRefAndBridgeRef(): Pair<Ref<ChatContactRecord>, Ref<ChatContactBridgeRecord>>? =
    (this as? ChannelSearchDetails)?.let {
        it.ref to it.bridgeRef
    }
