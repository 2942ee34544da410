package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member found by go-to: how well it matched ([match]), the member with the member's locations
 * and memberships, the language whose name matched best ([maxMatchedLanguageName], null for the
 * member's own name), whether the username matched better than any name and whether the user
 * starred the member.
 */
@ApiSerializable
class GoToProfileData(
    val match: Int,
    val profile: Ref<TD_MemberProfile>,
    val location: Ref<ProfileLocationsRecord>?,
    val membership: Ref<ProfileMembershipRecord>?,
    val maxMatchedLanguageName: TD_ProfileLanguage?,
    val maxMatchedUsername: Boolean,
    val starred: Boolean,
) : GoToEverythingItemDetails
