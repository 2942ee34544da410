/*
 * Serializable search-result detail that links a matched email to its profile, its membership, an
 * optional location and a starred flag.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToProfileEmailData(
    val match: Int,
    val email: String,
    val profile: Ref<TD_MemberProfile>,
    val location: Ref<ProfileLocationsRecord>?,
    val membership: Ref<ProfileMembershipRecord>,
    val starred: Boolean
) : GoToEverythingItemDetails
