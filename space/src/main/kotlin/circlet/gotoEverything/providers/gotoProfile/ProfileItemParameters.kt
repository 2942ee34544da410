package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.workspaces.Workspace

/**
 * How members' search hits are shown: the names in the [preferredLanguage], the members' statuses
 * from [userStatusBadgeCache], the lines under a member's name ([secondaryTextAttributes]) and
 * whether the items are offered as mentions ([inMentions]: a matched username goes to the action
 * text instead of the title).
 */
class ProfileItemParameters(
    val preferredLanguage: String?,
    val userStatusBadgeCache: UserStatusBadgeCache,
    val secondaryTextAttributes: List<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.entries,
    val inMentions: Boolean = false,
) {
    /**
     * The parameters of the [workspace]'s lists: its member's preferred language and its status badges, every
     * secondary line, not in mentions.
     */
    constructor(workspace: Workspace) : this(workspace.preferredLanguage.value, workspace.userStatusBadgeCache)
}

/**
 * The words of a search that only say members are searched for ("people", "member", ...); they
 * are left out of the match while another word remains.
 */
val profileContextTerms: Array<String> = arrayOf("people", "person", "member", "profile", "user")
