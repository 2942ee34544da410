/*
 * Sets up the shared profile full-text server source for choosing a direct message recipient. It
 * uses the profile scope section, shows plain rows rather than profile cards, includes the user's
 * own profile and the currently-hired label, and does not search on an empty query. The search
 * expression comes from buildNewDirectMessageExpression with the flag true, passed as a lambda so
 * the base class decides when to build it.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.gotoEverything.gotoProfileScope
import circlet.gotoEverything.providers.gotoProfile.GotoProfileFTSServerSource
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.gotoEverything.toSectionModel
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

class NewDirectMessageProfileFTSServerSource(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String,
    userBadgeCache: UserStatusBadgeCache,
    secondaryTextAttributes: List<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.entries,
) : GotoProfileFTSServerSource(
    lifetime = lifetime,
    workspace = workspace,
    preferredLanguage = preferredLanguage,
    section = gotoProfileScope.toSectionModel(workspace),
    userBadgeCache = userBadgeCache,
    profileCardsMode = false,
    showMyProfile = true,
    profileSecondaryTextAttributes = secondaryTextAttributes,
    showCurrentlyHiredLabel = true,
    allowEmptyQuery = false,
    expressionProvider = { buildNewDirectMessageExpression(workspace, true) }
)
