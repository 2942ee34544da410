package circlet.m2.extensions

import circlet.app.UserStatusBadgeCache
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.UserStatusBadge
import circlet.gotoEverything.providers.gotoProfile.profileBadge
import circlet.gotoEverything.providers.gotoProfile.profileDescription
import circlet.gotoEverything.providers.gotoProfile.profileLocation
import circlet.platform.client.resolveOrNull
import runtime.reactive.Property

/**
 * The line a go-to item shows under a channel's name: a member's teams (for oneself none), a shared channel's
 * description; null for other channels.
 */
fun M2ChannelContactInfo.getChatDetails(me: String, advancedTeamDirectory: Boolean): String? = when (this) {
    is M2ChannelContentMember -> if (member.id == me) null else profileDescription(member, advancedTeamDirectory)
    is M2SharedChannelContent -> description.takeIf { it.isNotBlank() }
    else -> null
}

/**
 * Where a channel belongs, as a go-to item shows it: a member's location, a shared channel's teams (with the advanced
 * team directory only); null for other channels.
 */
fun M2ChannelContactInfo.location(advancedTeamDirectory: Boolean): String? = when (this) {
    is M2ChannelContentMember -> profileLocation(profileLocation(member).resolveOrNull())
    is M2SharedChannelContent -> teams.orEmpty().takeIf { advancedTeamDirectory }
        ?.mapNotNull { it.resolveOrNull()?.name }?.takeIf { it.isNotEmpty() }?.joinToString(", ")
    else -> null
}

/**
 * The status badge of a member's channel, as the badge cache follows it (the view makes "me" or a deactivated
 * account of it, [me] unused here); null for other channels.
 */
@Suppress("UNUSED_PARAMETER")
fun M2ChannelContactInfo.badge(badgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
    // Only member channels have a badge; a member not yet resolved gives none, as do all other
    // channels.
    val profile = (this as? M2ChannelContentMember)?.member?.resolveOrNull() ?: return null
    // The result is a Property from the badge cache, not a snapshot; callers should watch it
    // rather than read it once.
    return profileBadge(profile, badgeCache)
}
