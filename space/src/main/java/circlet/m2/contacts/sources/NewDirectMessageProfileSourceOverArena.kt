/*
 * Reuses the profile source that reads member profile records already held on the client, set up
 * for choosing a direct message recipient. Unlike the full-text server variant, it hides the
 * user's own profile and sets no action for navigating to a single result. Language and badge
 * cache default to the workspace's values. Its only change to the base logic is dropping
 * non-members from the loaded items.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.GotoProfileSourceOverArena
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher

class NewDirectMessageProfileSourceOverArena(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String = workspace.preferredLanguage.value,
    userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache,
    secondaryTextAttributes: List<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.entries
) : GotoProfileSourceOverArena(
    lifetime = lifetime,
    workspace = workspace,
    preferredLanguage = preferredLanguage,
    showMyProfile = false,
    showCurrentlyHiredLabel = true,
    userBadgeCache = userBadgeCache,
    profileSecondaryTextAttributes = secondaryTextAttributes,
    navigateToSignleResultAction = null
) {

    /**
     * Filters after the base mapping, so matching and starring are unchanged. Only items whose
     * GotoProfile reports notAMember as true are removed. Items with other detail types or a null
     * profile pass, because the test is != true. The sequence stays lazy, so filtering happens as
     * the caller iterates.
     */
    override fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>,
        starred: Set<String>
    ): Sequence<GotoItem> = super.loadFromArena(lifetime, matcher, records, starred)
        .filter { (it.details as? GotoProfile)?.profile?.notAMember != true }
}
