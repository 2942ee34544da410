package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a principal that is a user: the user's profile.
 */
@ApiSerializable
data class CUserPrincipalDetails(
    val user: Ref<TD_MemberProfile>
) : CPrincipalDetails
