package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache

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
)

/**
 * The words of a search that only say members are searched for ("people", "member", ...); they
 * are left out of the match while another word remains.
 */
val profileContextTerms: Array<String> = arrayOf("people", "person", "member", "profile", "user")
