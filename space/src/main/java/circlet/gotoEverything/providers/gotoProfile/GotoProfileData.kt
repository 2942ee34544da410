/*
 * Holds one profile match: its weight, the profile reference, optional location and membership
 * records, the best-matched language, whether the username matched, and its starred state.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.Ref

class GotoProfileData(
    val match: Int,
    val profile: Ref<TD_MemberProfile>,
    val location: Ref<ProfileLocationsRecord>?,
    val membership: Ref<ProfileMembershipRecord>?,
    val maxMatchedLanguageName: TD_ProfileLanguage?,
    val maxMatchedUsername: Boolean,
    val starred: Boolean
)
