/*
 * Provides a local arena profile search for channel invites, with deactivated users excluded and
 * any org relation allowed. It gives results only when there is no channel id supplier.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.GotoProfileSourceOverArena
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher

internal class ChannelInviteProfileSourceOverArena(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String,
    userBadgeCache: UserStatusBadgeCache,
    val channelId: (suspend () -> String?)?,
    secondaryTextAttributes: List<ProfileSecondaryTextAttribute>,
) : GotoProfileSourceOverArena(
    lifetime,
    workspace,
    preferredLanguage,
    includeDeactivated = false,
    userBadgeCache = userBadgeCache,
    profileSecondaryTextAttributes = secondaryTextAttributes,
    profileOrgRelation = ProfileOrgRelation.ANY,
    hitProcessor = null,
) {
    /**
     * The base class does the matching, and this override only narrows or discards its output.
     */
    override fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>,
        starred: Set<String>
    ): Sequence<GotoItem> {
        // Only an exact notAMember true is removed, so non-profile items and profiles with null or
        // false are kept.
        return if (channelId == null) {
            super.loadFromArena(lifetime, matcher, records, starred).filter {
                (it.details as? GotoProfile)?.profile?.notAMember != true
            }
        } else {
            // With a supplier, the invite results from channelInviteSources come only from the
            // server source, whose expression excludes channel members.
            emptySequence()
        }
    }
}
