/*
 * Holds one profile result for go-to-everything: a match value, refs to the profile, its
 * membership and an optional location, the best-matched language, and whether the username matched
 * or is starred.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class GoToEverythingProfileData(
    public val match: Int,
    public val profile: Ref<TD_MemberProfile>,
    public val location: Ref<ProfileLocationsRecord>?,
    public val membership: Ref<ProfileMembershipRecord>,
    public val maxMatchedLanguageName: TD_ProfileLanguage?,
    public val maxMatchedUsername: Boolean,
    public val starred: Boolean
) : GoToEverythingItemDetails
