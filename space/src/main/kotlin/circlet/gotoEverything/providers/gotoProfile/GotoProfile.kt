package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItemDetails

/**
 * Details of a member's go-to item: the [profile], whether the member is [starred] and the member's local time
 * ([localTime], "HH:mm" at the member's first active location; null when it has no time zone).
 */
data class GotoProfile(
    val profile: TD_MemberProfile,
    val starred: Boolean,
    val localTime: String? = null
) : GotoItemDetails
