/*
 * Configures the server full-text profile search for channel invites. It includes bots, leaves out
 * deactivated users and the current user, and draws its query from buildInviteSearchExpression, so
 * members of the channel are filtered out on the server.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.gotoEverything.gotoProfileScope
import circlet.gotoEverything.providers.gotoProfile.GotoProfileFTSServerSource
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.gotoEverything.toSectionModel
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

/**
 * excludeMe is true both for the base class and for the expression builder, which keeps the two
 * consistent.
 */
internal class ChannelInviteProfileFTSServerSource(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String,
    userBadgeCache: UserStatusBadgeCache,
    val channelId: (suspend () -> String?)?,
    secondaryTextAttributes: List<ProfileSecondaryTextAttribute>,
) : GotoProfileFTSServerSource(
    lifetime,
    workspace,
    preferredLanguage,
    gotoProfileScope.toSectionModel(workspace),
    userBadgeCache,
    includeDeactivatedUsers = false,
    withBots = true,
    profileSecondaryTextAttributes = secondaryTextAttributes,
    excludeMe = true,
    excludeCurrentOrgMember = false,
    expressionProvider = { buildInviteSearchExpression(workspace, channelId, excludeMe = true) }
)
